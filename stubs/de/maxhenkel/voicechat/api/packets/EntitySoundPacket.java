// Stand-in: voice chat entity sound packet, its own builder.
package de.maxhenkel.voicechat.api.packets;

import java.util.UUID;

public class EntitySoundPacket {
    public UUID channelId;
    public byte[] opusEncodedData;
    public UUID entityUuid;
    public boolean whispering;
    public float distance;

    public EntitySoundPacket channelId(UUID channelId) { this.channelId = channelId; return this; }

    public EntitySoundPacket opusEncodedData(byte[] data) { this.opusEncodedData = data; return this; }

    public EntitySoundPacket entityUuid(UUID entityUuid) { this.entityUuid = entityUuid; return this; }

    public EntitySoundPacket whispering(boolean whispering) { this.whispering = whispering; return this; }

    public EntitySoundPacket distance(float distance) { this.distance = distance; return this; }

    public EntitySoundPacket build() { return this; }
}
