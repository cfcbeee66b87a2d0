package com.example.voicescrambler.voice;

/**
 * Realtids-pitchshifter med granulär overlap-add (OLA).
 *
 * Två läspunkter, ett halvt fönster isär, glider med samma hastighet
 * (1 - rate) relativt skrivpunkten. Fönsterfunktionens gains för de två
 * läspunkterna summerar till 1, så övergångarna mellan kornen tonas ut.
 */
public final class PitchShifter {

    /**
     * Must stay a power of two so that MASK wraps indices with a bitwise AND, including the
     * negative positions read can produce.
     */
    private static final int BUFFER_SIZE = 8192;
    private static final int MASK = BUFFER_SIZE - 1;

    private final float[] buffer = new float[BUFFER_SIZE];
    private final float rate;
    private final float window;

    private int writePos = 0;
    private float delay = 0.0f;

    /**
     * @param rate hastighetsfaktor (<1 = lägre pitch)
     * @param windowSamples korngranularitet, t.ex. 2048 samples (~43 ms)
     */
    public PitchShifter(float rate, int windowSamples) {
        this.rate = rate;
        this.window = windowSamples;
    }

    public float process(float in) {
        buffer[writePos] = in;

        float d1 = delay;
        // The second tap sits half a window away, wrapped into [0, window), so the two triangular
        // gains always sum to 1.
        float d2 = delay + window / 2.0f;
        if (d2 >= window) d2 -= window;

        float out = read(d1) * gain(d1) + read(d2) * gain(d2);

        // At rate 0.72 the taps drift 0.28 samples per sample, which with a 2048 window wraps
        // about every 7314 samples.
        delay += (1.0f - rate);
        if (delay >= window) {
            delay -= window;
        } else if (delay < 0.0f) {
            delay += window;
        }

        writePos = (writePos + 1) & MASK;
        return out;
    }

    /** Linjär interpolation d samples bakåt i ringbufferten. */
    private float read(float d) {
        float pos = writePos - d;
        int i0 = (int) Math.floor(pos);
        float frac = pos - i0;
        float a = buffer[i0 & MASK];
        float b = buffer[(i0 + 1) & MASK];
        return a + (b - a) * frac;
    }

    /** Triangulärt överlappningsfönster: 0 vid kanterna, 1 i mitten. */
    private float gain(float d) {
        return 1.0f - Math.abs(2.0f * d / window - 1.0f);
    }
}
