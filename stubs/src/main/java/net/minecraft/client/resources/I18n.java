// Stand-in for the game's client-side I18n: formats a translation with its arguments.
package net.minecraft.client.resources;

public class I18n {
    public static String func_135052_a(String key, Object... args) {
        return String.format(net.minecraft.util.text.translation.I18n.func_74838_a(key), args);
    }
}
