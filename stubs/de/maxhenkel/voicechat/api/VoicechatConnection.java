// Stand-in: voice chat connection, keeping what it is sent.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.packets.EntitySoundPacket;
import java.util.List;

public record VoicechatConnection(ServerPlayer getPlayer, List<EntitySoundPacket> received, boolean isInGroup) {
}
