/*
 * Decrypting input filter: fillBuffer reads the wrapped stream in 8-byte blocks, decryptBlock
 * reverses a keyed round function on each, and the read methods hand out the plaintext byte by
 * byte. One byte of look-ahead tells when a block is the last, so that block can be cut short by
 * its padding count.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts data from an encrypted input stream.
 */
public final class XteaInputStream extends FilterInputStream {

    /**
     * Computed once as (sqrt(5) - 1) * 2^15 cut to a short; each round multiplies it by the rounds
     * still left.
     */
    private static final short DELTA = (short) (((Math.sqrt(5) - 1) * Math.pow(2, 15)));

    private int keyA, keyB, keyC, keyD;
    private int rounds;
    private int mode;
    /**
     * Integer.MAX_VALUE means no look-ahead byte has been read yet; after that it holds the byte
     * following the current block, or -1 at end of input.
     */
    private int nextByte = Integer.MAX_VALUE;
    private byte[] block = new byte[8];
    /**
     * Starting at 8 makes the first read load and decrypt a block.
     */
    private int position = 8;
    private int limit = 8;
    private byte[] iv = new byte[8];
    private byte[] nextIv = new byte[8];

    /**
     * Create a new input stream from the given input stream.
     * Mode 3 chains each block with the previous ciphertext block, starting from initIv.
     */
    public XteaInputStream(InputStream in, int[] key, int algorithm, byte[] initIv, int rounds, int mode) {
        super(in);
        // Clamped to 5..16, so 3 becomes 5 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        if (mode == 3) {
            System.arraycopy(initIv, 0, iv, 0, 8);
        }
        // Only key[0] and key[1] are used, as the high and low halves of one 64-bit value.
        long x = ((long) key[0] & 0xffffffffL) << 32 | (long) key[1] & 0xffffffffL;
        if (algorithm == 0) {
            keyA = (int) x;
            keyB = (int) (x >>> 32);
            keyC = (int) (((x >> 3) * DELTA) >>> 32);
            keyD = (int) ((x >>> 3) + DELTA);
        } else {
            keyA = (int) x;
            // The int cast applies before ^ and *, so keyB and keyC both mix the algorithm value
            // into the low 32 bits.
            keyB = (int) x ^ algorithm;
            keyC = (int) x * algorithm;
            keyD = (int) (x >>> 32);
        }
    }

    @Override
    public int read() throws IOException {
        fillBuffer();
        return position >= limit ? -1 : block[position++] & 255;
    }

    @Override
    public int read(byte[] buff, int off, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            fillBuffer();
            if (position < limit) {
                buff[off + i] = block[position++];
            } else {
                // Returns -1 only when nothing was copied, otherwise the partial count.
                return i == 0 ? -1 : i;
            }
        }
        return len;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            int x = read();
            if (x == -1) {
                break;
            }
            skipped++;
        }
        return skipped;
    }

    @Override
    public int available() throws IOException {
        fillBuffer();
        return limit - position;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    private void decryptBlock() {
        if (mode == 3) {
            System.arraycopy(block, 0, nextIv, 0, block.length);
        }
        // Bytes 0-3 form v1 and bytes 4-7 form v0, both big-endian.
        int v1 = ((block[0] << 24) & 0xff000000) | ((block[1] << 16) & 0xff0000) |
                ((block[2] << 8) & 0xff00) | (block[3] & 0xff);
        int v0 = ((block[4] << 24) & 0xff000000) | ((block[5] << 16) & 0xff0000) |
                ((block[6] << 8) & 0xff00) | (block[7] & 0xff);
        for (int i = 0; i < rounds; i++) {
            // The round constant falls from DELTA*rounds to DELTA, undoing rounds in reverse; each
            // round restores v0 before v1.
            int i2 = DELTA * (rounds - i);
            v0 -= (v1 + i2 ^ (v1 << 4) + keyB ^ (v1 >>> 5) + keyD);
            v1 -= (v0 + i2 ^ (v0 << 4) + keyA ^ (v0 >>> 5) + keyC);
        }
        block[0] = (byte) (v1 >> 24);
        block[1] = (byte) (v1 >> 16);
        block[2] = (byte) (v1 >> 8);
        block[3] = (byte) v1;
        block[4] = (byte) (v0 >> 24);
        block[5] = (byte) (v0 >> 16);
        block[6] = (byte) (v0 >> 8);
        block[7] = (byte) v0;
        if (mode == 3) {
            for (int i = 0; i < 8; i++) {
                block[i] = (byte) (block[i] ^ iv[i]);
            }
            System.arraycopy(nextIv, 0, iv, 0, nextIv.length);
        }
    }

    private int fillBuffer() throws IOException {
        if (nextByte == Integer.MAX_VALUE) {
            nextByte = in.read();
        }
        if (position == 8) {
            block[0] = (byte) nextByte;
            int count = 1;
            while (count < 8) {
                int n = in.read(block, count, 8 - count);
                if (n < 0) {
                    break;
                }
                count += n;
            }
            // An empty input or a short block throws rather than signalling end of stream.
            if (nextByte < 0 || count < 8) {
                throw new IllegalStateException("unexpected block size");
            }

            decryptBlock();
            // Reading one byte ahead reveals the last block: if the input ends here and block[7]
            // is 3, limit becomes 5 and only five bytes are served.
            nextByte = in.read();
            position = 0;
            // the last block's final byte holds the padding length
            limit = nextByte < 0 ? 8 - (block[7] & 255) : 8;
        }
        return limit;
    }

}
