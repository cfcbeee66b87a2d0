// Stand-in: game sound.
package net.minecraft.sounds;

public class SoundEvent {
}
