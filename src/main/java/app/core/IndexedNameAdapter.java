/*
 * Builds a table of 268 JSON member names once, when the class is initialized, and writes one of
 * them through a Gson JsonWriter on request. The static initializer copies a string's ISO-8859-1
 * bytes into encodedBytes. It then calls decode once per table slot, passing a start offset, a
 * length control and a starting value, and stores each result at a fixed index in parts. decode
 * turns a run of bytes into a string by a running sum, so each char depends on every earlier one
 * in that run. write only indexes the finished array, so it does no decoding per call and reads
 * only state fixed during class initialization. Any failure while building is rethrown unchanged
 * and aborts class initialization, so write never sees a half-filled table.
 */
package app.core;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Implements JsonNameWriter by mapping an int index to a precomputed name. It holds no instance
 * state, so every instance shares the same static table and one instance can serve any number of
 * writers.
 */
public final class IndexedNameAdapter implements JsonNameWriter {

  /**
   * Raw input for decode, exactly 2519 bytes. decode reads runs of bytes from it, and the
   * initializer also reads single bytes from it to use as lengths, starting values and some start
   * offsets.
   */
  private static final byte[] encodedBytes;

  /**
   * Set to 108 at the start of initialization and read only inside the initializer, where it is
   * OR-ed or AND-ed with constants to form some start offsets.
   */
  private static int bias;

  /**
   * Lookup table indexed by write's argument. It is assigned once, after every decode call has
   * returned, and the shown code never changes it afterwards.
   */
  private static final String[] names;

  // Rebuilds one name: each next char is the previous one plus the next encoded byte, minus 14.
  private static String decode(int skip, short limit, short seed) {
      // Local copy of the static array reference, read inside the loop below.
      byte[] e = encodedBytes;
      // The name length is 30 - limit, so limit must be below 30. For example, limit 22 gives an
      // 8-char name, 30 gives a zero-length buffer whose first store throws, and anything above 30
      // gives a negative size and NegativeArraySizeException. Callers pass a signed byte, so a
      // negative limit gives up to 158 chars.
      byte[] buf = new byte[30 - limit];
      // The first char comes from seed alone: seed 5 gives off 72. Seed is a signed byte widened
      // to short, so off starts between -61 and 194, and the byte cast below keeps only its low 8
      // bits.
      int idx = 0, off = 67 + seed;
      // The run for a name begins 4 bytes past skip. A name of n chars reads n - 1 bytes,
      // e[skip+4] through e[skip+n+2], and that span must lie inside the 2519-byte array. For
      // names longer than one char, a skip below -4 fails on the first read.
      int i = skip + 4;
      // buf.length is at least 1 whenever limit is below 30, so the first store always happens.
      // The loop then runs until the buffer is full.
      while (true) {
          // The store comes before the end check, so the loop writes exactly buf.length chars and
          // reads one byte fewer than it writes. The seed-derived char is always first.
          buf[idx] = (byte) off;
          // The exit test sits between the store and the read, so no byte past the run is
          // consumed.
          if (idx == buf.length - 1) break;
          // off grows as an unbounded int, but only its low 8 bits are stored, so the result
          // matches byte arithmetic modulo 256. For example, with off 72 and a next byte of 20,
          // the next value is 72 + 20 - 14 = 78.
          off = (e[i++] + off) - 14;
          idx++;
      }
      // high byte 0: every byte becomes one char
      return new String(buf, 0);
  }

  // Decodes the table of JSON member names looked up by index in write().
  static {
      // All steps run inside one try, so a checked exception from getBytes and a runtime failure
      // in any decode call both leave the block through the same rethrow.
      try {

          // The size covers every index used below. The largest single-byte read is e[2126], while
          // start offsets reach 2494 plus the length of that entry's run.
          byte[] t = new byte[2519];
          // ISO-8859-1 maps each char from U+0000 to U+00FF to one byte, so byte k equals char k
          // of the literal. arraycopy needs at least 2519 source bytes and throws
          // IndexOutOfBoundsException otherwise, which the catch passes on.
          System.arraycopy("".getBytes("ISO-8859-1"), 0, t, 0, 2519);
          // Must be assigned before any decode call, because decode reads this field instead of
          // taking the array as an argument. The calls below also read single bytes from it to
          // form their arguments.
          encodedBytes = t;

          // Read only by the OR and AND expressions that form some of the skip values below.
          bias = 108;
          // Slots are filled in scattered order, so the index on the left decides which name write
          // returns, not the call's position. A slot that is never assigned stays null.
          String[] parts = new String[268];

          // The first few calls take their start offset from the table itself, so where their run
          // begins is known only from the data. The cast to short sign-extends, so a negative byte
          // gives a negative offset.
          parts[91] = decode((short) encodedBytes[55], (byte) encodedBytes[11], (byte) -encodedBytes[987]);
          parts[54] = decode((short) encodedBytes[52], (byte) encodedBytes[113], (byte) encodedBytes[493]);
          parts[170] = decode((short) encodedBytes[35], (byte) encodedBytes[35], (byte) encodedBytes[1101]);
          parts[193] = decode((short) encodedBytes[77], (byte) encodedBytes[113], (byte) encodedBytes[1101]);
          parts[194] = decode((short) encodedBytes[2126], (byte) encodedBytes[13], (byte) encodedBytes[1480]);
          parts[177] = decode((short) encodedBytes[201], (byte) encodedBytes[18], (byte) encodedBytes[493]);
          parts[40] = decode((short) encodedBytes[548], (byte) encodedBytes[18], (byte) encodedBytes[201]);
          // From here on, most offsets are literals that rise from call to call, for example 69,
          // then 73, then 79, so later calls generally read further along the array.
          parts[122] = decode((short) 69, (byte) encodedBytes[108], (byte) encodedBytes[242]);
          parts[103] = decode((short) 73, (byte) encodedBytes[38], (byte) encodedBytes[55]);
          parts[218] = decode((short) 79, (byte) encodedBytes[0], (byte) encodedBytes[6]);
          parts[37] = decode((short) 89, (byte) encodedBytes[23], (byte) encodedBytes[2]);
          parts[239] = decode((short) 92, (byte) encodedBytes[108], (byte) encodedBytes[242]);
          // 108 & 0x1F0 is 0x6C & 0x1F0 = 0x60 = 96, which falls between the neighbouring literal
          // offsets 92 and 101.
          parts[42] = decode((short) (bias & 0x1f0), (byte) encodedBytes[71], (byte) encodedBytes[2]);
          parts[86] = decode((short) 101, (byte) encodedBytes[52], (byte) encodedBytes[1480]);
          parts[138] = decode((short) 116, (byte) encodedBytes[13], (byte) encodedBytes[1480]);
          // The offset here comes from a table byte instead of a literal, which breaks the rising
          // order of the neighbouring calls.
          parts[156] = decode((short) encodedBytes[1], (byte) encodedBytes[35], (byte) encodedBytes[2126]);
          parts[126] = decode((short) 133, (byte) encodedBytes[0], (byte) encodedBytes[1101]);
          parts[107] = decode((short) 143, (byte) encodedBytes[0], (byte) encodedBytes[30]);
          // The seed here, and on many later lines, is the negated byte at index 987. Negation
          // happens in int, then the cast back to byte wraps, so a byte of -128 stays -128.
          parts[89] = decode((short) 153, (byte) encodedBytes[129], (byte) -encodedBytes[987]);
          parts[204] = decode((short) 174, (byte) encodedBytes[71], (byte) encodedBytes[45]);
          parts[2] = decode((short) 179, (byte) encodedBytes[4], (byte) encodedBytes[138]);
          parts[28] = decode((short) 190, (byte) encodedBytes[35], (byte) encodedBytes[8]);
          parts[222] = decode((short) 198, (byte) encodedBytes[38], (byte) encodedBytes[30]);
          parts[178] = decode((short) 204, (byte) encodedBytes[13], (byte) encodedBytes[316]);
          parts[141] = decode((short) 213, (byte) encodedBytes[81], (byte) encodedBytes[22]);
          parts[44] = decode((short) 233, (byte) encodedBytes[11], (byte) encodedBytes[1480]);
          parts[233] = decode((short) 247, (byte) encodedBytes[35], (byte) encodedBytes[242]);
          // 108 | 0x93 is 0x6C | 0x93 = 0xFF = 255, between the literals 247 and 265.
          parts[7] = decode((short) (bias | 0x93), (byte) encodedBytes[0], (byte) encodedBytes[2126]);
          parts[137] = decode((short) 265, (byte) encodedBytes[35], (byte) encodedBytes[242]);
          parts[127] = decode((short) 273, (byte) encodedBytes[35], (byte) encodedBytes[242]);
          parts[183] = decode((short) 281, (byte) encodedBytes[5], (byte) -encodedBytes[987]);
          parts[169] = decode((short) 308, (byte) encodedBytes[11], (byte) -encodedBytes[987]);
          parts[145] = decode((short) 322, (byte) encodedBytes[0], (byte) encodedBytes[22]);
          parts[242] = decode((short) 332, (byte) encodedBytes[38], (byte) encodedBytes[2126]);
          parts[229] = decode((short) 338, (byte) encodedBytes[108], (byte) encodedBytes[201]);
          parts[261] = decode((short) 342, (byte) encodedBytes[113], (byte) encodedBytes[331]);
          parts[48] = decode((short) 349, (byte) encodedBytes[113], (byte) encodedBytes[54]);
          parts[88] = decode((short) 356, (byte) encodedBytes[71], (byte) encodedBytes[2]);
          parts[147] = decode((short) 361, (byte) encodedBytes[113], (byte) encodedBytes[54]);
          parts[184] = decode((short) 368, (byte) encodedBytes[113], (byte) encodedBytes[54]);
          parts[83] = decode((short) 375, (byte) encodedBytes[20], (byte) encodedBytes[55]);
          parts[265] = decode((short) 397, (byte) encodedBytes[113], (byte) encodedBytes[30]);
          parts[234] = decode((short) 404, (byte) encodedBytes[33], (byte) encodedBytes[55]);
          parts[213] = decode((short) 417, (byte) encodedBytes[38], (byte) encodedBytes[331]);
          parts[240] = decode((short) 423, (byte) encodedBytes[11], (byte) -encodedBytes[987]);
          parts[38] = decode((short) 437, (byte) encodedBytes[35], (byte) encodedBytes[64]);
          parts[101] = decode((short) 445, (byte) encodedBytes[113], (byte) encodedBytes[54]);
          parts[146] = decode((short) 452, (byte) encodedBytes[108], (byte) encodedBytes[64]);
          parts[135] = decode((short) 456, (byte) encodedBytes[38], (byte) encodedBytes[670]);
          parts[26] = decode((short) 462, (byte) encodedBytes[113], (byte) encodedBytes[1101]);
          parts[13] = decode((short) 469, (byte) encodedBytes[52], (byte) encodedBytes[201]);
          parts[249] = decode((short) 484, (byte) encodedBytes[35], (byte) encodedBytes[45]);
          // 108 | 0x180 = 0x1EC = 492, between the literals 484 and 502.
          parts[205] = decode((short) (bias | 0x180), (byte) encodedBytes[0], (byte) encodedBytes[64]);
          parts[43] = decode((short) 502, (byte) encodedBytes[13], (byte) encodedBytes[1101]);
          parts[214] = decode((short) (bias | 0x193), (byte) encodedBytes[113], (byte) encodedBytes[1101]);
          parts[227] = decode((short) 518, (byte) encodedBytes[71], (byte) encodedBytes[8]);
          parts[93] = decode((short) 523, (byte) encodedBytes[38], (byte) encodedBytes[22]);
          parts[8] = decode((short) 529, (byte) encodedBytes[71], (byte) encodedBytes[45]);
          parts[251] = decode((short) 534, (byte) encodedBytes[71], (byte) encodedBytes[1480]);
          parts[77] = decode((short) 539, (byte) encodedBytes[13], (byte) encodedBytes[493]);
          parts[250] = decode((short) 548, (byte) encodedBytes[35], (byte) encodedBytes[1480]);
          parts[6] = decode((short) 556, (byte) encodedBytes[38], (byte) encodedBytes[64]);
          parts[105] = decode((short) 562, (byte) encodedBytes[33], (byte) -encodedBytes[987]);
          parts[73] = decode((short) 575, (byte) encodedBytes[11], (byte) encodedBytes[30]);
          parts[187] = decode((short) 589, (byte) encodedBytes[13], (byte) encodedBytes[18]);
          parts[106] = decode((short) 598, (byte) encodedBytes[13], (byte) encodedBytes[45]);
          parts[198] = decode((short) 607, (byte) encodedBytes[11], (byte) -encodedBytes[987]);
          parts[174] = decode((short) (bias | 0x201), (byte) encodedBytes[113], (byte) -encodedBytes[987]);
          parts[191] = decode((short) 628, (byte) encodedBytes[35], (byte) -encodedBytes[987]);
          // The expression reduces to 108 | 512 | 16. 108 | 16 = 124, and setting bit 9 gives 636,
          // between the literals 628 and 644.
          parts[16] = decode((short) (0 | bias | (1 << 9) | 0b10000), (byte) encodedBytes[35], (byte) encodedBytes[55]);
          parts[10] = decode((short) 644, (byte) encodedBytes[113], (byte) encodedBytes[104]);
          parts[27] = decode((short) 651, (byte) encodedBytes[4], (byte) encodedBytes[201]);
          parts[45] = decode((short) 662, (byte) encodedBytes[4], (byte) -encodedBytes[987]);
          parts[29] = decode((short) 673, (byte) encodedBytes[113], (byte) encodedBytes[8]);
          parts[110] = decode((short) 680, (byte) encodedBytes[33], (byte) encodedBytes[493]);
          // The seed is the byte at index 13 with bits 1 and 5 forced on by OR with 0b100010 (34).
          // The same byte also serves as the length control, so both arguments come from one table
          // entry.
          parts[262] = decode((short) 693, (byte) encodedBytes[13], (byte) ((byte) encodedBytes[13] | 0b100010));
          parts[85] = decode((short) 702, (byte) encodedBytes[108], (byte) encodedBytes[45]);
          parts[161] = decode((short) 706, (byte) encodedBytes[13], (byte) encodedBytes[331]);
          parts[165] = decode((short) 715, (byte) encodedBytes[56], (byte) encodedBytes[201]);
          parts[219] = decode((short) 717, (byte) encodedBytes[52], (byte) encodedBytes[331]);
          parts[267] = decode((short) 732, (byte) encodedBytes[11], (byte) encodedBytes[8]);
          parts[87] = decode((short) 746, (byte) encodedBytes[113], (byte) encodedBytes[242]);
          parts[196] = decode((short) 753, (byte) encodedBytes[20], (byte) encodedBytes[493]);
          parts[71] = decode((short) 775, (byte) encodedBytes[14], (byte) -encodedBytes[987]);
          parts[22] = decode((short) 791, (byte) encodedBytes[11], (byte) -encodedBytes[987]);
          parts[19] = decode((short) 805, (byte) encodedBytes[71], (byte) encodedBytes[16]);
          parts[95] = decode((short) 810, (byte) encodedBytes[18], (byte) encodedBytes[30]);
          parts[113] = decode((short) 822, (byte) encodedBytes[13], (byte) encodedBytes[331]);
          parts[155] = decode((short) 831, (byte) encodedBytes[20], (byte) -encodedBytes[987]);
          parts[34] = decode((short) 853, (byte) encodedBytes[108], (byte) encodedBytes[8]);
          parts[97] = decode((short) 857, (byte) encodedBytes[35], (byte) encodedBytes[493]);
          parts[68] = decode((short) 865, (byte) encodedBytes[13], (byte) encodedBytes[242]);
          parts[252] = decode((short) 874, (byte) encodedBytes[113], (byte) encodedBytes[331]);
          parts[212] = decode((short) 881, (byte) encodedBytes[14], (byte) -encodedBytes[987]);
          parts[238] = decode((short) 897, (byte) encodedBytes[86], (byte) encodedBytes[55]);
          parts[32] = decode((short) 914, (byte) encodedBytes[35], (byte) encodedBytes[8]);
          parts[176] = decode((short) 922, (byte) encodedBytes[4], (byte) encodedBytes[58]);
          parts[76] = decode((short) 933, (byte) encodedBytes[52], (byte) encodedBytes[316]);
          parts[220] = decode((short) 948, (byte) encodedBytes[23], (byte) encodedBytes[58]);
          parts[139] = decode((short) 951, (byte) encodedBytes[108], (byte) encodedBytes[331]);
          parts[230] = decode((short) 955, (byte) encodedBytes[13], (byte) encodedBytes[493]);
          parts[100] = decode((short) 964, (byte) encodedBytes[18], (byte) encodedBytes[2]);
          parts[41] = decode((short) 976, (byte) encodedBytes[108], (byte) encodedBytes[331]);
          parts[130] = decode((short) 980, (byte) encodedBytes[108], (byte) encodedBytes[331]);
          parts[15] = decode((short) 984, (byte) encodedBytes[23], (byte) encodedBytes[316]);
          parts[162] = decode((short) 987, (byte) encodedBytes[108], (byte) encodedBytes[331]);
          parts[215] = decode((short) 991, (byte) encodedBytes[14], (byte) encodedBytes[22]);
          parts[253] = decode((short) (bias | 0x383), (byte) encodedBytes[108], (byte) encodedBytes[30]);
          parts[74] = decode((short) 1011, (byte) encodedBytes[35], (byte) encodedBytes[8]);
          parts[203] = decode((short) 1019, (byte) encodedBytes[38], (byte) encodedBytes[242]);
          parts[210] = decode((short) 1025, (byte) encodedBytes[0], (byte) encodedBytes[22]);
          parts[157] = decode((short) 1035, (byte) encodedBytes[0], (byte) encodedBytes[331]);
          parts[67] = decode((short) 1045, (byte) encodedBytes[38], (byte) encodedBytes[316]);
          parts[189] = decode((short) 1051, (byte) encodedBytes[113], (byte) encodedBytes[331]);
          parts[132] = decode((short) 1058, (byte) encodedBytes[113], (byte) encodedBytes[138]);
          parts[266] = decode((short) 1065, (byte) encodedBytes[41], (byte) -encodedBytes[987]);
          parts[70] = decode((short) 1084, (byte) encodedBytes[50], (byte) encodedBytes[2126]);
          parts[75] = decode((short) 1102, (byte) encodedBytes[18], (byte) encodedBytes[138]);
          parts[52] = decode((short) 1114, (byte) encodedBytes[13], (byte) encodedBytes[493]);
          parts[92] = decode((short) 1123, (byte) encodedBytes[13], (byte) encodedBytes[2126]);
          // 108 | 0x400 = 0x46C = 1132, and the next two lines give 0x46F = 1135 and 0x47D = 1149,
          // all between the literals 1123 and 1159.
          parts[98] = decode((short) (bias | 0x400), (byte) encodedBytes[23], (byte) encodedBytes[104]);
          parts[124] = decode((short) (bias | 0x403), (byte) encodedBytes[11], (byte) encodedBytes[55]);
          parts[237] = decode((short) (bias | 0x411), (byte) encodedBytes[0], (byte) encodedBytes[331]);
          parts[143] = decode((short) 1159, (byte) encodedBytes[38], (byte) encodedBytes[2126]);
          parts[120] = decode((short) 1165, (byte) encodedBytes[38], (byte) encodedBytes[45]);
          parts[207] = decode((short) 1171, (byte) encodedBytes[4], (byte) encodedBytes[58]);
          parts[180] = decode((short) 1182, (byte) encodedBytes[33], (byte) encodedBytes[55]);
          parts[56] = decode((short) 1195, (byte) encodedBytes[71], (byte) encodedBytes[1101]);
          parts[202] = decode((short) 1200, (byte) encodedBytes[4], (byte) -encodedBytes[987]);
          parts[148] = decode((short) 1211, (byte) encodedBytes[113], (byte) encodedBytes[8]);
          parts[223] = decode((short) 1218, (byte) encodedBytes[0], (byte) encodedBytes[316]);
          parts[217] = decode((short) 1228, (byte) encodedBytes[11], (byte) -encodedBytes[987]);
          parts[99] = decode((short) 1242, (byte) encodedBytes[113], (byte) encodedBytes[1480]);
          parts[94] = decode((short) 1249, (byte) encodedBytes[38], (byte) encodedBytes[1480]);
          parts[51] = decode((short) 1255, (byte) encodedBytes[35], (byte) encodedBytes[316]);
          parts[140] = decode((short) (bias | 0x483), (byte) encodedBytes[4], (byte) -encodedBytes[987]);
          parts[151] = decode((short) 1274, (byte) encodedBytes[108], (byte) encodedBytes[1101]);
          parts[201] = decode((short) (bias | 0x492), (byte) encodedBytes[0], (byte) encodedBytes[45]);
          parts[136] = decode((short) 1288, (byte) encodedBytes[38], (byte) encodedBytes[8]);
          parts[84] = decode((short) 1294, (byte) encodedBytes[23], (byte) encodedBytes[201]);
          parts[260] = decode((short) 1297, (byte) encodedBytes[11], (byte) encodedBytes[55]);
          parts[243] = decode((short) 1311, (byte) encodedBytes[81], (byte) encodedBytes[331]);
          parts[254] = decode((short) 1331, (byte) encodedBytes[23], (byte) encodedBytes[1101]);
          parts[33] = decode((short) 1334, (byte) encodedBytes[11], (byte) encodedBytes[55]);
          parts[150] = decode((short) 1348, (byte) encodedBytes[11], (byte) encodedBytes[55]);
          parts[23] = decode((short) 1362, (byte) encodedBytes[13], (byte) encodedBytes[45]);
          parts[65] = decode((short) 1371, (byte) encodedBytes[31], (byte) encodedBytes[493]);
          parts[225] = decode((short) 1395, (byte) encodedBytes[38], (byte) encodedBytes[64]);
          parts[18] = decode((short) 1401, (byte) encodedBytes[4], (byte) encodedBytes[1101]);
          parts[96] = decode((short) 1412, (byte) encodedBytes[86], (byte) -encodedBytes[987]);
          parts[64] = decode((short) 1429, (byte) encodedBytes[52], (byte) encodedBytes[55]);
          parts[182] = decode((short) 1444, (byte) encodedBytes[81], (byte) -encodedBytes[987]);
          parts[246] = decode((short) 1464, (byte) encodedBytes[50], (byte) encodedBytes[1480]);
          parts[221] = decode((short) 1482, (byte) encodedBytes[113], (byte) encodedBytes[2126]);
          parts[166] = decode((short) 1489, (byte) encodedBytes[52], (byte) -encodedBytes[987]);
          parts[114] = decode((short) 1504, (byte) encodedBytes[108], (byte) encodedBytes[1480]);
          parts[173] = decode((short) 1508, (byte) encodedBytes[108], (byte) encodedBytes[1480]);
          parts[164] = decode((short) 1512, (byte) encodedBytes[38], (byte) encodedBytes[493]);
          parts[108] = decode((short) (bias | 0x582), (byte) encodedBytes[18], (byte) encodedBytes[331]);
          parts[153] = decode((short) 1530, (byte) encodedBytes[81], (byte) encodedBytes[55]);
          parts[112] = decode((short) 1550, (byte) encodedBytes[108], (byte) encodedBytes[1101]);
          parts[152] = decode((short) 1554, (byte) encodedBytes[10], (byte) encodedBytes[331]);
          parts[63] = decode((short) 1555, (byte) encodedBytes[18], (byte) encodedBytes[316]);
          parts[104] = decode((short) 1567, (byte) encodedBytes[33], (byte) -encodedBytes[987]);
          parts[168] = decode((short) 1580, (byte) encodedBytes[71], (byte) -encodedBytes[987]);
          parts[17] = decode((short) 1585, (byte) encodedBytes[14], (byte) -encodedBytes[987]);
          parts[82] = decode((short) 1601, (byte) encodedBytes[13], (byte) encodedBytes[1480]);
          parts[131] = decode((short) 1610, (byte) encodedBytes[13], (byte) encodedBytes[331]);
          parts[179] = decode((short) 1619, (byte) encodedBytes[56], (byte) encodedBytes[54]);
          parts[211] = decode((short) 1621, (byte) encodedBytes[113], (byte) encodedBytes[201]);
          parts[257] = decode((short) 1628, (byte) encodedBytes[33], (byte) -encodedBytes[987]);
          parts[209] = decode((short) 1641, (byte) encodedBytes[33], (byte) encodedBytes[55]);
          parts[21] = decode((short) 1654, (byte) encodedBytes[4], (byte) encodedBytes[30]);
          parts[171] = decode((short) 1665, (byte) encodedBytes[38], (byte) encodedBytes[331]);
          parts[35] = decode((short) 1671, (byte) encodedBytes[13], (byte) encodedBytes[201]);
          parts[5] = decode((short) 1680, (byte) encodedBytes[71], (byte) encodedBytes[242]);
          parts[20] = decode((short) 1685, (byte) encodedBytes[0], (byte) encodedBytes[58]);
          parts[53] = decode((short) 1695, (byte) encodedBytes[13], (byte) encodedBytes[201]);
          parts[121] = decode((short) 1704, (byte) encodedBytes[113], (byte) encodedBytes[104]);
          parts[31] = decode((short) 1711, (byte) encodedBytes[13], (byte) -encodedBytes[987]);
          parts[4] = decode((short) 1720, (byte) encodedBytes[23], (byte) encodedBytes[316]);
          parts[102] = decode((short) 1723, (byte) encodedBytes[23], (byte) encodedBytes[2126]);
          parts[57] = decode((short) 1726, (byte) encodedBytes[71], (byte) encodedBytes[331]);
          parts[197] = decode((short) 1731, (byte) encodedBytes[14], (byte) encodedBytes[2]);
          parts[78] = decode((short) 1747, (byte) encodedBytes[4], (byte) encodedBytes[1101]);
          parts[258] = decode((short) 1758, (byte) encodedBytes[38], (byte) encodedBytes[6]);
          parts[66] = decode((short) 1764, (byte) encodedBytes[71], (byte) encodedBytes[64]);
          parts[163] = decode((short) 1769, (byte) encodedBytes[35], (byte) encodedBytes[242]);
          parts[12] = decode((short) 1777, (byte) encodedBytes[14], (byte) -encodedBytes[987]);
          parts[216] = decode((short) 1793, (byte) encodedBytes[71], (byte) encodedBytes[670]);
          parts[247] = decode((short) 1798, (byte) encodedBytes[35], (byte) encodedBytes[331]);
          parts[11] = decode((short) 1806, (byte) encodedBytes[113], (byte) -encodedBytes[987]);
          parts[59] = decode((short) 1813, (byte) encodedBytes[38], (byte) encodedBytes[138]);
          parts[115] = decode((short) 1819, (byte) encodedBytes[108], (byte) encodedBytes[1101]);
          parts[50] = decode((short) 1823, (byte) encodedBytes[41], (byte) encodedBytes[1480]);
          parts[154] = decode((short) 1842, (byte) encodedBytes[56], (byte) encodedBytes[8]);
          parts[60] = decode((short) 1844, (byte) encodedBytes[38], (byte) encodedBytes[45]);
          parts[190] = decode((short) 1850, (byte) encodedBytes[4], (byte) encodedBytes[2]);
          parts[181] = decode((short) 1861, (byte) encodedBytes[33], (byte) encodedBytes[331]);
          parts[133] = decode((short) 1874, (byte) encodedBytes[4], (byte) encodedBytes[104]);
          parts[224] = decode((short) 1885, (byte) encodedBytes[35], (byte) encodedBytes[58]);
          parts[264] = decode((short) 1893, (byte) encodedBytes[113], (byte) encodedBytes[104]);
          // 108 | 0x700 = 0x76C = 1900, between the literals 1893 and 1911.
          parts[256] = decode((short) (bias | 0x700), (byte) encodedBytes[4], (byte) -encodedBytes[987]);
          parts[49] = decode((short) 1911, (byte) encodedBytes[33], (byte) -encodedBytes[987]);
          parts[125] = decode((short) 1924, (byte) encodedBytes[0], (byte) encodedBytes[2]);
          parts[144] = decode((short) 1934, (byte) encodedBytes[0], (byte) encodedBytes[331]);
          parts[248] = decode((short) 1944, (byte) encodedBytes[38], (byte) encodedBytes[316]);
          parts[186] = decode((short) 1950, (byte) encodedBytes[86], (byte) encodedBytes[316]);
          parts[241] = decode((short) 1967, (byte) encodedBytes[113], (byte) encodedBytes[331]);
          parts[192] = decode((short) 1974, (byte) encodedBytes[18], (byte) encodedBytes[1480]);
          parts[39] = decode((short) 1986, (byte) encodedBytes[18], (byte) encodedBytes[1480]);
          parts[79] = decode((short) 1998, (byte) encodedBytes[0], (byte) encodedBytes[331]);
          parts[1] = decode((short) 2008, (byte) encodedBytes[33], (byte) encodedBytes[30]);
          parts[25] = decode((short) 2021, (byte) encodedBytes[4], (byte) encodedBytes[331]);
          parts[109] = decode((short) 2032, (byte) encodedBytes[4], (byte) encodedBytes[58]);
          parts[9] = decode((short) 2043, (byte) encodedBytes[18], (byte) encodedBytes[201]);
          parts[245] = decode((short) 2055, (byte) encodedBytes[23], (byte) encodedBytes[138]);
          parts[175] = decode((short) 2058, (byte) encodedBytes[56], (byte) encodedBytes[22]);
          parts[158] = decode((short) 2060, (byte) encodedBytes[35], (byte) encodedBytes[22]);
          parts[199] = decode((short) 2068, (byte) encodedBytes[108], (byte) encodedBytes[316]);
          parts[80] = decode((short) 2072, (byte) encodedBytes[108], (byte) encodedBytes[493]);
          parts[263] = decode((short) 2076, (byte) encodedBytes[33], (byte) encodedBytes[1101]);
          parts[228] = decode((short) 2089, (byte) encodedBytes[38], (byte) encodedBytes[104]);
          parts[123] = decode((short) 2095, (byte) encodedBytes[13], (byte) encodedBytes[316]);
          parts[235] = decode((short) 2104, (byte) encodedBytes[113], (byte) encodedBytes[242]);
          parts[149] = decode((short) 2111, (byte) encodedBytes[108], (byte) encodedBytes[64]);
          parts[259] = decode((short) 2115, (byte) encodedBytes[14], (byte) encodedBytes[22]);
          parts[81] = decode((short) 2131, (byte) encodedBytes[18], (byte) encodedBytes[242]);
          parts[208] = decode((short) 2143, (byte) encodedBytes[13], (byte) encodedBytes[201]);
          parts[232] = decode((short) 2152, (byte) encodedBytes[52], (byte) -encodedBytes[987]);
          parts[244] = decode((short) 2167, (byte) encodedBytes[113], (byte) encodedBytes[316]);
          parts[46] = decode((short) (bias | 0x812), (byte) encodedBytes[35], (byte) encodedBytes[331]);
          parts[47] = decode((short) 2182, (byte) encodedBytes[0], (byte) encodedBytes[30]);
          parts[61] = decode((short) 2192, (byte) encodedBytes[35], (byte) encodedBytes[331]);
          parts[188] = decode((short) 2200, (byte) encodedBytes[108], (byte) encodedBytes[64]);
          parts[69] = decode((short) 2204, (byte) encodedBytes[52], (byte) encodedBytes[30]);
          parts[3] = decode((short) 2219, (byte) encodedBytes[113], (byte) encodedBytes[242]);
          parts[129] = decode((short) 2226, (byte) encodedBytes[55], (byte) -encodedBytes[987]);
          parts[185] = decode((short) 2255, (byte) encodedBytes[86], (byte) encodedBytes[104]);
          parts[200] = decode((short) 2272, (byte) encodedBytes[18], (byte) encodedBytes[58]);
          // 108 | 0x880 = 0x8EC = 2284, between the literals 2272 and 2291.
          parts[195] = decode((short) (bias | 0x880), (byte) encodedBytes[113], (byte) encodedBytes[331]);
          parts[72] = decode((short) 2291, (byte) encodedBytes[108], (byte) encodedBytes[45]);
          parts[167] = decode((short) 2295, (byte) encodedBytes[23], (byte) encodedBytes[104]);
          parts[62] = decode((short) 2298, (byte) encodedBytes[113], (byte) encodedBytes[45]);
          parts[58] = decode((short) 2305, (byte) encodedBytes[38], (byte) encodedBytes[1101]);
          parts[160] = decode((short) 2311, (byte) encodedBytes[4], (byte) encodedBytes[242]);
          parts[116] = decode((short) 2322, (byte) encodedBytes[71], (byte) encodedBytes[2126]);
          parts[55] = decode((short) 2327, (byte) encodedBytes[33], (byte) encodedBytes[2]);
          parts[231] = decode((short) 2340, (byte) encodedBytes[71], (byte) encodedBytes[45]);
          parts[236] = decode((short) 2345, (byte) encodedBytes[38], (byte) encodedBytes[242]);
          parts[134] = decode((short) 2351, (byte) encodedBytes[14], (byte) encodedBytes[316]);
          parts[118] = decode((short) 2367, (byte) encodedBytes[0], (byte) -encodedBytes[987]);
          parts[119] = decode((short) 2377, (byte) encodedBytes[38], (byte) encodedBytes[54]);
          parts[90] = decode((short) 2383, (byte) encodedBytes[38], (byte) encodedBytes[54]);
          parts[255] = decode((short) 2389, (byte) encodedBytes[38], (byte) encodedBytes[54]);
          parts[24] = decode((short) 2395, (byte) encodedBytes[113], (byte) encodedBytes[1101]);
          parts[128] = decode((short) 2402, (byte) encodedBytes[18], (byte) encodedBytes[2126]);
          parts[117] = decode((short) (bias | 0x902), (byte) encodedBytes[108], (byte) encodedBytes[54]);
          parts[14] = decode((short) 2418, (byte) encodedBytes[113], (byte) encodedBytes[22]);
          parts[30] = decode((short) 2425, (byte) encodedBytes[38], (byte) encodedBytes[493]);
          parts[111] = decode((short) (bias | 0x913), (byte) encodedBytes[13], (byte) encodedBytes[8]);
          parts[36] = decode((short) 2440, (byte) encodedBytes[11], (byte) encodedBytes[1480]);
          parts[172] = decode((short) 2454, (byte) encodedBytes[33], (byte) -encodedBytes[987]);
          parts[226] = decode((short) 2467, (byte) encodedBytes[35], (byte) -encodedBytes[987]);
          parts[159] = decode((short) 2475, (byte) encodedBytes[113], (byte) encodedBytes[316]);
          parts[206] = decode((short) 2482, (byte) encodedBytes[23], (byte) encodedBytes[8]);
          parts[142] = decode((short) 2485, (byte) encodedBytes[13], (byte) encodedBytes[64]);
          // The last entry's offset, 2494, is the closest to the end of the array. Its run starts
          // at 2498, so its name can be at most 22 chars long before reads pass index 2518.
          parts[0] = decode((short) 2494, (byte) encodedBytes[129], (byte) encodedBytes[55]);

          // Published only after all 268 calls return. If any call fails, this final field stays
          // unassigned and class initialization aborts, so write never sees a partly filled table.
          names = parts;

      } catch (Throwable ex) {
          // rethrowUnchecked never returns, but writing throw makes the catch end abruptly, so the
          // compiler treats the final fields as definitely assigned. The JVM then wraps any
          // non-Error in ExceptionInInitializerError, and later uses of the class fail with
          // NoClassDefFoundError.
          throw rethrowUnchecked(ex);
      }
  }
  /**
   * Looks up the name and emits it as the next member name of the current object. The caller must
   * already have begun an object and must write the value afterwards, since Gson's JsonWriter
   * otherwise throws IllegalStateException.
   */
  @Override
  public final void write(JsonWriter writer, int index) throws IOException {
      // An index outside 0 to 267 throws ArrayIndexOutOfBoundsException before anything reaches
      // the writer, so the stream is left unchanged.
      writer.name(names[index]);
  }

  /**
   * Silences the warning on the cast below, which is erased at runtime and so performs no check.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
      // At the call site T is inferred as RuntimeException, so callers need no throws clause. The
      // original Throwable, checked or not, is still thrown unchanged with its own stack trace.
      // The declared return type exists only so that callers can write throw before the call.
      throw (T) t;
  }
}
