/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

/** A big-endian reader over a byte array. */
public final class eq2 {
    private final byte[] data;
    private int position;

    public eq2(byte[] data) {
        this.data = data;
    }

    /** The length of the data. */
    public int l() {
        return data.length;
    }

    /** Sets the position. */
    public void f(int position) {
        this.position = position;
    }

    /** The bytes left. */
    public int i() {
        return data.length - position;
    }

    /** Reads a big-endian int. */
    public int m() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** Reads an unsigned int that must fit in an int. */
    public int v() {
        int value = m();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    /** Reads a big-endian long. */
    public long z() {
        return ((long) m() << 32) | (m() & 0xFFFFFFFFL);
    }

    /** Skips bytes. */
    public void g(int count) {
        position += count;
    }

    /** Reads bytes into the buffer. */
    public void b(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
