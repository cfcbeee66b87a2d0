// Stand-in: game item.
package net.minecraft.world.item;

public class Item {
    /**
     * Properties are ignored here, unlike the real item.
     */
    public Item(Properties properties) {
    }

    public static class Properties {
        public Properties m_41487_(int maxStackSize) {
            return this;
        }
    }
}
