package app.core;

public class ByteMasks {
    // XORs with key every byte whose index bit is set in mask.
    public static void xor(byte[] buf, byte key, long mask) {
        for (int i = 0; i < buf.length; i++) {
            // Shift counts wrap modulo 64, so byte 64 tests bit 0 again, byte 65 tests bit 1, and
            // so on.
            if (((1L << i) & mask) != 0) {
                buf[i] = (byte) (buf[i] ^ key);
            }
        }
    }
}
