// Stand-in: voice chat Opus encoder, on Concentus (48 kHz mono).
package de.maxhenkel.voicechat.api.opus;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusException;
import java.util.Arrays;

public class OpusEncoder extends io.github.jaredmdobson.concentus.OpusEncoder {
    public OpusEncoder() throws OpusException {
        super(48000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
    }

    public byte[] encode(short[] pcm) {
        byte[] data = new byte[1276];
        try {
            return Arrays.copyOf(data, encode(pcm, 0, pcm.length, data, 0, data.length));
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empty here, whereas the real close frees the native encoder.
     */
    public void close() {
    }
}
