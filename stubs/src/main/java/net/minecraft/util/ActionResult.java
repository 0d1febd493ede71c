// Stand-in for the game's ActionResult: how an item use went.
package net.minecraft.util;

public class ActionResult<T> {
    private final EnumActionResult type;

    /**
     * The result is dropped here, while the game's ActionResult keeps it for getResult.
     */
    public ActionResult(EnumActionResult type, T result) {
        this.type = type;
    }

    public EnumActionResult func_188397_a() {
        return type;
    }
}
