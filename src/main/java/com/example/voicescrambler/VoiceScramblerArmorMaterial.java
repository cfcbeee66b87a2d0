/*
 * Supplies the single armor material used by the scrambler chest item, with every property
 * returned as a fixed constant.
 */
package com.example.voicescrambler;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class VoiceScramblerArmorMaterial implements ArmorMaterial {
    /**
     * ModItems passes this one shared instance, and the private constructor keeps it the only one.
     */
    public static final VoiceScramblerArmorMaterial INSTANCE = new VoiceScramblerArmorMaterial();

    private VoiceScramblerArmorMaterial() {
    }

    /**
     * The type argument is ignored, so every slot gets the same value.
     */
    public int m_266425_(ArmorItem.Type type) {
        return 150;       // durability
    }

    public int m_7366_(ArmorItem.Type type) {
        return type == ArmorItem.Type.CHESTPLATE ? 3 : 0;   // skydd endast för bröstplattan
    }

    public int m_6646_() {
        return 12;        // enchantability
    }

    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    public Ingredient m_6230_() {
        return Ingredient.m_43929_(Items.f_42416_);
    }

    public String m_6082_() {
        // Matches the namespace and item id that ModItems registers.
        return "voicescrambler:voice_scrambler";
    }

    public float m_6651_() {
        return 0.0F;
    }

    public float m_6649_() {
        return 0.0F;
    }
}
