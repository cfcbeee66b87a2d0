// Stand-in: game ingredient.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;

public record Ingredient(Item[] items) {
    /**
     * Stores the given array itself as the ingredient's items.
     */
    public static Ingredient m_43929_(Item... items) {
        return new Ingredient(items);
    }
}
