/*
 * Evaluates a fixed Boolean network of AND, OR, AND-NOT and XOR operations over the numbered words
 * of a shared CipherState. Each bit position of a word is computed independently of the others, so
 * one call handles as many parallel lanes as the word has bits. BitsliceRound takes the state at
 * construction. Its transform method reads and writes only that state and leaves its byte-array
 * arguments alone. Many words are scratch and get overwritten again and again, while others are
 * updated by XORing a freshly built value into what they held before. Statements read words set by
 * earlier statements or by code run before the call, so their order cannot be changed.
 */
package com.google.ads;

/**
 * Holds nothing but the state reference. The method below declares no local variables, so every
 * intermediate and every result lives in a field of that shared object.
 */
final class BitsliceRound implements BlockTransform {

  /**
   * Shared and mutable. transform both reads and overwrites these words, so any other holder of
   * the same object sees every update, and the words prepared before a call are the network's
   * inputs.
   */
  final CipherState state;

  /**
   * Keeps the given reference without copying it. A null state is not rejected here, so it would
   * only fail at the first field access inside transform.
   */
  BitsliceRound(CipherState state) {
    this.state = state;
  }

  /**
   * The result depends on every word's value at entry, including words this method wrote on an
   * earlier call. A second call on the same state therefore starts from whatever the first call
   * left behind. Since the arrays are never touched, null arrays pass through without effect.
   */
  @Override
  public void transform(byte[] input, byte[] output) {

    /* Boolean network over the shared bitsliced state words; the arrays are not read or written. */

    state.x118 = state.x29 & ~state.x45;

    // x118 here holds x29 AND NOT x45 from the step just above, and XORing it in keeps x149's
    // entry value in the result. For example, bits x29=1, x45=0 and x149=1 give x118=1, so x149
    // becomes 0.
    state.x149 = state.x118 ^ state.x149;

    // x118 is reused as scratch as soon as its first value has been folded into x149. Swapping
    // these two statements would fold in the wrong value.
    state.x118 = state.x53 | state.x45;

    state.x118 = state.x103 ^ state.x118;

    // x88 keeps x45 XOR x29 for several later steps, including the x141 and x77 lines here and a
    // much later step that ORs it with x37.
    state.x88 = state.x45 ^ state.x29;

    state.x141 = state.x88 ^ state.x53;

    state.x77 = state.x88 & ~state.x53;

    // x139 = x45 AND x29 is the common operand of the next group of steps, which mask or combine
    // it with x53.
    state.x139 = state.x45 & state.x29;

    state.x140 = state.x139 & ~state.x53;

    // XORing a value with its own AND-NOT of x53 leaves x139 AND x53. Where x53 is 1 the masked
    // term is 0 and x139 survives. Where x53 is 0 both terms equal x139 and cancel, so x139=1 with
    // x53=0 gives 0.
    state.x140 = state.x139 ^ state.x140;

    state.x159 = state.x53 | state.x139;

    state.x159 = state.x103 ^ state.x159;

    // Repeats the OR that x159 held before its XOR with x103. It has to be computed again because
    // x159 no longer holds it.
    state.x112 = state.x53 | state.x139;

    state.x104 = state.x29 & ~state.x139;

    state.x67 = state.x53 | state.x104;

    state.x67 = state.x103 ^ state.x67;

    // Same masked term as in x140's first step, recomputed because x140 was already overwritten.
    // x164 then becomes x45 XOR that term.
    state.x164 = state.x139 & ~state.x53;

    state.x164 = state.x45 ^ state.x164;

    state.x129 = state.x139 & ~state.x53;

    state.x129 = state.x29 ^ state.x129;

    // Reads x82 as it stood on entry. From here the network starts drawing in x34-dependent words,
    // and later steps that reuse x82 see this rebuilt value.
    state.x82 = state.x82 & ~state.x34;

    state.x82 = state.x99 ^ state.x82;

    // x72 is built from x34, x100, x50 and x82 and then folded into x7. The later x37-based masks
    // read x7, so this update must come before them.
    state.x72 = state.x34 | state.x72;

    state.x72 = state.x100 ^ state.x72;

    state.x72 = state.x50 & ~state.x72;

    state.x72 = state.x82 ^ state.x72;

    state.x7 = state.x72 ^ state.x7;

    state.x72 = state.x26 & state.x34;

    state.x72 = state.x2 ^ state.x72;

    // Each XOR feeds the next. In the end x25 is XORed with x72 and with the entry values of x133,
    // x73 and x85. With x72=1 and those three all 0, x25 flips.
    state.x133 = state.x72 ^ state.x133;

    state.x73 = state.x133 ^ state.x73;

    state.x85 = state.x73 ^ state.x85;

    state.x25 = state.x85 ^ state.x25;

    // x73 and x133 both start from x25 OR x17 so that each can be refined differently without
    // disturbing the other.
    state.x85 = state.x17 & ~state.x25;

    state.x73 = state.x25 | state.x17;

    state.x133 = state.x25 | state.x17;

    // x17 XOR (x25 OR x17) equals x25 AND NOT x17. For example, x25=1 and x17=0 give 1, while
    // x17=1 gives 0 whatever x25 is.
    state.x133 = state.x17 ^ state.x133;

    state.x133 = state.x33 & ~state.x133;

    state.x133 = state.x133 & ~state.x9;

    state.x106 = state.x25 | state.x106;

    state.x117 = state.x117 & ~state.x34;

    state.x117 = state.x155 ^ state.x117;

    state.x132 = state.x117 ^ state.x132;

    state.x57 = state.x132 ^ state.x57;

    // x57 was just updated, so this AND with x41 uses the new x57. Moving it above the x57 update
    // would change every value that depends on x132.
    state.x132 = state.x57 & state.x41;

    state.x147 = state.x132 ^ state.x147;

    state.x147 = state.x147 | state.x3;

    state.x147 = state.x57 ^ state.x147;

    state.x117 = state.x33 & state.x132;

    // x132 XOR (x33 AND x132) reduces to x132 AND NOT x33. With x132=1 and x33=1 the result is 0.
    state.x117 = state.x132 ^ state.x117;

    state.x102 = state.x117 ^ state.x102;

    state.x102 = state.x25 | state.x102;

    state.x117 = state.x41 & ~state.x132;

    state.x155 = state.x33 & ~state.x117;

    state.x72 = state.x33 & ~state.x117;

    state.x72 = state.x3 & ~state.x72;

    state.x82 = state.x117 ^ state.x33;

    state.x100 = state.x41 & ~state.x57;

    state.x100 = state.x33 & state.x100;

    state.x99 = state.x3 & ~state.x100;

    // x119 folds in the new x57 before being widened by x3, x25 and x49. It is reused right after
    // as x33 AND x57 once its first value has reached x74.
    state.x119 = state.x57 ^ state.x119;

    state.x74 = state.x119 | state.x3;

    state.x74 = state.x25 | state.x74;

    state.x74 = state.x119 ^ state.x74;

    state.x74 = state.x49 | state.x74;

    state.x119 = state.x33 & state.x57;

    state.x56 = state.x119 & ~state.x3;

    state.x124 = state.x57 & ~state.x41;

    state.x154 = state.x124 ^ state.x154;

    state.x124 = state.x3 & state.x154;

    state.x124 = state.x25 | state.x124;

    state.x138 = state.x57 | state.x41;

    // x138 = x57 OR x41 feeds both x66's update and, masked by x25, the x99 chain. Both uses must
    // read it before x138 is changed again near the end of this group.
    state.x66 = state.x138 ^ state.x66;

    state.x72 = state.x66 ^ state.x72;

    state.x102 = state.x72 ^ state.x102;

    state.x99 = state.x138 ^ state.x99;

    state.x99 = state.x99 & ~state.x25;

    state.x72 = state.x3 & ~state.x57;

    state.x66 = state.x57 ^ state.x41;

    state.x81 = state.x33 & state.x66;

    state.x81 = state.x117 ^ state.x81;

    state.x81 = state.x3 & ~state.x81;

    state.x81 = state.x119 ^ state.x81;

    state.x81 = state.x81 & ~state.x25;

    state.x81 = state.x56 ^ state.x81;

    state.x81 = state.x49 | state.x81;

    state.x81 = state.x102 ^ state.x81;

    // x105 accumulates the x81 result. Later steps read x105 as a mask for the x26-based values,
    // so that order depends on this line.
    state.x105 = state.x81 ^ state.x105;

    state.x143 = state.x66 ^ state.x143;

    state.x143 = state.x143 ^ state.x3;

    // x155 is scratch reused four times in this stretch. Each use is consumed, by x106, x99 or
    // x124, before the next assignment replaces it.
    state.x155 = state.x66 ^ state.x155;

    state.x155 = state.x155 & ~state.x3;

    state.x155 = state.x82 ^ state.x155;

    state.x106 = state.x155 ^ state.x106;

    state.x155 = state.x3 & state.x66;

    state.x155 = state.x82 ^ state.x155;

    state.x99 = state.x155 ^ state.x99;

    state.x155 = state.x33 & state.x66;

    state.x155 = state.x132 ^ state.x155;

    state.x155 = state.x155 | state.x3;

    state.x155 = state.x154 ^ state.x155;

    state.x124 = state.x155 ^ state.x124;

    state.x124 = state.x124 & ~state.x49;

    state.x124 = state.x106 ^ state.x124;

    // x0 receives its update here. Many later steps OR or AND with x0, and all of them must see
    // this updated value rather than the entry one.
    state.x0 = state.x124 ^ state.x0;

    state.x124 = state.x33 & ~state.x66;

    state.x124 = state.x138 ^ state.x124;

    state.x124 = state.x124 | state.x3;

    state.x124 = state.x100 ^ state.x124;

    state.x124 = state.x124 & ~state.x25;

    state.x124 = state.x143 ^ state.x124;

    state.x74 = state.x124 ^ state.x74;

    // x74 collects the combined x124 value and is then folded into x14. x14 is not read again in
    // this method.
    state.x14 = state.x74 ^ state.x14;

    state.x144 = state.x66 ^ state.x144;

    state.x72 = state.x144 ^ state.x72;

    state.x72 = state.x25 | state.x72;

    state.x72 = state.x147 ^ state.x72;

    state.x72 = state.x72 | state.x49;

    state.x72 = state.x99 ^ state.x72;

    // x36 is updated here, and the x6/x28/x44 groups further down mask with this new x36.
    state.x36 = state.x72 ^ state.x36;

    state.x72 = state.x6 | state.x36;

    // Starts a new chain from the entry values of x130, x59 and x18. Its product x48 is then ANDed
    // into several words that still hold their entry values.
    state.x59 = state.x130 | state.x59;

    state.x59 = state.x18 ^ state.x59;

    state.x48 = state.x59 ^ state.x48;

    state.x70 = state.x70 & state.x48;

    state.x70 = state.x123 ^ state.x70;

    state.x150 = state.x48 & ~state.x150;

    state.x150 = state.x122 ^ state.x150;

    state.x150 = state.x150 & ~state.x86;

    state.x131 = state.x48 & ~state.x131;

    state.x131 = state.x153 ^ state.x131;

    state.x93 = state.x48 & ~state.x93;

    state.x93 = state.x114 ^ state.x93;

    state.x93 = state.x86 | state.x93;

    state.x93 = state.x70 ^ state.x93;

    // x37 gets its first update here. Nearly every step in the next stretch combines it with x103,
    // x146, x21, x5 or x7.
    state.x37 = state.x93 ^ state.x37;

    state.x93 = state.x37 | state.x103;

    state.x93 = state.x157 ^ state.x93;

    state.x93 = state.x7 & ~state.x93;

    state.x141 = state.x141 ^ state.x37;

    state.x157 = state.x37 & ~state.x146;

    state.x157 = state.x140 ^ state.x157;

    state.x70 = state.x157 & state.x7;

    state.x70 = state.x157 ^ state.x70;

    state.x70 = state.x61 & ~state.x70;

    state.x112 = state.x37 | state.x112;

    state.x112 = state.x77 ^ state.x112;

    state.x112 = state.x7 & state.x112;

    state.x159 = state.x159 & ~state.x37;

    state.x159 = state.x89 ^ state.x159;

    state.x159 = state.x7 & ~state.x159;

    state.x118 = state.x37 & ~state.x118;

    state.x118 = state.x146 ^ state.x118;

    state.x159 = state.x118 ^ state.x159;

    state.x158 = state.x158 & ~state.x37;

    state.x158 = state.x53 ^ state.x158;

    state.x93 = state.x158 ^ state.x93;

    state.x93 = state.x61 & state.x93;

    state.x140 = state.x140 & ~state.x37;

    state.x140 = state.x139 ^ state.x140;

    state.x140 = state.x7 & ~state.x140;

    state.x140 = state.x141 ^ state.x140;

    state.x93 = state.x140 ^ state.x93;

    // x2 is updated from the x93 chain. The four words after it all start from x135 combined with
    // this new x2, so each can be refined on its own.
    state.x2 = state.x93 ^ state.x2;

    state.x93 = state.x135 | state.x2;

    state.x140 = state.x135 | state.x2;

    state.x141 = state.x135 & ~state.x2;

    state.x158 = state.x135 | state.x2;

    state.x118 = state.x2 | state.x135;

    // x135 XOR (x2 OR x135) leaves x2 AND NOT x135. For example, x2=1 and x135=0 give 1.
    state.x118 = state.x135 ^ state.x118;

    // x103 was read before this point with its entry value. From here on it holds x149 XOR (x37 OR
    // x103), and the later x139 chain uses that.
    state.x103 = state.x37 | state.x103;

    state.x103 = state.x149 ^ state.x103;

    state.x67 = state.x37 | state.x67;

    state.x67 = state.x146 ^ state.x67;

    state.x112 = state.x67 ^ state.x112;

    state.x67 = state.x21 & ~state.x37;

    state.x146 = state.x146 & ~state.x37;

    state.x146 = state.x164 ^ state.x146;

    state.x164 = state.x37 | state.x5;

    state.x149 = state.x21 & state.x164;

    state.x89 = state.x21 & state.x164;

    // Clears x5 from x37 OR x5, leaving x37 AND NOT x5. The value is built from the OR so that
    // x149 and x89 can first take x21 AND the OR.
    state.x164 = state.x164 & ~state.x5;

    state.x149 = state.x164 ^ state.x149;

    state.x149 = state.x29 & ~state.x149;

    state.x164 = state.x21 & ~state.x37;

    state.x157 = state.x21 & state.x37;

    state.x114 = state.x5 & ~state.x37;

    state.x89 = state.x114 ^ state.x89;

    state.x101 = state.x89 ^ state.x101;

    state.x101 = state.x84 & state.x101;

    state.x114 = state.x21 & state.x114;

    state.x114 = state.x5 ^ state.x114;

    state.x89 = state.x37 & state.x5;

    state.x157 = state.x89 ^ state.x157;

    state.x157 = state.x29 & ~state.x157;

    state.x157 = state.x114 ^ state.x157;

    state.x153 = state.x21 & state.x89;

    state.x153 = state.x29 & ~state.x153;

    state.x153 = state.x120 ^ state.x153;

    state.x101 = state.x153 ^ state.x101;

    // x153 must take x101 OR x121 before the next line replaces x101 with x121 AND x101. Reversing
    // the two would OR with the reduced value.
    state.x153 = state.x101 | state.x121;

    state.x101 = state.x121 & state.x101;

    state.x120 = state.x21 & ~state.x89;

    state.x120 = state.x29 & ~state.x120;

    state.x122 = state.x21 & ~state.x89;

    state.x122 = state.x37 ^ state.x122;

    state.x96 = state.x122 ^ state.x96;

    state.x96 = state.x84 & ~state.x96;

    state.x164 = state.x89 ^ state.x164;

    state.x122 = state.x29 & state.x164;

    state.x122 = state.x114 ^ state.x122;

    state.x122 = state.x84 & ~state.x122;

    state.x164 = state.x29 & state.x164;

    state.x89 = state.x5 & ~state.x89;

    state.x67 = state.x89 ^ state.x67;

    state.x164 = state.x67 ^ state.x164;

    state.x164 = state.x84 & ~state.x164;

    state.x164 = state.x157 ^ state.x164;

    state.x89 = state.x21 & ~state.x89;

    state.x89 = state.x37 ^ state.x89;

    state.x149 = state.x89 ^ state.x149;

    state.x96 = state.x149 ^ state.x96;

    // Same pattern as x153/x101: x149 reads x96 OR x121 before x96 is narrowed to x121 AND x96.
    state.x149 = state.x96 | state.x121;

    state.x149 = state.x164 ^ state.x149;

    state.x149 = state.x149 ^ state.x48;

    state.x158 = state.x149 & ~state.x158;

    state.x96 = state.x121 & state.x96;

    state.x96 = state.x164 ^ state.x96;

    // x34 is updated only here. Every earlier read of x34 in this method saw its entry value, and
    // every later read sees this one.
    state.x34 = state.x96 ^ state.x34;

    state.x96 = state.x118 & ~state.x34;

    state.x120 = state.x89 ^ state.x120;

    state.x122 = state.x120 ^ state.x122;

    state.x101 = state.x122 ^ state.x101;

    // x52 and x62 each take one accumulated result. x62 is then immediately combined with x0 into
    // x153 and x122.
    state.x52 = state.x101 ^ state.x52;

    state.x153 = state.x122 ^ state.x153;

    state.x62 = state.x153 ^ state.x62;

    state.x153 = state.x62 & ~state.x0;

    state.x153 = state.x0 ^ state.x153;

    state.x122 = state.x62 & state.x0;

    state.x88 = state.x37 | state.x88;

    state.x88 = state.x129 ^ state.x88;

    state.x88 = state.x7 & ~state.x88;

    state.x88 = state.x146 ^ state.x88;

    state.x70 = state.x88 ^ state.x70;

    state.x22 = state.x70 ^ state.x22;

    state.x98 = state.x37 | state.x98;

    state.x98 = state.x77 ^ state.x98;

    state.x98 = state.x7 & ~state.x98;

    state.x98 = state.x104 ^ state.x98;

    state.x98 = state.x61 & ~state.x98;

    state.x98 = state.x112 ^ state.x98;

    // x4 is updated, and the group after it derives ANDs, AND-NOTs, XOR and OR of x4 with x20.
    // x101 ends as (x20 OR x4) AND NOT x20, which equals x4 AND NOT x20, the same value as x104.
    state.x4 = state.x98 ^ state.x4;

    state.x98 = state.x4 & state.x20;

    state.x112 = state.x20 & ~state.x98;

    state.x104 = state.x4 & ~state.x20;

    state.x77 = state.x104 & ~state.x36;

    state.x70 = state.x20 & ~state.x4;

    state.x88 = state.x36 & state.x70;

    state.x146 = state.x4 ^ state.x20;

    state.x129 = state.x20 | state.x4;

    state.x101 = state.x129 & ~state.x20;

    state.x139 = state.x37 | state.x139;

    state.x139 = state.x113 ^ state.x139;

    state.x139 = state.x139 & state.x7;

    state.x139 = state.x103 ^ state.x139;

    state.x139 = state.x139 & state.x61;

    state.x139 = state.x159 ^ state.x139;

    // x16 takes the x139 result and is later paired with x32 to build the x150, x113, x120 and
    // x164 masks.
    state.x16 = state.x139 ^ state.x16;

    state.x107 = state.x48 & ~state.x107;

    state.x107 = state.x13 ^ state.x107;

    state.x107 = state.x86 | state.x107;

    state.x111 = state.x48 & state.x111;

    state.x111 = state.x110 ^ state.x111;

    state.x150 = state.x111 ^ state.x150;

    // x15 gets its first update. The following block combines it with x39, x31, x61 and x23, and
    // x15 is updated again much later.
    state.x15 = state.x150 ^ state.x15;

    state.x150 = state.x15 ^ state.x39;

    state.x111 = state.x150 & state.x31;

    state.x111 = state.x151 ^ state.x111;

    state.x71 = state.x111 ^ state.x71;

    state.x111 = state.x15 & ~state.x61;

    state.x151 = state.x61 | state.x111;

    state.x151 = state.x151 & ~state.x39;

    state.x110 = state.x111 & ~state.x39;

    // x111 XOR (x111 AND NOT x39) reduces to x111 AND x39, which is then masked by x31.
    state.x110 = state.x111 ^ state.x110;

    state.x110 = state.x110 & state.x31;

    state.x13 = state.x111 ^ state.x39;

    state.x13 = state.x31 & state.x13;

    state.x111 = state.x39 | state.x111;

    state.x139 = state.x15 ^ state.x61;

    state.x136 = state.x139 ^ state.x136;

    state.x159 = state.x15 & ~state.x39;

    state.x68 = state.x159 ^ state.x68;

    state.x68 = state.x68 & ~state.x23;

    state.x159 = state.x15 & ~state.x39;

    state.x159 = state.x139 ^ state.x159;

    state.x159 = state.x159 & state.x31;

    state.x159 = state.x151 ^ state.x159;

    state.x159 = state.x23 | state.x159;

    state.x151 = state.x15 | state.x61;

    state.x103 = state.x31 & ~state.x151;

    state.x103 = state.x150 ^ state.x103;

    state.x79 = state.x103 ^ state.x79;

    state.x151 = state.x39 | state.x151;

    state.x151 = state.x15 ^ state.x151;

    state.x103 = state.x61 & ~state.x15;

    state.x150 = state.x61 & ~state.x103;

    state.x150 = state.x39 | state.x150;

    state.x150 = state.x103 ^ state.x150;

    state.x150 = state.x31 & state.x150;

    state.x150 = state.x139 ^ state.x150;

    state.x160 = state.x150 ^ state.x160;

    state.x76 = state.x103 ^ state.x76;

    state.x76 = state.x76 & ~state.x23;

    state.x76 = state.x110 ^ state.x76;

    state.x76 = state.x7 & ~state.x76;

    state.x76 = state.x79 ^ state.x76;

    // x32 is updated from the x76 chain. The block after it derives x76, x79, x110, x150, x139,
    // x113, x120, x89, x164 and x157 from x32 with x16 and x0.
    state.x32 = state.x76 ^ state.x32;

    state.x76 = state.x32 & ~state.x16;

    state.x79 = state.x32 & ~state.x76;

    state.x110 = state.x0 | state.x32;

    state.x150 = state.x32 & state.x16;

    state.x139 = state.x150 & state.x0;

    state.x113 = state.x16 | state.x32;

    state.x120 = state.x16 & ~state.x32;

    state.x89 = state.x120 | state.x32;

    state.x164 = state.x16 ^ state.x32;

    state.x157 = state.x0 | state.x164;

    state.x103 = state.x39 | state.x103;

    state.x13 = state.x103 ^ state.x13;

    state.x142 = state.x13 ^ state.x142;

    state.x142 = state.x7 & state.x142;

    state.x142 = state.x160 ^ state.x142;

    // x50 is updated here. Earlier steps read its entry value as a mask, and the later x58/x26
    // group uses the new value.
    state.x50 = state.x142 ^ state.x50;

    state.x142 = state.x15 & state.x61;

    state.x111 = state.x142 ^ state.x111;

    state.x111 = state.x31 | state.x111;

    state.x111 = state.x128 ^ state.x111;

    state.x94 = state.x111 ^ state.x94;

    state.x94 = state.x94 & state.x7;

    state.x94 = state.x71 ^ state.x94;

    // x28 is updated, then combined with x6 and x36. x160 and x128 both get x6 AND NOT x28 AND NOT
    // x36 so that each can later diverge.
    state.x28 = state.x94 ^ state.x28;

    state.x94 = state.x28 | state.x6;

    state.x94 = state.x36 & ~state.x94;

    state.x71 = state.x28 | state.x36;

    state.x111 = state.x28 | state.x6;

    state.x128 = state.x6 & ~state.x28;

    state.x160 = state.x128 & ~state.x36;

    state.x128 = state.x128 & ~state.x36;

    state.x13 = state.x6 & ~state.x28;

    state.x142 = state.x142 & ~state.x39;

    state.x103 = state.x142 & state.x31;

    state.x103 = state.x136 ^ state.x103;

    state.x68 = state.x103 ^ state.x68;

    state.x68 = state.x7 & ~state.x68;

    state.x142 = state.x31 & ~state.x142;

    state.x142 = state.x151 ^ state.x142;

    state.x159 = state.x142 ^ state.x159;

    state.x68 = state.x159 ^ state.x68;

    // x54 receives its result, and x68 is immediately reused as x54 AND NOT x0.
    state.x54 = state.x68 ^ state.x54;

    state.x68 = state.x54 & ~state.x0;

    state.x115 = state.x48 & ~state.x115;

    state.x115 = state.x95 ^ state.x115;

    state.x107 = state.x115 ^ state.x107;

    // x19 gets its first update. The long block after it mixes x19 with x3, x11, x35, x91, x92,
    // x116, x125, x134 and x57.
    state.x19 = state.x107 ^ state.x19;

    state.x107 = state.x3 & ~state.x19;

    state.x107 = state.x134 ^ state.x107;

    state.x107 = state.x107 & ~state.x11;

    state.x162 = state.x19 | state.x162;

    state.x162 = state.x91 ^ state.x162;

    state.x162 = state.x162 ^ state.x11;

    state.x115 = state.x92 & ~state.x19;

    state.x115 = state.x116 ^ state.x115;

    state.x95 = state.x19 | state.x91;

    state.x95 = state.x3 ^ state.x95;

    state.x108 = state.x95 ^ state.x108;

    state.x95 = state.x35 & ~state.x19;

    state.x95 = state.x92 ^ state.x95;

    state.x95 = state.x95 & state.x11;

    state.x159 = state.x19 | state.x35;

    state.x159 = state.x91 ^ state.x159;

    state.x159 = state.x11 | state.x159;

    state.x142 = state.x19 | state.x35;

    state.x151 = state.x116 ^ state.x19;

    state.x151 = state.x11 & ~state.x151;

    state.x151 = state.x142 ^ state.x151;

    state.x151 = state.x57 | state.x151;

    state.x142 = state.x3 & ~state.x19;

    state.x142 = state.x11 | state.x142;

    state.x103 = state.x134 & ~state.x19;

    // x134 XOR (x134 AND NOT x19) reduces to x134 AND x19. With x134=1 and x19=0 it gives 0.
    state.x103 = state.x134 ^ state.x103;

    state.x126 = state.x103 ^ state.x126;

    state.x126 = state.x57 | state.x126;

    state.x107 = state.x103 ^ state.x107;

    state.x107 = state.x57 | state.x107;

    state.x95 = state.x103 ^ state.x95;

    state.x95 = state.x95 & ~state.x57;

    state.x95 = state.x19 ^ state.x95;

    state.x95 = state.x27 & ~state.x95;

    state.x161 = state.x103 ^ state.x161;

    state.x103 = state.x11 | state.x19;

    state.x151 = state.x103 ^ state.x151;

    state.x151 = state.x27 & ~state.x151;

    state.x103 = state.x116 & ~state.x19;

    state.x103 = state.x35 ^ state.x103;

    state.x103 = state.x103 & state.x11;

    state.x103 = state.x35 ^ state.x103;

    state.x103 = state.x57 | state.x103;

    state.x136 = state.x19 | state.x91;

    state.x134 = state.x134 & ~state.x19;

    state.x134 = state.x92 ^ state.x134;

    state.x75 = state.x134 ^ state.x75;

    state.x75 = state.x75 & ~state.x57;

    state.x75 = state.x162 ^ state.x75;

    state.x162 = state.x125 & ~state.x19;

    state.x162 = state.x3 ^ state.x162;

    state.x162 = state.x162 & state.x11;

    state.x162 = state.x136 ^ state.x162;

    state.x126 = state.x162 ^ state.x126;

    state.x116 = state.x116 & ~state.x19;

    state.x116 = state.x91 ^ state.x116;

    state.x91 = state.x11 & ~state.x116;

    state.x91 = state.x115 ^ state.x91;

    state.x103 = state.x91 ^ state.x103;

    state.x151 = state.x103 ^ state.x151;

    // x42 and, shortly after, x38 each take one finished combination. The x151 and x95 chains that
    // feed them end there.
    state.x42 = state.x151 ^ state.x42;

    state.x142 = state.x116 ^ state.x142;

    state.x107 = state.x142 ^ state.x107;

    state.x95 = state.x107 ^ state.x95;

    state.x38 = state.x95 ^ state.x38;

    state.x163 = state.x19 | state.x163;

    state.x163 = state.x125 ^ state.x163;

    state.x159 = state.x163 ^ state.x159;

    state.x159 = state.x159 & ~state.x57;

    state.x159 = state.x161 ^ state.x159;

    state.x159 = state.x27 & ~state.x159;

    state.x159 = state.x126 ^ state.x159;

    // x24 is updated here and immediately combined with x2, x135, x149, x32 and x0. Much of the
    // next stretch depends on reading this new x24.
    state.x24 = state.x159 ^ state.x24;

    state.x159 = state.x2 | state.x24;

    state.x93 = state.x159 ^ state.x93;

    state.x158 = state.x93 ^ state.x158;

    state.x158 = state.x32 & ~state.x158;

    state.x159 = state.x135 | state.x159;

    state.x159 = state.x149 | state.x159;

    state.x89 = state.x24 & state.x89;

    state.x89 = state.x32 ^ state.x89;

    state.x126 = state.x135 | state.x24;

    state.x161 = state.x24 & state.x120;

    state.x125 = state.x2 ^ state.x24;

    state.x95 = state.x149 | state.x125;

    state.x107 = state.x125 & ~state.x135;

    state.x107 = state.x2 ^ state.x107;

    state.x142 = state.x125 ^ state.x135;

    state.x116 = state.x125 & ~state.x135;

    state.x151 = state.x24 & state.x32;

    state.x151 = state.x0 | state.x151;

    state.x151 = state.x89 ^ state.x151;

    state.x89 = state.x2 & ~state.x24;

    state.x103 = state.x89 & ~state.x135;

    state.x103 = state.x103 & ~state.x149;

    state.x159 = state.x89 ^ state.x159;

    state.x159 = state.x32 & ~state.x159;

    state.x91 = state.x89 | state.x24;

    state.x115 = state.x91 ^ state.x135;

    state.x103 = state.x115 ^ state.x103;

    state.x89 = state.x89 & ~state.x149;

    state.x89 = state.x93 ^ state.x89;

    state.x89 = state.x32 & state.x89;

    state.x89 = state.x103 ^ state.x89;

    state.x103 = state.x24 & state.x2;

    state.x93 = state.x103 & ~state.x149;

    state.x93 = state.x107 ^ state.x93;

    state.x93 = state.x32 & ~state.x93;

    state.x115 = state.x103 & ~state.x135;

    // x103 XOR (x103 AND NOT x135) reduces to x103 AND x135, where x103 is x24 AND x2 at this
    // point.
    state.x115 = state.x103 ^ state.x115;

    state.x95 = state.x115 ^ state.x95;

    state.x95 = state.x32 & ~state.x95;

    state.x115 = state.x115 & ~state.x149;

    state.x115 = state.x126 ^ state.x115;

    state.x93 = state.x115 ^ state.x93;

    state.x103 = state.x149 | state.x103;

    state.x103 = state.x142 ^ state.x103;

    state.x159 = state.x103 ^ state.x159;

    state.x103 = state.x164 ^ state.x24;

    state.x142 = state.x24 & ~state.x120;

    state.x142 = state.x150 ^ state.x142;

    state.x115 = state.x24 & state.x150;

    state.x157 = state.x115 ^ state.x157;

    state.x115 = state.x24 & ~state.x135;

    state.x140 = state.x24 ^ state.x140;

    state.x126 = state.x149 & ~state.x140;

    state.x126 = state.x107 ^ state.x126;

    state.x95 = state.x126 ^ state.x95;

    state.x126 = state.x24 & ~state.x164;

    state.x126 = state.x164 ^ state.x126;

    state.x113 = state.x24 & ~state.x113;

    state.x113 = state.x120 ^ state.x113;

    state.x107 = state.x24 & ~state.x2;

    // x107 is x24 AND NOT x2, so x24 AND NOT x107 equals x24 AND x2. The masking form keeps x107
    // available for the x162 and x140 steps that follow.
    state.x162 = state.x24 & ~state.x107;

    state.x136 = state.x135 | state.x162;

    state.x136 = state.x125 ^ state.x136;

    state.x136 = state.x136 & ~state.x149;

    state.x136 = state.x140 ^ state.x136;

    state.x158 = state.x136 ^ state.x158;

    state.x116 = state.x162 ^ state.x116;

    state.x115 = state.x162 ^ state.x115;

    state.x162 = state.x107 & ~state.x135;

    state.x162 = state.x107 ^ state.x162;

    state.x136 = state.x32 & ~state.x162;

    state.x140 = state.x135 | state.x107;

    state.x140 = state.x107 ^ state.x140;

    state.x140 = state.x149 & ~state.x140;

    state.x140 = state.x125 ^ state.x140;

    state.x136 = state.x140 ^ state.x136;

    state.x140 = state.x149 | state.x107;

    state.x140 = state.x115 ^ state.x140;

    state.x140 = state.x32 & state.x140;

    state.x140 = state.x162 ^ state.x140;

    state.x107 = state.x135 | state.x107;

    state.x107 = state.x91 ^ state.x107;

    state.x107 = state.x149 | state.x107;

    state.x107 = state.x116 ^ state.x107;

    // x107's chain ends with a plain XOR with x32 rather than with its own prior value. x107 is
    // then free to be reused.
    state.x107 = state.x107 ^ state.x32;

    state.x116 = state.x24 & ~state.x76;

    state.x116 = state.x79 ^ state.x116;

    state.x91 = state.x0 | state.x116;

    state.x91 = state.x113 ^ state.x91;

    state.x116 = state.x0 | state.x116;

    state.x116 = state.x76 ^ state.x116;

    state.x113 = state.x24 & ~state.x32;

    state.x113 = state.x120 ^ state.x113;

    state.x113 = state.x0 | state.x113;

    state.x113 = state.x142 ^ state.x113;

    state.x79 = state.x24 & ~state.x79;

    state.x79 = state.x164 ^ state.x79;

    state.x79 = state.x0 | state.x79;

    state.x79 = state.x161 ^ state.x79;

    state.x161 = state.x24 & ~state.x32;

    state.x161 = state.x32 ^ state.x161;

    state.x164 = state.x161 & ~state.x0;

    state.x164 = state.x24 ^ state.x164;

    state.x161 = state.x0 | state.x161;

    state.x76 = state.x24 & state.x76;

    state.x76 = state.x32 ^ state.x76;

    state.x161 = state.x76 ^ state.x161;

    state.x142 = state.x0 | state.x76;

    state.x142 = state.x103 ^ state.x142;

    state.x120 = state.x24 & ~state.x32;

    state.x120 = state.x0 | state.x120;

    state.x120 = state.x126 ^ state.x120;

    state.x150 = state.x24 & state.x150;

    state.x150 = state.x16 ^ state.x150;

    state.x150 = state.x0 & state.x150;

    state.x150 = state.x103 ^ state.x150;

    state.x87 = state.x163 ^ state.x87;

    state.x87 = state.x57 | state.x87;

    state.x87 = state.x108 ^ state.x87;

    state.x87 = state.x87 & state.x27;

    state.x87 = state.x75 ^ state.x87;

    // x44 is updated and then paired with x6 and x28. The x75 lines show the same value being
    // copied so that x163 and x75 can each be narrowed by x36.
    state.x44 = state.x87 ^ state.x44;

    state.x87 = state.x44 & ~state.x6;

    state.x75 = state.x6 & ~state.x44;

    state.x108 = state.x75 & ~state.x28;

    // x75 XOR (x75 AND NOT x28) reduces to x75 AND x28.
    state.x108 = state.x75 ^ state.x108;

    state.x108 = state.x108 & ~state.x36;

    state.x75 = state.x75 & ~state.x28;

    state.x75 = state.x87 ^ state.x75;

    state.x163 = state.x75 & ~state.x36;

    state.x75 = state.x75 & ~state.x36;

    state.x103 = state.x44 ^ state.x6;

    state.x126 = state.x103 & ~state.x28;

    state.x162 = state.x44 & state.x6;

    state.x115 = state.x6 & ~state.x162;

    state.x71 = state.x115 ^ state.x71;

    state.x125 = state.x28 | state.x115;

    state.x125 = state.x87 ^ state.x125;

    state.x125 = state.x125 ^ state.x36;

    state.x111 = state.x115 ^ state.x111;

    state.x134 = state.x111 & ~state.x36;

    state.x75 = state.x111 ^ state.x75;

    state.x13 = state.x162 ^ state.x13;

    state.x160 = state.x13 ^ state.x160;

    state.x92 = state.x162 & ~state.x28;

    state.x92 = state.x92 & ~state.x36;

    state.x92 = state.x115 ^ state.x92;

    state.x115 = state.x28 | state.x162;

    state.x67 = state.x6 | state.x44;

    state.x114 = state.x67 & ~state.x28;

    state.x123 = state.x28 | state.x67;

    // x67 XOR (x28 OR x67) leaves x28 AND NOT x67, which is then XORed with x36.
    state.x123 = state.x67 ^ state.x123;

    state.x123 = state.x123 ^ state.x36;

    state.x59 = state.x28 | state.x67;

    state.x59 = state.x87 ^ state.x59;

    // x72 here still holds the x36 accumulation value from much earlier, and it is now extended
    // with x59 before its next use.
    state.x72 = state.x59 ^ state.x72;

    state.x59 = state.x67 & ~state.x28;

    state.x59 = state.x162 ^ state.x59;

    state.x59 = state.x59 & ~state.x36;

    state.x87 = state.x67 & ~state.x6;

    state.x163 = state.x87 ^ state.x163;

    state.x126 = state.x87 ^ state.x126;

    state.x128 = state.x126 ^ state.x128;

    state.x126 = state.x36 & ~state.x126;

    state.x126 = state.x111 ^ state.x126;

    state.x111 = state.x28 | state.x87;

    state.x111 = state.x162 ^ state.x111;

    state.x134 = state.x111 ^ state.x134;

    state.x114 = state.x87 ^ state.x114;

    state.x114 = state.x36 | state.x114;

    state.x114 = state.x13 ^ state.x114;

    state.x67 = state.x28 | state.x67;

    state.x67 = state.x103 ^ state.x67;

    state.x59 = state.x67 ^ state.x59;

    state.x48 = state.x78 & state.x48;

    state.x48 = state.x69 ^ state.x48;

    state.x86 = state.x48 | state.x86;

    state.x86 = state.x131 ^ state.x86;

    // x1 takes the x86 chain's result. The block after it builds many combinations of x1 with x17,
    // x25 and x33.
    state.x1 = state.x86 ^ state.x1;

    state.x86 = state.x17 & state.x1;

    state.x131 = state.x17 & ~state.x86;

    state.x131 = state.x25 | state.x131;

    state.x131 = state.x33 & state.x131;

    state.x73 = state.x86 ^ state.x73;

    state.x73 = state.x33 & ~state.x73;

    state.x133 = state.x73 ^ state.x133;

    state.x133 = state.x63 | state.x133;

    state.x73 = state.x86 & ~state.x25;

    state.x73 = state.x86 ^ state.x73;

    state.x86 = state.x33 & state.x73;

    state.x73 = state.x33 & ~state.x73;

    state.x48 = state.x1 ^ state.x17;

    state.x69 = state.x25 | state.x48;

    state.x78 = state.x25 | state.x48;

    // x48 XOR (x25 OR x48) reduces to x25 AND NOT x48. With x48=0 and x25=1 it gives 1.
    state.x78 = state.x48 ^ state.x78;

    state.x78 = state.x33 & ~state.x78;

    state.x67 = state.x48 & ~state.x25;

    state.x67 = state.x48 ^ state.x67;

    state.x86 = state.x67 ^ state.x86;

    state.x131 = state.x67 ^ state.x131;

    state.x85 = state.x48 ^ state.x85;

    state.x78 = state.x85 ^ state.x78;

    state.x78 = state.x9 | state.x78;

    state.x78 = state.x131 ^ state.x78;

    state.x78 = state.x63 | state.x78;

    state.x131 = state.x33 & state.x85;

    state.x85 = state.x85 & ~state.x33;

    state.x48 = state.x25 | state.x48;

    state.x48 = state.x1 ^ state.x48;

    state.x67 = state.x1 & ~state.x17;

    state.x67 = state.x67 ^ state.x25;

    state.x85 = state.x67 ^ state.x85;

    state.x103 = state.x25 | state.x1;

    state.x103 = state.x33 & ~state.x103;

    state.x103 = state.x48 ^ state.x103;

    state.x103 = state.x103 & ~state.x9;

    state.x48 = state.x1 | state.x17;

    state.x13 = state.x33 & state.x48;

    state.x13 = state.x67 ^ state.x13;

    state.x103 = state.x13 ^ state.x103;

    state.x48 = state.x48 & ~state.x17;

    state.x131 = state.x48 ^ state.x131;

    state.x131 = state.x9 | state.x131;

    state.x131 = state.x86 ^ state.x131;

    state.x131 = state.x63 & state.x131;

    state.x65 = state.x1 | state.x65;

    state.x65 = state.x97 ^ state.x65;

    // x60 is updated from the x65 chain, and the following block masks x128, x71, x94, x115, x92,
    // x59, x72 and x160 with it.
    state.x60 = state.x65 ^ state.x60;

    state.x65 = state.x38 | state.x60;

    state.x128 = state.x60 & ~state.x128;

    state.x128 = state.x75 ^ state.x128;

    state.x71 = state.x60 & state.x71;

    state.x71 = state.x108 ^ state.x71;

    state.x71 = state.x71 | state.x52;

    state.x108 = state.x60 & ~state.x22;

    state.x75 = state.x22 | state.x108;

    state.x94 = state.x60 & ~state.x94;

    state.x94 = state.x134 ^ state.x94;

    state.x115 = state.x60 & ~state.x115;

    state.x115 = state.x163 ^ state.x115;

    state.x115 = state.x52 | state.x115;

    state.x163 = state.x22 | state.x60;

    state.x92 = state.x60 & state.x92;

    state.x92 = state.x125 ^ state.x92;

    state.x71 = state.x92 ^ state.x71;

    // x3 takes its update only here. Its many earlier reads all used the entry value.
    state.x3 = state.x71 ^ state.x3;

    state.x59 = state.x60 & ~state.x59;

    state.x59 = state.x126 ^ state.x59;

    state.x115 = state.x59 ^ state.x115;

    // The x115 chain ends by XORing with x17 instead of with x115's own prior contents.
    state.x115 = state.x115 ^ state.x17;

    state.x59 = state.x60 & state.x22;

    state.x126 = state.x22 & ~state.x60;

    state.x71 = state.x38 & ~state.x126;

    state.x92 = state.x22 & ~state.x126;

    state.x72 = state.x60 & state.x72;

    state.x72 = state.x123 ^ state.x72;

    state.x72 = state.x52 | state.x72;

    state.x72 = state.x94 ^ state.x72;

    // x23 and then x5 take their updates. The later x27 and x84 groups read the new x5.
    state.x23 = state.x72 ^ state.x23;

    state.x160 = state.x60 & state.x160;

    state.x160 = state.x114 ^ state.x160;

    state.x160 = state.x160 & ~state.x52;

    state.x160 = state.x128 ^ state.x160;

    state.x5 = state.x160 ^ state.x5;

    state.x160 = state.x60 ^ state.x22;

    state.x127 = state.x1 | state.x127;

    state.x127 = state.x80 ^ state.x127;

    state.x10 = state.x127 ^ state.x10;

    state.x127 = state.x1 & ~state.x25;

    state.x127 = state.x17 ^ state.x127;

    state.x73 = state.x127 ^ state.x73;

    state.x127 = state.x25 | state.x1;

    // x1 XOR (x25 OR x1) reduces to x25 AND NOT x1 before being masked by x33.
    state.x127 = state.x1 ^ state.x127;

    state.x80 = state.x33 & ~state.x127;

    state.x80 = state.x69 ^ state.x80;

    state.x80 = state.x9 | state.x80;

    state.x137 = state.x1 | state.x137;

    state.x137 = state.x152 ^ state.x137;

    // x8 is updated here and then ANDed with the x151, x157, x76, x120, x161, x164 and x110 words
    // prepared in the x24/x32 stretch.
    state.x8 = state.x137 ^ state.x8;

    state.x151 = state.x8 & state.x151;

    state.x151 = state.x116 ^ state.x151;

    state.x151 = state.x62 & state.x151;

    state.x157 = state.x8 & state.x157;

    state.x157 = state.x79 ^ state.x157;

    state.x157 = state.x157 | state.x62;

    state.x76 = state.x8 & state.x76;

    state.x76 = state.x139 ^ state.x76;

    state.x76 = state.x62 | state.x76;

    state.x120 = state.x8 & state.x120;

    state.x120 = state.x91 ^ state.x120;

    state.x120 = state.x120 & ~state.x62;

    state.x161 = state.x8 & state.x161;

    state.x161 = state.x113 ^ state.x161;

    state.x76 = state.x161 ^ state.x76;

    state.x41 = state.x76 ^ state.x41;

    state.x164 = state.x8 & ~state.x164;

    state.x164 = state.x142 ^ state.x164;

    state.x157 = state.x164 ^ state.x157;

    state.x27 = state.x157 ^ state.x27;

    state.x157 = state.x5 & ~state.x27;

    // x5 XOR (x5 AND NOT x27) reduces to x5 AND x27.
    state.x157 = state.x5 ^ state.x157;

    state.x142 = state.x27 | state.x5;

    state.x76 = state.x5 ^ state.x27;

    state.x161 = state.x5 & ~state.x27;

    state.x151 = state.x164 ^ state.x151;

    state.x31 = state.x151 ^ state.x31;

    state.x110 = state.x8 & state.x110;

    state.x110 = state.x150 ^ state.x110;

    state.x120 = state.x110 ^ state.x120;

    state.x84 = state.x120 ^ state.x84;

    state.x120 = state.x5 | state.x84;

    state.x110 = state.x5 & ~state.x84;

    state.x64 = state.x64 & ~state.x1;

    state.x64 = state.x145 ^ state.x64;

    // x58 takes its update and is paired with x34 and x42 to build the masks used by the x26
    // block.
    state.x58 = state.x64 ^ state.x58;

    state.x64 = state.x42 & state.x58;

    state.x145 = state.x34 ^ state.x58;

    state.x150 = state.x42 & state.x145;

    state.x151 = state.x34 & ~state.x58;

    state.x164 = state.x58 | state.x151;

    state.x113 = state.x34 | state.x58;

    state.x91 = state.x58 & ~state.x34;

    state.x139 = state.x58 & ~state.x91;

    state.x79 = state.x50 & ~state.x91;

    state.x116 = state.x1 & ~state.x25;

    state.x137 = state.x116 & ~state.x33;

    state.x137 = state.x9 | state.x137;

    state.x137 = state.x85 ^ state.x137;

    state.x133 = state.x137 ^ state.x133;

    state.x40 = state.x133 ^ state.x40;

    state.x140 = state.x40 & ~state.x140;

    state.x140 = state.x136 ^ state.x140;

    // Second update of x15, which now also depends on x40 and x140.
    state.x15 = state.x140 ^ state.x15;

    state.x140 = state.x15 & ~state.x23;

    state.x136 = state.x31 | state.x15;

    state.x133 = state.x15 & state.x23;

    state.x89 = state.x40 & ~state.x89;

    state.x89 = state.x158 ^ state.x89;

    state.x89 = state.x89 ^ state.x1;

    state.x158 = state.x89 & state.x115;

    state.x95 = state.x40 & ~state.x95;

    state.x95 = state.x107 ^ state.x95;

    // x37 gets its second update here, and x19 gets its second shortly after. Steps below that
    // read x37 or x19 see these newer values.
    state.x37 = state.x95 ^ state.x37;

    state.x95 = state.x37 & ~state.x5;

    state.x107 = state.x5 | state.x37;

    state.x93 = state.x40 & state.x93;

    state.x93 = state.x159 ^ state.x93;

    state.x19 = state.x93 ^ state.x19;

    state.x93 = state.x19 & ~state.x27;

    state.x159 = state.x27 | state.x19;

    state.x116 = state.x33 & state.x116;

    state.x116 = state.x127 ^ state.x116;

    state.x116 = state.x9 | state.x116;

    state.x116 = state.x73 ^ state.x116;

    state.x131 = state.x116 ^ state.x131;

    // x26 is updated from the x131 chain. The long block after it combines x26 with x34, x58, x42,
    // x91, x135, x2, x145 and x164.
    state.x26 = state.x131 ^ state.x26;

    state.x131 = state.x26 & ~state.x113;

    state.x131 = state.x42 & state.x131;

    state.x73 = state.x26 & ~state.x58;

    state.x73 = state.x42 | state.x73;

    state.x113 = state.x113 ^ state.x26;

    state.x131 = state.x113 ^ state.x131;

    state.x127 = state.x26 & state.x34;

    state.x127 = state.x58 ^ state.x127;

    state.x127 = state.x42 & state.x127;

    state.x137 = state.x26 & ~state.x91;

    state.x137 = state.x151 ^ state.x137;

    state.x85 = state.x42 & state.x137;

    state.x85 = state.x139 ^ state.x85;

    state.x152 = state.x26 & state.x164;

    state.x152 = state.x34 ^ state.x152;

    state.x64 = state.x152 ^ state.x64;

    state.x64 = state.x50 & state.x64;

    state.x152 = state.x135 | state.x26;

    state.x69 = state.x2 | state.x152;

    state.x152 = state.x2 | state.x152;

    state.x152 = state.x26 ^ state.x152;

    state.x128 = state.x26 & ~state.x34;

    state.x128 = state.x145 ^ state.x128;

    state.x114 = state.x42 & state.x128;

    state.x128 = state.x128 & ~state.x42;

    state.x72 = state.x26 & ~state.x139;

    state.x72 = state.x58 ^ state.x72;

    state.x94 = state.x26 & state.x135;

    state.x123 = state.x94 & ~state.x34;

    state.x123 = state.x118 ^ state.x123;

    state.x123 = state.x123 & ~state.x105;

    state.x125 = state.x94 & ~state.x2;

    state.x134 = state.x94 ^ state.x2;

    state.x134 = state.x134 | state.x34;

    state.x134 = state.x94 ^ state.x134;

    state.x134 = state.x105 | state.x134;

    state.x97 = state.x26 & ~state.x91;

    state.x97 = state.x91 ^ state.x97;

    state.x97 = state.x97 & ~state.x42;

    state.x97 = state.x137 ^ state.x97;

    state.x79 = state.x97 ^ state.x79;

    state.x97 = state.x135 ^ state.x26;

    state.x69 = state.x97 ^ state.x69;

    state.x137 = state.x34 & state.x69;

    state.x137 = state.x105 | state.x137;

    state.x69 = state.x34 & ~state.x69;

    state.x86 = state.x2 | state.x97;

    state.x48 = state.x86 | state.x34;

    state.x48 = state.x152 ^ state.x48;

    state.x134 = state.x48 ^ state.x134;

    state.x134 = state.x10 & state.x134;

    state.x86 = state.x86 & ~state.x34;

    state.x48 = state.x26 & ~state.x135;

    state.x96 = state.x48 ^ state.x96;

    state.x96 = state.x96 & ~state.x105;

    state.x152 = state.x48 ^ state.x2;

    state.x48 = state.x26 & ~state.x48;

    state.x48 = state.x2 | state.x48;

    state.x48 = state.x94 ^ state.x48;

    state.x48 = state.x34 & ~state.x48;

    state.x48 = state.x97 ^ state.x48;

    state.x13 = state.x26 & state.x91;

    state.x13 = state.x91 ^ state.x13;

    state.x13 = state.x42 & ~state.x13;

    state.x13 = state.x113 ^ state.x13;

    state.x64 = state.x13 ^ state.x64;

    state.x13 = state.x26 & ~state.x34;

    state.x13 = state.x58 ^ state.x13;

    state.x128 = state.x13 ^ state.x128;

    state.x128 = state.x50 & ~state.x128;

    state.x113 = state.x42 & ~state.x13;

    state.x113 = state.x72 ^ state.x113;

    state.x113 = state.x50 & state.x113;

    state.x72 = state.x26 & ~state.x145;

    state.x72 = state.x145 ^ state.x72;

    state.x150 = state.x72 ^ state.x150;

    state.x150 = state.x50 & ~state.x150;

    state.x150 = state.x85 ^ state.x150;

    state.x150 = state.x4 | state.x150;

    state.x72 = state.x42 & ~state.x72;

    state.x85 = state.x26 & ~state.x151;

    state.x85 = state.x145 ^ state.x85;

    state.x85 = state.x42 | state.x85;

    state.x85 = state.x13 ^ state.x85;

    state.x113 = state.x85 ^ state.x113;

    state.x150 = state.x113 ^ state.x150;

    // Second update of x7, which is then immediately ANDed with x136.
    state.x7 = state.x150 ^ state.x7;

    state.x136 = state.x7 & state.x136;

    state.x150 = state.x26 & ~state.x34;

    state.x150 = state.x139 ^ state.x150;

    state.x139 = state.x42 & ~state.x150;

    state.x139 = state.x150 ^ state.x139;

    state.x150 = state.x26 & state.x58;

    state.x150 = state.x145 ^ state.x150;

    state.x145 = state.x42 & state.x150;

    state.x145 = state.x34 ^ state.x145;

    state.x145 = state.x50 & state.x145;

    state.x145 = state.x127 ^ state.x145;

    state.x145 = state.x4 | state.x145;

    state.x73 = state.x150 ^ state.x73;

    state.x128 = state.x73 ^ state.x128;

    state.x145 = state.x128 ^ state.x145;

    // x21 is updated, and the block after it builds values from x21 with x37, x5 and x84.
    state.x21 = state.x145 ^ state.x21;

    state.x145 = state.x37 & ~state.x21;

    state.x128 = state.x37 & ~state.x145;

    state.x107 = state.x145 ^ state.x107;

    state.x107 = state.x107 & ~state.x84;

    state.x107 = state.x21 ^ state.x107;

    state.x73 = state.x5 | state.x145;

    state.x73 = state.x37 ^ state.x73;

    state.x73 = state.x84 | state.x73;

    state.x150 = state.x5 | state.x145;

    state.x127 = state.x145 & ~state.x5;

    state.x113 = state.x21 & ~state.x37;

    state.x85 = state.x5 | state.x113;

    state.x13 = state.x5 | state.x113;

    state.x13 = state.x128 ^ state.x13;

    state.x128 = state.x37 | state.x113;

    state.x85 = state.x128 ^ state.x85;

    state.x85 = state.x84 | state.x85;

    state.x128 = state.x128 & ~state.x5;

    state.x128 = state.x21 ^ state.x128;

    state.x85 = state.x128 ^ state.x85;

    state.x113 = state.x113 & ~state.x5;

    state.x113 = state.x145 ^ state.x113;

    state.x110 = state.x113 ^ state.x110;

    state.x113 = state.x37 | state.x21;

    state.x95 = state.x113 ^ state.x95;

    state.x113 = state.x84 & ~state.x95;

    state.x113 = state.x21 ^ state.x113;

    state.x73 = state.x95 ^ state.x73;

    state.x95 = state.x21 ^ state.x5;

    state.x145 = state.x95 | state.x84;

    state.x145 = state.x127 ^ state.x145;

    state.x95 = state.x95 | state.x84;

    state.x95 = state.x13 ^ state.x95;

    state.x13 = state.x21 ^ state.x37;

    state.x150 = state.x13 ^ state.x150;

    state.x120 = state.x150 ^ state.x120;

    state.x150 = state.x26 & state.x164;

    state.x72 = state.x150 ^ state.x72;

    state.x72 = state.x50 & state.x72;

    state.x72 = state.x131 ^ state.x72;

    state.x72 = state.x72 & ~state.x4;

    state.x72 = state.x79 ^ state.x72;

    // Second update of x57. The copies that follow give x72 and x79 the same AND-NOT and give
    // x131, x150 and x128 the same AND, so that each holds its own copy.
    state.x57 = state.x72 ^ state.x57;

    state.x72 = state.x57 & ~state.x41;

    state.x79 = state.x57 & ~state.x41;

    state.x131 = state.x57 & state.x41;

    state.x150 = state.x57 & state.x41;

    state.x13 = state.x57 & state.x3;

    state.x127 = state.x41 ^ state.x57;

    state.x127 = state.x3 & state.x127;

    state.x128 = state.x57 & state.x41;

    state.x164 = state.x26 & state.x164;

    state.x164 = state.x151 ^ state.x164;

    state.x114 = state.x164 ^ state.x114;

    state.x114 = state.x50 & ~state.x114;

    state.x114 = state.x139 ^ state.x114;

    state.x114 = state.x114 & ~state.x4;

    state.x114 = state.x64 ^ state.x114;

    // x47 receives the x114 chain result.
    state.x47 = state.x114 ^ state.x47;

    state.x114 = state.x135 & ~state.x26;

    state.x64 = state.x114 | state.x26;

    state.x139 = state.x64 & ~state.x2;

    state.x139 = state.x135 ^ state.x139;

    state.x86 = state.x139 ^ state.x86;

    state.x137 = state.x86 ^ state.x137;

    state.x134 = state.x137 ^ state.x134;

    // The x134 chain ends with a plain XOR with x25, and its result is then paired with x115.
    state.x134 = state.x134 ^ state.x25;

    state.x137 = state.x115 | state.x134;

    state.x86 = state.x134 & ~state.x115;

    state.x164 = state.x115 | state.x134;

    state.x151 = state.x134 & ~state.x115;

    state.x69 = state.x139 ^ state.x69;

    state.x64 = state.x64 & ~state.x2;

    state.x64 = state.x64 & ~state.x34;

    state.x64 = state.x125 ^ state.x64;

    state.x64 = state.x10 & ~state.x64;

    state.x141 = state.x114 ^ state.x141;

    state.x141 = state.x141 | state.x34;

    state.x141 = state.x2 ^ state.x141;

    state.x141 = state.x105 | state.x141;

    state.x125 = state.x2 | state.x114;

    state.x125 = state.x135 ^ state.x125;

    state.x91 = state.x34 & state.x125;

    state.x91 = state.x152 ^ state.x91;

    state.x91 = state.x91 & ~state.x105;

    state.x91 = state.x48 ^ state.x91;

    state.x125 = state.x125 & ~state.x34;

    state.x125 = state.x97 ^ state.x125;

    state.x141 = state.x125 ^ state.x141;

    state.x125 = state.x114 & ~state.x2;

    state.x125 = state.x114 ^ state.x125;

    state.x125 = state.x34 & state.x125;

    state.x125 = state.x118 ^ state.x125;

    state.x123 = state.x125 ^ state.x123;

    state.x123 = state.x10 & ~state.x123;

    state.x123 = state.x91 ^ state.x123;

    // x39 receives the last accumulated result.
    state.x39 = state.x123 ^ state.x39;

    // These final words are derived from the new x39 and x31 but are not read again in this
    // method, so they stay in the state for whatever reads it next. x123 and x125 are identical,
    // as are x118 and x48.
    state.x123 = state.x39 & ~state.x31;

    state.x91 = state.x31 ^ state.x39;

    state.x125 = state.x39 & ~state.x31;

    state.x118 = state.x39 & state.x31;

    state.x48 = state.x39 & state.x31;

    // x67 ends the method as (x2 OR x114) XOR x97. Like the words just above, it is left in the
    // state unread here.
    state.x67 = state.x2 | state.x114;

    state.x67 = state.x97 ^ state.x67;
  }
}
