// Stand-in: voice chat microphone packet.
package de.maxhenkel.voicechat.api.packets;

public record MicrophonePacket(byte[] getOpusEncodedData, boolean isWhispering) {
    public EntitySoundPacket entitySoundPacketBuilder() {
        return new EntitySoundPacket();
    }
}
