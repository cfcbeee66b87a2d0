// Stand-in: voice chat microphone event.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;
import java.util.concurrent.atomic.AtomicBoolean;

public record MicrophonePacketEvent(VoicechatServerApi getVoicechat, VoicechatConnection getSenderConnection,
        MicrophonePacket getPacket, AtomicBoolean cancelled) {
    public void cancel() {
        cancelled.set(true);
    }
}
