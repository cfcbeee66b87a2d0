// The host's part: Forge and the voice chat around the mod.
import com.example.voicescrambler.ModItems;
import com.example.voicescrambler.VoiceScramblerMod;
import com.example.voicescrambler.voice.VoiceScramblerPlugin;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Example {
    public static void main(String[] args) throws Exception {
        // Constructing the mod queues its item registration, and runRegistration runs it; this
        // must come before ModItems.VOICE_SCRAMBLER.get() below, which throws while the entry is
        // still unset.
        new VoiceScramblerMod();
        FMLJavaModLoadingContext.get().runRegistration();
        // 48 is the voice chat distance the API reports, and the test expects it as the distance
        // on each delivered packet.
        var api = new VoicechatServerApi(48);
        var events = new EventRegistration();
        new VoiceScramblerPlugin().registerEvents(events);

        var level = new ServerLevel();
        var speaker = new ServerPlayer(level, 0, 0, 0);
        speaker.worn().put(EquipmentSlot.CHEST, new ItemStack(ModItems.VOICE_SCRAMBLER.get()));
        // Passing true gives the player a connection; with false, addPlayer would return null.
        var sender = api.addPlayer(speaker, true);
        // Listeners stand on the x axis at these distances from the speaker at the origin, so 60
        // lies past the 48 given to the API.
        int[] distances = {10, 30, 60};
        var listeners = new VoicechatConnection[distances.length];
        for (int i = 0; i < distances.length; i++) {
            listeners[i] = api.addPlayer(new ServerPlayer(level, distances[i], 0, 0), true);
        }

        // 48 kHz, 16-bit, mono, signed, big-endian; big-endian matches ByteBuffer's default byte
        // order, so asShortBuffer reads the converted bytes back as the right samples.
        var format = new AudioFormat(48000, 16, 1, true, true);
        var wav = ByteBuffer.wrap(AudioSystem.getAudioInputStream(format,
                AudioSystem.getAudioInputStream(new File(args[0]))).readAllBytes()).asShortBuffer();
        short[] pcm = new short[wav.remaining()];
        wav.get(pcm);
        var client = api.createEncoder();
        // The speaker's client sends its frames, then an empty one.
        for (int i = 0; i < pcm.length + 960; i += 960) {
            // copyOfRange zero-pads the last real frame: for 2000 samples, frames start at 0, 960
            // and 1920 (samples 2000 to 2879 are zeros), and then i = 2880 sends the empty frame.
            byte[] data = i < pcm.length ? client.encode(Arrays.copyOfRange(pcm, i, i + 960)) : new byte[0];
            events.post(new MicrophonePacketEvent(api, sender,
                    new MicrophonePacket(data, args.length > 2 && args[2].equals("whisper")), new AtomicBoolean()));
        }
        // Lets the plug-in drop what it keeps for the speaker.
        events.post(new PlayerDisconnectedEvent(speaker.m_20148_()));

        new File(args[1]).mkdirs();
        for (int i = 0; i < listeners.length; i++) {
            var packets = listeners[i].received();
            var decoder = api.createDecoder();
            // Each decode returns exactly 960 samples, or 1920 bytes, so this buffer fits every
            // packet.
            var heard = ByteBuffer.allocate(packets.size() * 1920);
            var samples = heard.asShortBuffer();
            for (var packet : packets) {
                // One decoder per listener is fed in arrival order, because Opus decoding carries
                // state from frame to frame.
                samples.put(decoder.decode(packet.opusEncodedData));
            }
            var file = new File(args[1], "listener_" + distances[i] + ".wav");
            // The length is in sample frames; samples.position() counts the shorts written, and
            // mono has one short per frame.
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(heard.array()), format,
                    samples.position()), AudioFileFormat.Type.WAVE, file);
            System.out.println(file + ": " + packets.size() + " packets");
        }
    }
}
