/*
 * JUnit tests that drive the voice chat plug-in through the API and event registration, and test a
 * pitch shifter on its own. Registration runs once for the class. JUnit builds a fresh instance
 * per test, so each test gets its own API, level, equipped speaker and plug-in. speak posts one
 * microphone event and reports whether it was cancelled. Listeners join as players placed on the x
 * axis, and their received lists are read after speaking.
 */
package com.example.voicescrambler;

import static org.junit.jupiter.api.Assertions.*;

import com.example.voicescrambler.voice.PitchShifter;
import com.example.voicescrambler.voice.VoiceScramblerPlugin;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VoiceScramblerTest {
    private final VoicechatServerApi api = new VoicechatServerApi(48);
    private final EventRegistration events = new EventRegistration();
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer speaker = new ServerPlayer(level, 0, 0, 0);
    /**
     * Not final, because one test swaps in a connection that reports being in a group while
     * keeping the same player and received list.
     */
    private VoicechatConnection sender = api.addPlayer(speaker, true);
    /**
     * Field initialisers run in order, so api exists here; this is one 20 ms frame of tone,
     * encoded once per instance.
     */
    private final byte[] frame = api.createEncoder().encode(tone(960));

    /**
     * Static, so it runs before any test instance is built; the constructor's
     * ModItems.VOICE_SCRAMBLER.get() needs registration done.
     */
    @BeforeAll
    static void startMod() {
        new VoiceScramblerMod();
        FMLJavaModLoadingContext.get().runRegistration();
    }

    VoiceScramblerTest() {
        new VoiceScramblerPlugin().registerEvents(events);
        speaker.worn().put(EquipmentSlot.CHEST, new ItemStack(ModItems.VOICE_SCRAMBLER.get()));
    }

    private static short[] tone(int samples) {
        short[] pcm = new short[samples];
        for (int i = 0; i < samples; i++) {
            // A 500 Hz sine at 48 kHz with peak 8000 takes 96 samples per cycle, so a 960-sample
            // frame holds 10 cycles.
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 500 * i / 48000));
        }
        return pcm;
    }

    private VoicechatConnection listenerAt(double x) {
        return api.addPlayer(new ServerPlayer(level, x, 0, 0), true);
    }

    private boolean speak(byte[] data, boolean whispering) {
        var event = new MicrophonePacketEvent(api, sender, new MicrophonePacket(data, whispering), new AtomicBoolean());
        events.post(event);
        // Each event gets a fresh flag, so this is true only if a listener cancelled this event.
        return event.cancelled().get();
    }

    @Test
    void registersTheChestplate() {
        var item = ForgeRegistries.ITEMS.get("voicescrambler:voice_scrambler");
        assertInstanceOf(ArmorItem.class, item);
        assertSame(item, ModItems.VOICE_SCRAMBLER.get());
    }

    @Test
    void replacesAWearersFramesForConnectedPlayersInRange() {
        // This in-range player has voice chat off and so has no connection; the assertions below
        // still expect delivery to the others.
        api.addPlayer(new ServerPlayer(level, 5, 0, 0), false);
        // These lists are the ones the API appends to, so later packets show up in them.
        var near = listenerAt(20).received();
        var beyondWhisper = listenerAt(40).received();
        var far = listenerAt(60).received();
        assertTrue(speak(frame, false));
        speak(frame, true);
        speak(new byte[0], false);

        assertEquals(3, near.size());
        assertEquals(speaker.m_20148_(), near.get(0).entityUuid);
        assertEquals(48, near.get(0).distance);
        assertFalse(Arrays.equals(frame, near.get(0).opusEncodedData));
        assertTrue(near.get(1).whispering);
        assertEquals(0, near.get(2).opusEncodedData.length);
        // The listener at 40 gets two of the three frames, because the whispered one is not
        // delivered that far.
        assertEquals(2, beyondWhisper.size());
        assertTrue(sender.received().isEmpty() && far.isEmpty());

        // In a voice group, or without the chestplate, the frame is left alone.
        sender = new VoicechatConnection(sender.getPlayer(), sender.received(), true);
        assertFalse(speak(frame, false));
        speaker.worn().clear();
        assertFalse(speak(frame, false));
        // Still three, because neither frame above reached the near listener.
        assertEquals(3, near.size());
    }

    @Test
    void leavingDropsThePlayersState() {
        var heard = listenerAt(10).received();
        speak(frame, false);
        speak(frame, false);
        events.post(new PlayerDisconnectedEvent(speaker.m_20148_()));
        speak(frame, false);
        // Two identical frames come out different, so the replacement keeps state across frames;
        // after the disconnect, the third matches the first, showing that the state was reset.
        assertFalse(Arrays.equals(heard.get(0).opusEncodedData, heard.get(1).opusEncodedData));
        assertArrayEquals(heard.get(0).opusEncodedData, heard.get(2).opusEncodedData);
    }

    @Test
    void pitchShifterLowersAToneTo072() {
        var shifter = new PitchShifter(0.72f, 2048);
        int crossings = 0;
        float last = 0;
        // The extra 2048 samples cover the first window, leaving 48000 samples, one second, to
        // count.
        short[] input = tone(2048 + 48000);
        for (int i = 0; i < input.length; i++) {
            float out = shifter.process(input[i] / 8000f);
            // Counted over the second after the first window.
            crossings += i > 2048 && out < 0 != last < 0 ? 1 : 0;
            last = out;
        }
        // 500 Hz times 0.72 is 360 Hz, with two zero crossings per cycle, which gives 720 per
        // second, within 15.
        assertEquals(2 * 360, crossings, 15);
    }
}
