/*
 * Holds the three-word key state of the traditional ZIP password cipher. initKeys seeds fixed
 * values and folds in each password byte, and updateKeys advances the state by one byte.
 * decryptByte reads a keystream byte from the third key without changing any state.
 */
package alrarex;

import ziputil.ZipUtils;

public final class AlraRexKeys {
    public static final int[] crcTable = new int[256];
    public final int[] keys = new int[3];

    static {
        for (int i = 0; i < 256; i++) {
            int i2 = i;
            for (int i3 = 0; i3 < 8; i3++) {
                if ((i2 & 1) == 1) {
                    i2 = (i2 >>> 1) ^ -306674912;
                } else {
                    i2 >>>= 1;
                }
            }
            crcTable[i] = i2;
        }
    }

    public final byte decryptByte() {
        int i = this.keys[2] | 2;
        // Keeps bits 8 to 15 of the product; e.g. keys[2] = 0 gives i = 2 and 2 * 3 = 6, so the
        // returned byte is 0.
        return (byte) ((i * (i ^ 1)) >>> 8);
    }

    public final void initKeys(char[] password, boolean encodingFlag) {
        int[] state = this.keys;
        state[0] = 305419896;
        state[1] = 591751049;
        state[2] = 878082192;
        for (byte b : ZipUtils.toPasswordBytes(password, encodingFlag)) {
            updateKeys((byte) (b & 255));
        }
    }

    public final void updateKeys(byte b) {
        int[] state = this.keys;
        int[] table = crcTable;
        int i = state[0];
        state[0] = (i >>> 8) ^ table[(b ^ i) & 255];
        // The multiply wraps modulo 2^32 and uses the low byte of the freshly updated first key,
        // so the three steps must stay in this order.
        int i2 = ((state[1] + (state[0] & 255)) * 134775813) + 1;
        state[1] = i2;
        // Third key is a CRC step over the high byte of the second key.
        int i3 = state[2];
        state[2] = (i3 >>> 8) ^ table[(i3 ^ (byte) (i2 >> 24)) & 255];
    }
}
