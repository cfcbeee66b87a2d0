/*
 * Registers one chest-slot armor item, built on the shared scrambler armor material, in a deferred
 * item register under the voicescrambler namespace.
 */
package com.example.voicescrambler;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "voicescrambler");

    /**
     * VoiceScramblerPlugin compares each speaker's chest slot against this entry to decide whether
     * to distort their voice.
     */
    public static final RegistryObject<Item> VOICE_SCRAMBLER = ITEMS.register("voice_scrambler",
            () -> new ArmorItem(VoiceScramblerArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41487_(1)));
}
