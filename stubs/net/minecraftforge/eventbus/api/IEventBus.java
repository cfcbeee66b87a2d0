// Stand-in: Forge mod event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void addListener(Runnable listener);
}
