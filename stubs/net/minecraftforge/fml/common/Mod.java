// Stand-in: Forge mod annotation.
package net.minecraftforge.fml.common;

public @interface Mod {
    String value();
}
