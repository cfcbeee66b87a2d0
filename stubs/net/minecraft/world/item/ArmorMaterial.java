// Stand-in: game armour material.
package net.minecraft.world.item;

public interface ArmorMaterial {
}
