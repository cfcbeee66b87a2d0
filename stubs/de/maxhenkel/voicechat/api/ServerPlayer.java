// Stand-in: voice chat player.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

public record ServerPlayer(UUID getUuid, Object getPlayer) {
}
