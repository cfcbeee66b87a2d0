/*
 * Hooks into the voice chat server so that each microphone packet from a player who is not in a
 * group and wears the scrambler in the chest slot is cancelled and replaced by a distorted copy
 * sent to nearby players. VoiceDistorter holds the per-player codec and filter state, and
 * disconnect events remove it. Packets from all other senders pass through unchanged.
 */
package com.example.voicescrambler.voice;

import com.example.voicescrambler.ModItems;
import com.mojang.logging.LogUtils;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;
import de.maxhenkel.voicechat.api.packets.EntitySoundPacket;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

import org.slf4j.Logger;

/**
 * Voice Chat-plugin som förvränger spelarens röst
 * medan denne bär Voice Scrambler i bröstplattan.
 */
@ForgeVoicechatPlugin
public class VoiceScramblerPlugin implements VoicechatPlugin {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Halves the broadcast range for whispered packets, so for example a distance of 48 becomes
     * 24.
     */
    private static final double WHISPER_FACTOR = 0.5;

    @Override
    public String getPluginId() {
        return "voicescrambler";
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophone);
        // Removing the player's entry closes its codecs; without this, the State would stay in
        // VoiceDistorter's map after the player leaves.
        registration.registerEvent(PlayerDisconnectedEvent.class, event -> VoiceDistorter.remove(event.getPlayerUuid()));
    }

    /**
     * Returns early, leaving the original packet untouched, unless the sender is a ServerPlayer
     * outside a voice group whose chest slot passes the check against the scrambler item.
     */
    private void onMicrophone(MicrophonePacketEvent event) {
        VoicechatConnection connection = event.getSenderConnection();
        if (connection == null || connection.isInGroup()) {
            return;
        }
        if (!(connection.getPlayer().getPlayer() instanceof ServerPlayer player)) {
            return;
        }

        if (!player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.VOICE_SCRAMBLER.get())) {
            return;
        }

        MicrophonePacket packet = event.getPacket();
        VoicechatServerApi api = event.getVoicechat();
        // This one UUID keys the distortion state and also serves below as the channel id, the
        // entity id and the id excluded from the listeners.
        UUID playerId = player.m_20148_();

        byte[] data = packet.getOpusEncodedData();
        byte[] scrambled;
        // An empty frame still goes out below as an empty packet, so listeners receive the silence
        // as well.
        if (data == null || data.length == 0) {
            // Tyst frame: inget att förvränga, men avkodarens och
            // kodarens tillstånd återställs.
            scrambled = new byte[0];
            VoiceDistorter.reset(playerId);
        } else {
            // Uses this player's persistent state, so the shifter and oscillator continue from
            // where the previous packet left them.
            scrambled = VoiceDistorter.process(api, playerId, data);
        }

        // Ersätt originalpaketet: skicka det förvrängda ljudet till
        // spelare inom räckhåll.
        event.cancel();

        // The original packet is already cancelled at this point, so any failure while building or
        // sending drops the frame for the remaining listeners and is only logged.
        try {
            double range = api.getVoiceChatDistance();
            if (packet.isWhispering()) {
                range *= WHISPER_FACTOR;
            }

            // The rebuilt packet keeps the whisper flag and carries the possibly halved range as
            // its distance.
            EntitySoundPacket soundPacket = packet.entitySoundPacketBuilder()
                    .channelId(playerId)
                    .opusEncodedData(scrambled)
                    .entityUuid(playerId)
                    .whispering(packet.isWhispering())
                    .distance((float) range)
                    .build();

            Position position = api.createPosition(player.m_20185_(), player.m_20186_(), player.m_20189_());
            // The filter excludes the speaker, so only other players within range receive the
            // scrambled audio.
            for (de.maxhenkel.voicechat.api.ServerPlayer other
                    : api.getPlayersInRange(api.fromServerLevel(player.m_9236_()), position, range,
                    p -> !p.getUuid().equals(playerId))) {
                VoicechatConnection otherConnection = api.getConnectionOf(other);
                // Players in range without a voice chat connection are skipped.
                if (otherConnection != null) {
                    api.sendEntitySoundPacketTo(otherConnection, soundPacket);
                }
            }
        } catch (RuntimeException e) {
            LOGGER.warn("Voice Scrambler: kunde inte skicka förvrängt ljud", e);
        }
    }
}
