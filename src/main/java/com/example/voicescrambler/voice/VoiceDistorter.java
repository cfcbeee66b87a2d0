/*
 * Decodes each Opus frame from a speaker, runs the samples through a pitch shifter and a 65 Hz
 * ring modulator, soft-limits them and re-encodes them. A per-player State, created on first use
 * in process, keeps each speaker's codecs, shifter buffer and oscillator phase continuous across
 * packets. reset clears only the codec state, while remove drops the entry and closes its codecs.
 */
package com.example.voicescrambler.voice;

import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.opus.OpusDecoder;
import de.maxhenkel.voicechat.api.opus.OpusEncoder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serverside voice distortion for players wearing the scrambler chest piece.
 */
public final class VoiceDistorter {

    private static final float SAMPLE_RATE = 48000.0f;
    private static final float PITCH = 0.72f;
    private static final float RING_FREQ = 65.0f;
    private static final float RING_MIX = 0.45f;

    /**
     * Keyed by player UUID; computeIfAbsent on the concurrent map builds at most one State per
     * player.
     */
    private static final Map<UUID, State> STATES = new ConcurrentHashMap<>();

    private VoiceDistorter() {
    }

    public static byte[] process(VoicechatServerApi api, UUID playerId, byte[] opusData) {
        State state = STATES.computeIfAbsent(playerId, id -> new State(api));
        short[] pcm = state.decoder.decode(opusData);
        distort(pcm, state);
        return state.encoder.encode(pcm);
    }

    public static void reset(UUID playerId) {
        State state = STATES.get(playerId);
        if (state != null) {
            state.decoder.resetState();
            state.encoder.resetState();
        }
    }

    public static void remove(UUID playerId) {
        State state = STATES.remove(playerId);
        if (state != null) {
            state.decoder.close();
            state.encoder.close();
        }
    }

    private static void distort(short[] pcm, State state) {
        // 65 Hz at 48 kHz gives about 0.0085 rad per sample, or one full oscillator cycle every
        // ~738 samples.
        double phaseStep = 2.0 * Math.PI * RING_FREQ / SAMPLE_RATE;
        for (int i = 0; i < pcm.length; i++) {
            // Scales to roughly -1..1, so -32768 maps to exactly -1.0.
            float in = pcm[i] / 32768.0f;

            float shifted = state.shifter.process(in);
            float ring = shifted * (float) Math.sin(state.phase);
            state.phase += phaseStep;
            if (state.phase > 2.0 * Math.PI) {
                state.phase -= 2.0 * Math.PI;
            }

            // With RING_MIX 0.45 this equals shifted × (0.55 + 0.45·sin), so the level swings
            // between 0.1 and 1.0 of the shifted signal.
            float out = (1.0f - RING_MIX) * shifted + RING_MIX * ring;

            // Mjuk limiter så den ringmodulerade signalen inte klipper hårt.
            out = (float) Math.tanh(out * 1.6f);

            // tanh keeps out inside (-1, 1): a full-scale 1.0 becomes tanh(1.6) ≈ 0.92, about
            // 30200 after scaling, and the clamp bounds the cast to short.
            pcm[i] = (short) Math.max(Short.MIN_VALUE,
                    Math.min(Short.MAX_VALUE, Math.round(out * Short.MAX_VALUE)));
        }
    }

    private static final class State {
        final OpusDecoder decoder;
        final OpusEncoder encoder;
        final PitchShifter shifter = new PitchShifter(PITCH, 2048);
        double phase = 0.0;

        State(VoicechatServerApi api) {
            this.decoder = api.createDecoder();
            this.encoder = api.createEncoder();
        }
    }
}
