/*
 * Translates a JSON property name into an integer code. readCode takes the next name from a Gson
 * JsonReader and looks it up in a static map, returning -1 for names it does not know. The map is
 * built once during class initialization: a 2519-byte table is loaded, offset is set, and
 * buildCodes then calls decode for each entry to turn a key byte, a length byte and a table
 * position into a name string. All state is static and is written only inside the initializer, so
 * every instance shares one lookup map, and a throwable from any step stops class initialization.
 */
package app.core;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no fields of their own, so any number of them can share the static map. readCode
 * is the only instance method.
 */
public final class CodeNameReader implements FieldReader {
    /**
     * buildCodes reads key and length bytes from this table, and some positions are built from its
     * bytes. decode reads its deltas from it. Its length of 2519 bounds every index that those
     * reads use.
     */
    private static final byte[] bytes;
    /**
     * Maps each name to its code. Every stored value is a literal from 0 to 267, so the -1 that
     * readCode returns for a miss cannot be mistaken for a stored code.
     */
    private static final Map<String, Integer> codes;
    /**
     * Only the static block assigns this field. buildCodes uses it as a position or ORs it into
     * one; for example, offset | 0x184 is 0x39 | 0x184, which is 0x1BD, or 445.
     */
    private static int offset;

    static {
        try {
            // The data is copied into a fresh array of exactly 2519 bytes, and only then is that
            // array published to the final field, so bytes is assigned once.
            byte[] table = new byte[2519];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, table, 0, 2519);
            bytes = table;
            // offset must be set before buildCodes runs, because several entries compute their
            // table position from it. If it were still 0, those entries would read other slots and
            // produce other names.
            offset = 57;

            // The map is built last because buildCodes depends on both bytes and offset already
            // holding their values.
            codes = buildCodes();
        } catch (Throwable throwable) {
            // The leading throw lets the compiler treat the catch as never completing, which the
            // final fields need for definite assignment. The throwable itself is raised inside
            // rethrow. The JVM reports a non-Error as ExceptionInInitializerError, and later uses
            // of the class then fail.
            throw rethrow(throwable);
        }
    }

    // Maps each encoded field name to its numeric code.
    private static Map<String, Integer> buildCodes() {
        // Nothing here checks for duplicates. If two decode calls yield the same string, the later
        // put replaces the earlier code.
        Map<String, Integer> codes = new HashMap<>();
        // In each call, the first argument is the key byte and the second is the length byte, and
        // the name has that many characters plus two. The third argument is the table position;
        // decode starts reading deltas four bytes after it.
        codes.put(decode(bytes[81], bytes[14], bytes[55]), 173);
        codes.put(decode(bytes[13], bytes[24], bytes[52]), 113);
        codes.put(decode(bytes[14], bytes[20], bytes[35]), 189);
        codes.put(decode(bytes[14], bytes[24], bytes[77]), 222);
        codes.put(decode(bytes[24], bytes[129], bytes[2126]), 264);
        codes.put(decode(bytes[13], bytes[50], bytes[201]), 146);
        // The position here is offset itself, 57, so this name's deltas start at index 61.
        codes.put(decode(bytes[41], bytes[50], offset), 35);
        codes.put(decode(bytes[20], bytes[12], bytes[0]), 159);
        codes.put(decode(bytes[16], bytes[31], 0x49), 137);
        // A position written as a literal OR a table byte depends on the table contents. OR sets
        // bits instead of adding: 0x46 | 1 gives 0x47, but 0x46 | 2 leaves 0x46.
        codes.put(decode(bytes[71], bytes[81], 0x46 | bytes[81]), 31);
        codes.put(decode(bytes[129], bytes[5], 0x59), 66);
        codes.put(decode(bytes[20], bytes[12], 0x5c), 73);
        codes.put(decode(bytes[129], bytes[17], 0x60), 54);
        codes.put(decode(bytes[24], bytes[52], 0x65), 94);
        codes.put(decode(bytes[24], bytes[129], 0x74), 106);
        // 0x44 | 57 is 0x7D, or 125, so this entry reads deltas from index 129.
        codes.put(decode(bytes[28], bytes[20], 0x44 | offset), 121);
        codes.put(decode(bytes[14], bytes[81], 0x85), 153);
        codes.put(decode(bytes[17], bytes[81], 0x86 | bytes[81]), 15);
        codes.put(decode(bytes[81], bytes[13], 0x99), 45);
        codes.put(decode(bytes[108], bytes[17], 0xaa | bytes[17]), 162);
        codes.put(decode(bytes[4], bytes[41], 0xb3), 247);
        codes.put(decode(bytes[31], bytes[20], 0xbe), 161);
        // Code 0 is a real mapping, which is why readCode marks a miss with -1 rather than 0.
        codes.put(decode(bytes[17], bytes[31], 0xc6), 0);
        codes.put(decode(bytes[38], bytes[129], 0xc4 | bytes[129]), 126);
        codes.put(decode(bytes[113], bytes[28], 0xd5), 130);
        codes.put(decode(bytes[24], bytes[14], 0xe9), 246);
        codes.put(decode(bytes[20], bytes[20], 0xf0 | bytes[20]), 101);
        codes.put(decode(bytes[28], bytes[81], 0xf6 | bytes[81]), 168);
        codes.put(decode(bytes[20], bytes[20], 0x109), 105);
        codes.put(decode(bytes[20], bytes[20], 0x111), 194);
        codes.put(decode(bytes[81], bytes[23], 0x119), 116);
        codes.put(decode(bytes[81], bytes[14], 0x134), 41);
        codes.put(decode(bytes[113], bytes[81], 0x142), 267);
        codes.put(decode(bytes[28], bytes[31], 0x14c), 114);
        codes.put(decode(bytes[41], bytes[12], 0x152), 60);
        codes.put(decode(bytes[18], bytes[24], 0x150 | bytes[24]), 39);
        codes.put(decode(bytes[50], bytes[24], 0x15d), 70);
        codes.put(decode(bytes[129], bytes[17], 0x160 | bytes[17]), 157);
        codes.put(decode(bytes[50], bytes[24], 0x169), 115);
        codes.put(decode(bytes[50], bytes[24], 0x170), 10);
        codes.put(decode(bytes[16], bytes[35], 0x162 | bytes[35]), 55);
        codes.put(decode(bytes[17], bytes[24], 0x18d), 122);
        codes.put(decode(bytes[16], bytes[86], 0x194), 65);
        codes.put(decode(bytes[18], bytes[31], 0x1a1), 219);
        codes.put(decode(bytes[81], bytes[14], 0x1a7), 108);
        codes.put(decode(bytes[35], bytes[20], 0x1b5), 149);
        codes.put(decode(bytes[50], bytes[24], offset | 0x184), 135);
        codes.put(decode(bytes[35], bytes[12], 0x1c4), 13);
        codes.put(decode(bytes[12], bytes[31], 0x1c8), 69);
        codes.put(decode(bytes[14], bytes[24], 0x1c8 | bytes[24]), 30);
        codes.put(decode(bytes[41], bytes[52], 0x1d5), 190);
        codes.put(decode(bytes[108], bytes[20], 0x1e4), 32);
        codes.put(decode(bytes[35], bytes[81], 0x1ec), 195);
        codes.put(decode(bytes[14], bytes[129], 0x1f6), 117);
        codes.put(decode(bytes[14], bytes[24], 0x1f9 | bytes[24]), 107);
        codes.put(decode(bytes[31], bytes[17], 0x202 | bytes[17]), 261);
        codes.put(decode(bytes[113], bytes[31], 0x20b), 7);
        codes.put(decode(bytes[108], bytes[17], 0x211), 42);
        codes.put(decode(bytes[24], bytes[17], 0x212 | bytes[17]), 29);
        codes.put(decode(bytes[13], bytes[129], 0x213 | bytes[129]), 28);
        codes.put(decode(bytes[24], bytes[20], 0x224), 18);
        codes.put(decode(bytes[35], bytes[31], 0x22c), 216);
        codes.put(decode(bytes[81], bytes[86], 0x232), 158);
        codes.put(decode(bytes[17], bytes[14], 0x232 | bytes[14]), 217);
        codes.put(decode(bytes[331], bytes[129], 0x245 | bytes[129]), 19);
        codes.put(decode(bytes[108], bytes[129], 0x256), 75);
        codes.put(decode(bytes[81], bytes[14], 0x252 | bytes[14]), 198);
        codes.put(decode(bytes[81], bytes[24], 0x26d), 180);
        codes.put(decode(bytes[81], bytes[20], 0x274), 175);
        codes.put(decode(bytes[16], bytes[20], 0x27c), 156);
        codes.put(decode(bytes[52], bytes[24], 0x284), 202);
        codes.put(decode(bytes[41], bytes[41], 0x281 | bytes[41]), 228);
        codes.put(decode(bytes[81], bytes[41], 0x296), 238);
        codes.put(decode(bytes[31], bytes[24], 0x2a1), 139);
        codes.put(decode(bytes[13], bytes[86], 0x2a8), 68);
        codes.put(decode(bytes[34], bytes[129], 0x2b5), 61);
        codes.put(decode(bytes[108], bytes[12], 0x2be), 169);
        codes.put(decode(bytes[18], bytes[129], 0x2c2), 259);
        codes.put(decode(bytes[41], bytes[34], 0x2ca | bytes[34]), 104);
        codes.put(decode(bytes[18], bytes[52], 0x2cd), 8);
        codes.put(decode(bytes[31], bytes[14], 0x2dc), 95);
        codes.put(decode(bytes[20], bytes[24], 0x2ea), 145);
        codes.put(decode(bytes[13], bytes[35], 0x2f1), 74);
        codes.put(decode(bytes[81], bytes[11], 0x307), 89);
        codes.put(decode(bytes[81], bytes[14], 0x317), 205);
        codes.put(decode(bytes[55], bytes[17], 0x321 | bytes[17]), 197);
        codes.put(decode(bytes[17], bytes[50], 0x32a), 52);
        codes.put(decode(bytes[18], bytes[129], 0x336), 67);
        codes.put(decode(bytes[81], bytes[35], 0x32a | bytes[35]), 260);
        codes.put(decode(bytes[31], bytes[12], 0x355), 85);
        codes.put(decode(bytes[13], bytes[20], 0x359), 176);
        codes.put(decode(bytes[20], bytes[129], 0x361), 154);
        codes.put(decode(bytes[18], bytes[24], 0x36a), 131);
        codes.put(decode(bytes[81], bytes[11], 0x371), 3);
        codes.put(decode(bytes[16], bytes[33], 0x381), 38);
        codes.put(decode(bytes[31], bytes[20], 0x392), 87);
        codes.put(decode(bytes[86], bytes[41], 0x390 | bytes[41]), 237);
        codes.put(decode(bytes[38], bytes[52], 0x3a5), 22);
        codes.put(decode(bytes[86], bytes[5], 0x3b4), 203);
        codes.put(decode(bytes[18], bytes[12], 0x3b4 | bytes[12]), 185);
        codes.put(decode(bytes[13], bytes[129], 0x3b3 | bytes[129]), 174);
        codes.put(decode(bytes[129], bytes[50], 0x3c4), 266);
        codes.put(decode(bytes[18], bytes[12], 0x3d0), 254);
        codes.put(decode(bytes[18], bytes[12], 0x3d4), 93);
        codes.put(decode(bytes[38], bytes[5], 0x3d8), 229);
        codes.put(decode(bytes[18], bytes[12], 0x3d8 | bytes[12]), 241);
        codes.put(decode(bytes[113], bytes[11], 0x3d0 | bytes[11]), 233);
        codes.put(decode(bytes[17], bytes[12], 0x3ec | bytes[12]), 6);
        codes.put(decode(bytes[31], bytes[20], 0x3f3), 256);
        codes.put(decode(bytes[20], bytes[31], 0x3c2 | offset), 263);
        codes.put(decode(bytes[113], bytes[81], 0x401), 82);
        codes.put(decode(bytes[18], bytes[81], 0x402 | bytes[81]), 151);
        codes.put(decode(bytes[38], bytes[31], 0x410 | bytes[31]), 46);
        codes.put(decode(bytes[18], bytes[24], 0x41b), 252);
        codes.put(decode(bytes[4], bytes[24], 0x422), 208);
        codes.put(decode(bytes[81], bytes[4], 0x429), 231);
        codes.put(decode(bytes[28], bytes[18], 0x43c), 97);
        codes.put(decode(bytes[4], bytes[50], 0x44e), 49);
        codes.put(decode(bytes[13], bytes[129], 0x452 | bytes[129]), 59);
        codes.put(decode(bytes[28], bytes[129], 0x463), 242);
        codes.put(decode(bytes[52], bytes[5], 0x46c), 155);
        codes.put(decode(bytes[16], bytes[14], 0x462 | bytes[14]), 1);
        codes.put(decode(bytes[18], bytes[81], 0x474 | bytes[81]), 240);
        codes.put(decode(bytes[28], bytes[31], 0x482 | bytes[31]), 226);
        codes.put(decode(bytes[108], bytes[31], 0x488 | bytes[31]), 143);
        codes.put(decode(bytes[86], bytes[41], 0x493), 141);
        codes.put(decode(bytes[16], bytes[86], 0x492 | bytes[86]), 201);
        // 0x4a6 + 5 is 0x4AB, or 1195, so the deltas for this name start at index 1199.
        codes.put(decode(bytes[14], bytes[17], 0x4a6 + 5), 142);
        codes.put(decode(bytes[81], bytes[41], 0x4b0), 218);
        codes.put(decode(bytes[31], bytes[24], offset | 0x482), 92);
        codes.put(decode(bytes[38], bytes[81], 0x4c2), 72);
        codes.put(decode(bytes[81], bytes[14], 0x4cc), 147);
        codes.put(decode(bytes[24], bytes[24], 0x4da), 140);
        codes.put(decode(bytes[24], bytes[31], 0x4e1), 123);
        codes.put(decode(bytes[38], bytes[20], 0x4e0 | bytes[20]), 165);
        codes.put(decode(bytes[81], bytes[41], 0x4e5 | bytes[41]), 192);
        codes.put(decode(bytes[14], bytes[12], 0x4fa), 207);
        codes.put(decode(bytes[108], bytes[81], 0x4fe), 160);
        codes.put(decode(bytes[31], bytes[31], 0x508), 148);
        codes.put(decode(bytes[41], bytes[5], 0x50c | bytes[5]), 109);
        codes.put(decode(bytes[16], bytes[14], 0x511), 172);
        codes.put(decode(bytes[18], bytes[28], 0x50c | bytes[28]), 221);
        codes.put(decode(bytes[14], bytes[5], 0x531 | bytes[5]), 245);
        codes.put(decode(bytes[16], bytes[14], 0x536), 43);
        codes.put(decode(bytes[16], bytes[14], 0x544), 124);
        codes.put(decode(bytes[108], bytes[129], 0x552), 64);
        codes.put(decode(bytes[13], bytes[38], 0x55b), 214);
        codes.put(decode(bytes[35], bytes[31], 0x573), 40);
        codes.put(decode(bytes[14], bytes[41], offset | 0x540), 84);
        codes.put(decode(bytes[81], bytes[33], 0x584), 51);
        codes.put(decode(bytes[16], bytes[52], 0x595), 253);
        codes.put(decode(bytes[81], bytes[28], 0x5a4), 255);
        codes.put(decode(bytes[24], bytes[18], 0x5b8), 171);
        codes.put(decode(bytes[28], bytes[24], 0x5ca), 37);
        codes.put(decode(bytes[81], bytes[52], 0x5d1), 152);
        codes.put(decode(bytes[24], bytes[12], 0x5e0), 14);
        codes.put(decode(bytes[24], bytes[12], 0x5e4), 9);
        codes.put(decode(bytes[13], bytes[31], 0x5e8), 53);
        codes.put(decode(bytes[18], bytes[50], 0x5ee), 188);
        codes.put(decode(bytes[16], bytes[28], 0x5fa), 23);
        codes.put(decode(bytes[14], bytes[12], 0x60e), 26);
        codes.put(decode(bytes[18], bytes[55], 0x612 | bytes[55]), 132);
        codes.put(decode(bytes[38], bytes[50], 0x613), 129);
        codes.put(decode(bytes[81], bytes[86], 0x613 | bytes[86]), 47);
        codes.put(decode(bytes[81], bytes[17], 0x628 | bytes[17]), 177);
        codes.put(decode(bytes[81], bytes[11], 0x631), 144);
        codes.put(decode(bytes[24], bytes[129], 0x641), 91);
        codes.put(decode(bytes[18], bytes[129], 0x642 | bytes[129]), 20);
        codes.put(decode(bytes[50], bytes[34], 0x652 | bytes[34]), 183);
        codes.put(decode(bytes[41], bytes[24], 0x655), 186);
        codes.put(decode(bytes[81], bytes[86], 0x650 | bytes[86]), 244);
        codes.put(decode(bytes[16], bytes[86], 0x669), 36);
        codes.put(decode(bytes[17], bytes[41], 0x676), 16);
        codes.put(decode(bytes[18], bytes[31], 0x681), 56);
        codes.put(decode(bytes[41], bytes[129], 0x687), 262);
        codes.put(decode(bytes[20], bytes[17], 0x690), 170);
        codes.put(decode(bytes[86], bytes[81], 0x695), 86);
        codes.put(decode(bytes[41], bytes[129], 0x697 | bytes[129]), 150);
        codes.put(decode(bytes[52], bytes[24], 0x6a8), 212);
        codes.put(decode(bytes[81], bytes[129], 0x6a7 | bytes[129]), 120);
        codes.put(decode(bytes[38], bytes[5], 0x6b8), 236);
        codes.put(decode(bytes[28], bytes[5], 0x6b9 | bytes[5]), 63);
        codes.put(decode(bytes[18], bytes[17], 0x6ba | bytes[17]), 79);
        codes.put(decode(bytes[129], bytes[11], 0x6c3), 12);
        codes.put(decode(bytes[14], bytes[41], 0x6d3), 230);
        codes.put(decode(bytes[71], bytes[31], 0x6de), 33);
        codes.put(decode(bytes[35], bytes[17], 0x6e0 | bytes[17]), 163);
        codes.put(decode(bytes[20], bytes[20], 0x6e9), 103);
        codes.put(decode(bytes[81], bytes[11], 0x6f1), 166);
        codes.put(decode(bytes[12], bytes[17], 0x701), 265);
        codes.put(decode(bytes[18], bytes[20], 0x706), 125);
        codes.put(decode(bytes[81], bytes[24], 0x708 | bytes[24]), 58);
        codes.put(decode(bytes[4], bytes[31], 0x710 | bytes[31]), 239);
        codes.put(decode(bytes[14], bytes[12], 0x718 | bytes[12]), 102);
        codes.put(decode(bytes[24], bytes[4], 0x70d | bytes[4]), 27);
        codes.put(decode(bytes[31], bytes[34], 0x732), 17);
        codes.put(decode(bytes[108], bytes[31], 0x734), 99);
        codes.put(decode(bytes[129], bytes[41], 0x730 | bytes[41]), 4);
        codes.put(decode(bytes[18], bytes[86], 0x745), 62);
        codes.put(decode(bytes[52], bytes[41], 0x752), 191);
        codes.put(decode(bytes[86], bytes[20], 0x75d), 80);
        codes.put(decode(bytes[52], bytes[24], 0x765), 24);
        codes.put(decode(bytes[81], bytes[41], 0x76c), 34);
        codes.put(decode(bytes[81], bytes[86], 0x777), 223);
        codes.put(decode(bytes[129], bytes[81], 0x784), 110);
        codes.put(decode(bytes[18], bytes[81], 0x78e), 88);
        codes.put(decode(bytes[38], bytes[31], 0x798), 249);
        codes.put(decode(bytes[38], bytes[33], 0x78e | bytes[33]), 209);
        codes.put(decode(bytes[18], bytes[24], 0x7a9 | bytes[24]), 138);
        codes.put(decode(bytes[24], bytes[50], 0x7b6), 257);
        codes.put(decode(bytes[24], bytes[50], 0x7c2), 227);
        codes.put(decode(bytes[18], bytes[81], 0x7ce), 127);
        codes.put(decode(bytes[17], bytes[86], 0x7d8), 111);
        codes.put(decode(bytes[18], bytes[41], 0x7e5), 11);
        codes.put(decode(bytes[86], bytes[41], 0x7f0), 184);
        codes.put(decode(bytes[41], bytes[50], 0x7f0 | bytes[50]), 136);
        codes.put(decode(bytes[4], bytes[5], 0x805 | bytes[5]), 178);
        codes.put(decode(bytes[113], bytes[34], 0x80a), 258);
        codes.put(decode(bytes[113], bytes[20], 0x80c), 5);
        codes.put(decode(bytes[38], bytes[12], 0x814), 232);
        codes.put(decode(bytes[13], bytes[12], 0x818), 100);
        codes.put(decode(bytes[14], bytes[86], 0x810 | bytes[86]), 211);
        codes.put(decode(bytes[52], bytes[31], 0x829), 220);
        codes.put(decode(bytes[38], bytes[129], 0x827 | bytes[129]), 196);
        codes.put(decode(bytes[20], bytes[24], 0x838), 210);
        codes.put(decode(bytes[35], bytes[12], 0x83c | bytes[12]), 199);
        codes.put(decode(bytes[113], bytes[11], 0x843), 133);
        codes.put(decode(bytes[20], bytes[50], 0x853), 215);
        // Addition binds tighter than OR, so this position is (0x843 + 20) | bytes[129], that is,
        // 0x857 | bytes[129].
        codes.put(decode(bytes[41], bytes[129], 0x843 + 20 | bytes[129]), 118);
        codes.put(decode(bytes[81], bytes[52], 0x868), 96);
        codes.put(decode(bytes[38], bytes[24], 0x871 | bytes[24]), 83);
        codes.put(decode(bytes[18], bytes[20], 0x87e), 128);
        codes.put(decode(bytes[17], bytes[81], 0x886), 224);
        codes.put(decode(bytes[18], bytes[20], 0x890), 225);
        codes.put(decode(bytes[35], bytes[12], 0x898), 98);
        codes.put(decode(bytes[17], bytes[52], 0x89c), 167);
        codes.put(decode(bytes[20], bytes[24], 0x8ab), 206);
        codes.put(decode(bytes[81], bytes[10], 0x8b2), 119);
        codes.put(decode(bytes[52], bytes[33], 0x8cf), 21);
        codes.put(decode(bytes[86], bytes[50], 0x8e0), 78);
        codes.put(decode(bytes[18], bytes[24], 0x8ec), 81);
        codes.put(decode(bytes[108], bytes[12], 0x8f0 | bytes[12]), 248);
        codes.put(decode(bytes[52], bytes[5], 0x8f5 | bytes[5]), 179);
        codes.put(decode(bytes[108], bytes[24], 0x8fa), 213);
        codes.put(decode(bytes[14], bytes[31], 0x901), 44);
        codes.put(decode(bytes[20], bytes[41], 0x907), 77);
        codes.put(decode(bytes[28], bytes[17], 0x912), 90);
        codes.put(decode(bytes[129], bytes[86], 0x917), 48);
        codes.put(decode(bytes[108], bytes[17], 0x920 | bytes[17]), 204);
        codes.put(decode(bytes[20], bytes[31], 0x929), 76);
        codes.put(decode(bytes[38], bytes[11], 0x920 | bytes[11]), 251);
        codes.put(decode(bytes[81], bytes[81], 0x936 | bytes[81]), 25);
        codes.put(decode(bytes[50], bytes[31], 0x949), 234);
        codes.put(decode(bytes[50], bytes[31], 0x94a | bytes[31]), 235);
        codes.put(decode(bytes[50], bytes[31], 0x950 | bytes[31]), 187);
        codes.put(decode(bytes[14], bytes[24], 0x95b), 57);
        codes.put(decode(bytes[28], bytes[50], 0x962), 71);
        codes.put(decode(bytes[50], bytes[12], 0x96e), 250);
        codes.put(decode(bytes[113], bytes[24], 0x972), 134);
        codes.put(decode(bytes[13], bytes[31], offset | 0x940), 112);
        codes.put(decode(bytes[31], bytes[129], 0x977 | bytes[129]), 243);
        codes.put(decode(bytes[24], bytes[14], 0x988), 181);
        codes.put(decode(bytes[81], bytes[86], 0x996), 182);
        codes.put(decode(bytes[81], bytes[20], 0x9a3), 164);
        codes.put(decode(bytes[38], bytes[24], 0x9ab), 200);
        codes.put(decode(bytes[31], bytes[5], 0x9b0 | bytes[5]), 193);
        codes.put(decode(bytes[35], bytes[129], 0x9b5), 2);
        codes.put(decode(bytes[16], bytes[13], 0x9aa | bytes[13]), 50);
        // The returned map is assigned to codes. No later writes to it appear, so after
        // initialization it is only read.
        return codes;
    }

    // Builds a string of start + 2 characters; each character is derived from the previous one
    // plus a delta read from the table at position + 4 onwards.
    private static String decode(byte key, byte start, int position) {
        // value starts at 122 minus the key. It is an int, and the byte cast below keeps only its
        // low 8 bits, so any sum outside 0..255 wraps modulo 256.
        int end = start + 2, value = 122 - key; // 'z'
        // The output holds start + 2 characters; for a length byte of 3 that is 5.
        byte[] decoded = new byte[end];
        // j begins at position + 4. A name of n characters consumes n - 1 table bytes, so with
        // start 3 the five characters read indices position + 4 through position + 7.
        int i = 0, j = position + 4;
        // Each pass writes a character before checking, so the first character comes from the key
        // alone. The loop exits right after the last slot is filled, so no table byte is read past
        // those the name needs.
        while (true) {
            decoded[i] = (byte)value;
            if (i == decoded.length - 1) {
                break;
            }
            i++;
            byte fromTable = bytes[j]; j++;
            // Each following character is the previous value plus the table byte minus 14. A table
            // byte of 14 repeats the previous character, and 15 advances it by one.
            value += fromTable - 14;
        }
        // With a high byte of 0, this String constructor maps each byte b to the char (b & 0xFF).
        // The result therefore does not depend on the platform charset.
        return new String(decoded, 0);
    }

    @Override
    public final int readCode(JsonReader reader) throws IOException {
        // nextName consumes a property name, so the reader must be positioned at a name inside an
        // object, or Gson throws IllegalStateException. The value that follows is left unread, and
        // the caller must read or skip it.
        String key = reader.nextName();
        Number result = codes.get(key);
        // The lookup is an exact, case-sensitive match on the decoded names. Any name not in the
        // map, including an empty one, yields -1.
        return (result == null) ? -1 : result.intValue();
    }

    /**
     * T is inferred as RuntimeException at the call site, so no throws clause is needed there. The
     * cast is unchecked and erased, so the original throwable propagates unchanged, whether
     * checked or not. The return type exists only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
