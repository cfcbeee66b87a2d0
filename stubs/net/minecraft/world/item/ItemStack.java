// Stand-in: game item stack.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    /**
     * The item is null here, whereas the real empty stack reports air.
     */
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean m_150930_(Item other) {
        return item == other;
    }
}
