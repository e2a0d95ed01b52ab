/*
 * Holds shared static strings, one of which, decodedValue, is produced when the class loads. The
 * static initializer calls initTables to set the character table, key and input flags, then runs
 * decode on a fixed byte array. decode reads its input from last element to first, uses each
 * element plus or minus an offset as an index into charTable, and subtracts keyOffset from the
 * entry found. stateIndex is rewritten along the way but never changes a decoded result.
 */
package belmevik.live.game.show.utils;

public class Singleton {
    public static String primaryValue;
    public static String secondaryValue;
    private static int stateIndex;
    private static int stateSeed;
    private static int keyOffset;
    private static char[] charTable;
    private static boolean useCharInput;
    private static boolean useByteInput;
    public static boolean readyFlag;
    public static String emptyValue;
    public static String decodedValue;

    static {
        Singleton.stateIndex = 0;
        Singleton.stateSeed = 1;
        // Must run before decode, which reads charTable, keyOffset and both input flags.
        Singleton.initTables();
        Singleton.readyFlag = true;
        Singleton.emptyValue = "";
        // Only the byte array is read, so the null char and int arguments are never touched while
        // useByteInput is true.
        String s = decode(null, new byte[] { -123, -124, -125, -126, -127 }, 127, null).intern();
        Singleton.decodedValue = s;
        int step = Singleton.stateSeed + 27;
        Singleton.stateIndex = step % 128;
        if(step % 2 != 0) {
            ((Singleton) null).hashCode();
        }
    }

    // Decodes an encoded string by reading characters from the table in reverse order
    private static String decode(char[] charInput, byte[] byteInput, int offset, int[] intInput) {
        String result;
        int counter = Singleton.stateSeed + 31;
        Singleton.stateIndex = counter % 128;
        if(counter % 2 != 0) {
        }

        char[] table = Singleton.charTable;
        int shift = Singleton.keyOffset;
        char[] chars;
        int mode = 1;
        // A true useByteInput selects the byte path; otherwise useCharInput picks the char path,
        // and the int path is the fallback.
        if(Singleton.useByteInput) {
            mode = 0;
        }

        int index = 0;
        switch(mode) {
            case 0: {
                chars = new char[byteInput.length];
                while(index < chars.length) {
                    // Each byte plus offset must be a valid charTable index, or an
                    // ArrayIndexOutOfBoundsException is thrown; for a three-element input,
                    // chars[0] comes from byteInput[2] and chars[2] from byteInput[0].
                    chars[index] = ((char)(table[byteInput[chars.length - 1 - index] + offset] - shift));
                    ++index;
                }

                result = new String(chars);
                return result;
            }
        }

        if(Singleton.useCharInput) {
            chars = new char[charInput.length];
            int step = Singleton.stateSeed + 75;
            Singleton.stateIndex = step % 128;
            switch(step % 2 != 0 ? 13 : 84) {
                // An odd step starts the loop at 1 and leaves chars[0] as the zero character; with
                // stateSeed 1 the step is 76, so decoding starts at 0.
                case 13: {
                    index = 1;
                    break;
                }
            }

            while(index < chars.length) {
                // Unlike the byte path, the offset is subtracted here.
                chars[index] = ((char)(table[charInput[chars.length - 1 - index] - offset] - shift));
                ++index;
            }

            result = new String(chars);
            return result;
        }

        chars = new char[intInput.length];
        int position = 0;
        while(true) {
            switch(position >= chars.length ? 1 : 0) {
                case 0: {
                    int step = Singleton.stateSeed + 105;
                    Singleton.stateIndex = step % 128;
                    if(step % 2 != 0) {
                    }

                    chars[position] = ((char)(table[intInput[chars.length - 1 - position] - offset] - shift));
                    ++position;
                    continue;
                }
            }

            result = new String(chars);
            return result;
        }
    }

    static void initTables() {
        Singleton.keyOffset = 0xAE;
        Singleton.charTable = new char[] { 0x114, 0x10F, 0x11A, 0x121, 0x113 };
        Singleton.useCharInput = true;
        // With both flags true, decode always takes the byte path.
        Singleton.useByteInput = true;
    }
}
