// Stand-in: voice chat leaving event.
package de.maxhenkel.voicechat.api.events;

import java.util.UUID;

public record PlayerDisconnectedEvent(UUID getPlayerUuid) {
}
