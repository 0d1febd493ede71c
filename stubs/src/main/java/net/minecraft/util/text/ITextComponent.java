// Stand-in for the game's ITextComponent: a chat or status text.
package net.minecraft.util.text;

public interface ITextComponent {
    String func_150260_c();
}
