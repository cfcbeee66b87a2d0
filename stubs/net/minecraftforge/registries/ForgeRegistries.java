// Stand-in: Forge registries.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * A plain string-keyed map here, not a Forge registry.
     */
    public static final Map<String, Item> ITEMS = new HashMap<>();
}
