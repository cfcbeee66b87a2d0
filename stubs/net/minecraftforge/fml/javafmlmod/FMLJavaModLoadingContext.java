// Stand-in: Forge mod loading context.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final List<Runnable> LISTENERS = new ArrayList<>();

    public static FMLJavaModLoadingContext get() {
        return new FMLJavaModLoadingContext();
    }

    public IEventBus getModEventBus() {
        return LISTENERS::add;
    }

    /**
     * Real Forge has no such method; this runs each queued listener once per call.
     */
    public void runRegistration() {
        LISTENERS.forEach(Runnable::run);
    }
}
