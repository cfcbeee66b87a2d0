// Stand-in: voice chat Opus decoder, on Concentus (48 kHz mono).
package de.maxhenkel.voicechat.api.opus;

import io.github.jaredmdobson.concentus.OpusException;

public class OpusDecoder extends io.github.jaredmdobson.concentus.OpusDecoder {
    public OpusDecoder() throws OpusException {
        super(48000, 1);
    }

    public short[] decode(byte[] data) {
        short[] pcm = new short[960];
        try {
            decode(data, 0, data.length, pcm, 0, pcm.length, false);
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
        return pcm;
    }

    /**
     * Empty here, whereas the real close frees the native decoder.
     */
    public void close() {
    }
}
