// Stand-in: voice chat server API.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.opus.OpusDecoder;
import de.maxhenkel.voicechat.api.opus.OpusEncoder;
import de.maxhenkel.voicechat.api.packets.EntitySoundPacket;
import io.github.jaredmdobson.concentus.OpusException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class VoicechatServerApi {
    private final double distance;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, VoicechatConnection> connections = new HashMap<>();

    public VoicechatServerApi(double distance) {
        this.distance = distance;
    }

    public VoicechatConnection addPlayer(net.minecraft.server.level.ServerPlayer player, boolean voiceChat) {
        var voicePlayer = new ServerPlayer(player.m_20148_(), player);
        players.add(voicePlayer);
        if (voiceChat) {
            connections.put(voicePlayer.getUuid(), new VoicechatConnection(voicePlayer, new ArrayList<>(), false));
        }
        return connections.get(voicePlayer.getUuid());
    }

    public OpusDecoder createDecoder() {
        try {
            return new OpusDecoder();
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    public OpusEncoder createEncoder() {
        try {
            return new OpusEncoder();
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    public double getVoiceChatDistance() {
        return distance;
    }

    public Position createPosition(double x, double y, double z) {
        return new Position(x, y, z);
    }

    /**
     * Returns the level unchanged, whereas the real API wraps it in its own level type.
     */
    public Object fromServerLevel(Object level) {
        return level;
    }

    public List<ServerPlayer> getPlayersInRange(Object level, Position pos, double range,
            Predicate<ServerPlayer> filter) {
        return players.stream().filter(p -> {
            var player = (net.minecraft.server.level.ServerPlayer) p.getPlayer();
            return player.m_9236_() == level && filter.test(p) && Math.hypot(Math.hypot(player.m_20185_() - pos.x(),
                    player.m_20186_() - pos.y()), player.m_20189_() - pos.z()) <= range;
        }).toList();
    }

    public VoicechatConnection getConnectionOf(ServerPlayer player) {
        return connections.get(player.getUuid());
    }

    /**
     * The real API sends the packet over the network to that client; this one only appends it to
     * the connection's received list.
     */
    public void sendEntitySoundPacketTo(VoicechatConnection connection, EntitySoundPacket packet) {
        connection.received().add(packet);
    }
}
