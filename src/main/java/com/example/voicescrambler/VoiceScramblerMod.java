/*
 * Mod entry point: constructing it attaches the mod's item register to the mod event bus.
 */
package com.example.voicescrambler;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("voicescrambler")
public class VoiceScramblerMod {
    public VoiceScramblerMod() {
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
