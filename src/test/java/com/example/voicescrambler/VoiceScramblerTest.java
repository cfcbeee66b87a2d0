package com.example.voicescrambler;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ArmorItem;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VoiceScramblerTest {
    @BeforeAll
    static void startMod() {
        new VoiceScramblerMod();
        FMLJavaModLoadingContext.get().runRegistration();
    }

    @Test
    void registersTheChestplate() {
        var item = ForgeRegistries.ITEMS.get("voicescrambler:voice_scrambler");
        assertInstanceOf(ArmorItem.class, item);
        assertSame(item, ModItems.VOICE_SCRAMBLER.get());
    }
}
