// Stand-in: game player.
package net.minecraft.server.level;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public record ServerPlayer(ServerLevel m_9236_, UUID m_20148_, double m_20185_, double m_20186_, double m_20189_,
        Map<EquipmentSlot, ItemStack> worn) {
    /**
     * Each player made this way gets a fresh random UUID and starts with no worn items.
     */
    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        this(level, UUID.randomUUID(), x, y, z, new EnumMap<>(EquipmentSlot.class));
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return worn.getOrDefault(slot, ItemStack.EMPTY);
    }
}
