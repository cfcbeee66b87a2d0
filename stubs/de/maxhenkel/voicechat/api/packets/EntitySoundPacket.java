// Stand-in: voice chat entity sound packet, its own builder.
package de.maxhenkel.voicechat.api.packets;

import java.util.UUID;

public class EntitySoundPacket {
    public UUID channelId;
    public byte[] opusEncodedData;
    public UUID entityUuid;
    public boolean whispering;
    public float distance;

    public EntitySoundPacket channelId(UUID value) { channelId = value; return this; }

    public EntitySoundPacket opusEncodedData(byte[] value) { opusEncodedData = value; return this; }

    public EntitySoundPacket entityUuid(UUID value) { entityUuid = value; return this; }

    public EntitySoundPacket whispering(boolean value) { whispering = value; return this; }

    public EntitySoundPacket distance(float value) { distance = value; return this; }

    /**
     * Returns itself, so later setters still change the built packet, unlike the real builder.
     */
    public EntitySoundPacket build() { return this; }
}
