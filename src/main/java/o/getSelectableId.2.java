/*
 * Maps strings to integer ids. ABBI() builds a HashMap whose keys dismissCampaign decodes from the
 * shared byte array getApp, each key paired with a fixed int. The overrides restart and
 * clearPrivateUserAttributes look up the reader's next name or next string in the static map
 * clearPrivateUserAttributes and return -1 on a miss. Every key depends on getApp, and some also
 * depend on the int ABBI, so both must hold their values before ABBI() runs. The lookups only call
 * get on the map. rethrow$ stands apart: it lets a checked throwable leave a method that does not
 * declare it.
 */
package o;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and has no instance fields, so every instance answers lookups the same way
 * from static state. The two overrides differ only in which reader method supplies the key.
 */
public final class getSelectableId implements getSelectable {
    /**
     * Shared source of every decoded key. The field is public and final, so the reference cannot
     * be reassigned, but any class can write its elements, and such writes change what later calls
     * to dismissCampaign produce. The calls in ABBI() index it directly up to 8073. Through
     * offsets they read up to 10779 plus one length byte, so the array must reach that far for
     * ABBI() to finish.
     */
    public static final byte[] getApp;
    /**
     * This int shares its name with the method ABBI(), which Java allows because fields and
     * methods have separate namespaces. ABBI() uses it in two ways: ORed with a constant and
     * narrowed to short to form an offset, and narrowed to byte to form a seed.
     */
    public static final int ABBI;
    /**
     * The map read by both lookups. Only get is called on it here, so lookups do not change it. A
     * key that is absent, or a null key, gives null, which the lookups turn into -1.
     */
    private static final Map<String, Integer> clearPrivateUserAttributes;

    // Builds the lookup from decoded names to their ids.
    private static Map<String, Integer> ABBI() {
        // Starts empty with the default capacity. It resizes as the puts add entries. The order of
        // puts matters only if two calls decode to the same string: the later put then replaces
        // the earlier id.
        Map<String, Integer> map = new HashMap<>();
        // Here the offset is itself a table byte, widened to int with sign extension. A negative
        // byte gives a negative offset. Below -5, the first table read in dismissCampaign uses a
        // negative index and throws ArrayIndexOutOfBoundsException, unless the string has a single
        // character and reads nothing.
        map.put(dismissCampaign(getApp[16], getApp[14], getApp[207]), 464);
        // getApp[207] is the length on the line above and the offset here. Changing that one table
        // byte therefore alters two keys in different ways: one key's size, and the other key's
        // window into the table.
        map.put(dismissCampaign(getApp[207], getApp[1], getApp[7]), 14);
        map.put(dismissCampaign(getApp[808], getApp[258], getApp[48]), 292);
        map.put(dismissCampaign(getApp[3797], getApp[70], getApp[43]), 205);
        // Unary minus promotes the byte to int and nothing narrows it back. A table byte of -128
        // therefore gives offset 128, not -128, and the first byte read is at index 133.
        map.put(dismissCampaign(-getApp[55], getApp[0], getApp[12]), 668);
        // Same unnarrowed negation as the line before, now on getApp[287]. Later calls negate this
        // same byte but cast it to byte and pass it as a seed, so the two uses can differ when the
        // byte is -128.
        map.put(dismissCampaign(-getApp[287], getApp[51], getApp[300]), 107);
        // First call with a literal offset. index starts at 73 + 4 = 77 and is incremented before
        // each read, so the table bytes used are 78, 79, and so on. One byte is read per character
        // after the first: a string of size n reads indices 78 through 76 + n.
        map.put(dismissCampaign(73, getApp[207], getApp[12]), 59);
        // Seed and length come from the same byte b. The first character is 122 - b and the string
        // holds b + 2 characters. For b = 3 that would be 119 and five characters, taking four
        // bytes from index 85 onward.
        map.put(dismissCampaign(80, getApp[657], getApp[657]), 419);
        map.put(dismissCampaign(99, getApp[94], getApp[0]), 54);
        map.put(dismissCampaign(113, getApp[0], getApp[1]), 112);
        map.put(dismissCampaign(138, getApp[70], getApp[107]), 586);
        map.put(dismissCampaign(159, getApp[4], getApp[70]), 159);
        map.put(dismissCampaign(165, getApp[207], getApp[48]), 431);
        // Another call where one byte supplies both seed and length, here getApp[14]. Its window
        // starts at index 180, and its size depends on the same byte that fixes its first
        // character.
        map.put(dismissCampaign(175, getApp[14], getApp[14]), 360);
        map.put(dismissCampaign(184, getApp[258], getApp[20]), 63);
        // This call and the next share seed getApp[7] and length getApp[14], so their keys have
        // equal length and the same first character. They differ only in the table windows read:
        // from index 200 here, from index 209 on the next line.
        map.put(dismissCampaign(195, getApp[7], getApp[14]), 78);
        map.put(dismissCampaign(204, getApp[7], getApp[14]), 500);
        map.put(dismissCampaign(213, getApp[14], getApp[1507]), 463);
        map.put(dismissCampaign(244, getApp[2013], getApp[0]), 19);
        map.put(dismissCampaign(258, getApp[308], getApp[308]), 644);
        map.put(dismissCampaign(276, getApp[258], getApp[14]), 323);
        map.put(dismissCampaign(285, getApp[0], getApp[2]), 553);
        map.put(dismissCampaign(307, getApp[14], getApp[48]), 101);
        map.put(dismissCampaign(317, getApp[258], getApp[657]), 368);
        map.put(dismissCampaign(336, getApp[258], getApp[300]), 774);
        map.put(dismissCampaign(356, getApp[70], getApp[364]), 172);
        map.put(dismissCampaign(380, getApp[14], getApp[2]), 772);
        map.put(dismissCampaign(402, getApp[2], getApp[14]), 596);
        map.put(dismissCampaign(411, getApp[207], getApp[48]), 246);
        // Ids are plain ints boxed into Integer by put. They are not ordered by offset: this one
        // is 8 while its neighbours hold 246 and 698. Lookups depend only on the key-to-id
        // pairing, not on the order of insertion.
        map.put(dismissCampaign(421, getApp[1], getApp[268]), 8);
        map.put(dismissCampaign(433, getApp[94], getApp[714]), 698);
        map.put(dismissCampaign(460, getApp[1], getApp[300]), 432);
        map.put(dismissCampaign(480, getApp[14], getApp[43]), 634);
        map.put(dismissCampaign(483, getApp[0], getApp[20]), 752);
        map.put(dismissCampaign(494, getApp[20], getApp[0]), 798);
        map.put(dismissCampaign(508, getApp[207], getApp[70]), 795);
        map.put(dismissCampaign(514, getApp[7], getApp[12]), 427);
        map.put(dismissCampaign(521, getApp[70], getApp[4]), 270);
        map.put(dismissCampaign(526, getApp[3410], getApp[0]), 399);
        map.put(dismissCampaign(540, getApp[364], getApp[14]), 263);
        map.put(dismissCampaign(549, getApp[138], getApp[43]), 206);
        map.put(dismissCampaign(552, getApp[12], getApp[4]), 421);
        map.put(dismissCampaign(557, getApp[308], getApp[88]), 479);
        map.put(dismissCampaign(593, getApp[7], getApp[14]), 239);
        map.put(dismissCampaign(602, getApp[2], getApp[10]), 706);
        map.put(dismissCampaign(615, getApp[258], getApp[70]), 503);
        map.put(dismissCampaign(621, getApp[7], getApp[0]), 41);
        map.put(dismissCampaign(635, getApp[2], getApp[14]), 370);
        map.put(dismissCampaign(644, getApp[350], getApp[88]), 145);
        map.put(dismissCampaign(680, getApp[364], getApp[7]), 783);
        map.put(dismissCampaign(688, getApp[14], getApp[32]), 699);
        map.put(dismissCampaign(704, getApp[258], getApp[657]), 37);
        map.put(dismissCampaign(723, getApp[12], getApp[88]), 416);
        // OR with 0x2c1 (705) always sets those bits whatever ABBI holds. The cast to short keeps
        // only the low 16 bits. If ABBI has no bits in its low 16, the offset is 705 and the
        // window starts at index 710. Set bits outside 0x2c1 raise the offset, and bit 15 makes it
        // negative.
        map.put(dismissCampaign((short) (ABBI | 0x2c1), getApp[268], getApp[14]), 5);
        map.put(dismissCampaign(768, getApp[12], getApp[10]), 315);
        map.put(dismissCampaign(781, getApp[107], getApp[7]), 720);
        map.put(dismissCampaign(789, getApp[207], getApp[657]), 413);
        map.put(dismissCampaign(808, getApp[10], getApp[529]), 417);
        map.put(dismissCampaign(841, getApp[364], getApp[308]), 470);
        map.put(dismissCampaign(859, getApp[94], getApp[258]), 466);
        map.put(dismissCampaign(882, getApp[7], getApp[70]), 394);
        map.put(dismissCampaign(888, getApp[14], getApp[258]), 741);
        map.put(dismissCampaign(911, getApp[207], getApp[7]), 480);
        map.put(dismissCampaign(919, getApp[364], getApp[4]), 232);
        map.put(dismissCampaign(924, getApp[657], getApp[43]), 485);
        // Both seed and length are negated bytes narrowed back with a cast. For a byte b other
        // than -128, the seed -b gives a starting value of 122 + b. For b = -128, negation yields
        // 128, the cast wraps it back to -128, and the starting value is 250.
        map.put(dismissCampaign(927, (byte) -getApp[5077], (byte) -getApp[55]), 90);
        map.put(dismissCampaign(974, getApp[2], getApp[14]), 765);
        map.put(dismissCampaign(983, getApp[0], getApp[7]), 548);
        map.put(dismissCampaign(991, getApp[0], getApp[43]), 34);
        map.put(dismissCampaign(994, getApp[32], getApp[94]), 313);
        map.put(dismissCampaign(1009, getApp[20], getApp[4]), 385);
        // The OR constant 0x3c0 is 960, so with no other low bits set in ABBI the offset is 960
        // and reading starts at index 965. Because of the OR, bits 6 to 9 of the offset are always
        // set, whatever ABBI holds.
        map.put(dismissCampaign((short) (ABBI | 0x3c0), getApp[0], getApp[4]), 150);
        map.put(dismissCampaign(1019, getApp[0], getApp[32]), 244);
        map.put(dismissCampaign(1035, getApp[308], getApp[10]), 25);
        map.put(dismissCampaign(1048, getApp[258], getApp[123]), 649);
        map.put(dismissCampaign(1076, getApp[0], getApp[364]), 784);
        map.put(dismissCampaign(1100, getApp[138], getApp[43]), 438);
        map.put(dismissCampaign(1103, getApp[207], getApp[258]), 574);
        map.put(dismissCampaign(1126, getApp[94], getApp[51]), 604);
        map.put(dismissCampaign(1130, getApp[258], getApp[268]), 716);
        // This line and the next OR ABBI with 0x440 (1088) and 0x449 (1097), which differ only in
        // bits 0 and 3. If ABBI already has both bits set, the two calls get the same offset and
        // read the same window. Their keys still differ through the seeds getApp[107] and
        // getApp[7] and the lengths getApp[14] and getApp[2].
        map.put(dismissCampaign((short) (ABBI | 0x440), getApp[107], getApp[14]), 606);
        map.put(dismissCampaign((short) (ABBI | 0x449), getApp[7], getApp[2]), 593);
        map.put(dismissCampaign(1173, getApp[657], getApp[434]), 66);
        map.put(dismissCampaign(1190, getApp[1], getApp[10]), 234);
        map.put(dismissCampaign(1203, getApp[88], getApp[699]), 469);
        map.put(dismissCampaign(1241, getApp[94], getApp[51]), 725);
        map.put(dismissCampaign(1245, getApp[10], getApp[107]), 339);
        map.put(dismissCampaign(1266, getApp[0], getApp[70]), 307);
        map.put(dismissCampaign(1272, getApp[2], getApp[167]), 501);
        map.put(dismissCampaign(1274, getApp[308], getApp[12]), 781);
        map.put(dismissCampaign(1281, getApp[20], getApp[10]), 113);
        map.put(dismissCampaign(1294, getApp[207], getApp[657]), 468);
        map.put(dismissCampaign(1313, getApp[107], getApp[14]), 656);
        map.put(dismissCampaign(1322, getApp[2], getApp[48]), 305);
        map.put(dismissCampaign(1332, getApp[300], getApp[12]), 562);
        map.put(dismissCampaign(1339, getApp[364], getApp[268]), 639);
        map.put(dismissCampaign(1351, getApp[308], getApp[20]), 688);
        map.put(dismissCampaign(1362, getApp[1], getApp[268]), 488);
        map.put(dismissCampaign(1374, getApp[70], getApp[12]), 764);
        map.put(dismissCampaign(1381, getApp[12], getApp[714]), 357);
        map.put(dismissCampaign(1408, getApp[107], getApp[4]), 659);
        map.put(dismissCampaign(1413, getApp[657], getApp[0]), 278);
        map.put(dismissCampaign(1427, getApp[107], getApp[0]), 147);
        map.put(dismissCampaign(1441, getApp[207], getApp[107]), 537);
        map.put(dismissCampaign((short) (ABBI | 0x580), getApp[10], getApp[4]), 20);
        map.put(dismissCampaign(1467, getApp[1], getApp[94]), 487);
        // Unlike the unnarrowed -getApp[287] used as an offset near the top, the negation here is
        // cast to byte and passed as a seed. If getApp[287] were -20, the seed would be 20 and the
        // first character value 102.
        map.put(dismissCampaign(1482, (byte) -getApp[287], getApp[94]), 335);
        map.put(dismissCampaign(1497, getApp[258], getApp[2]), 610);
        map.put(dismissCampaign(1519, getApp[51], getApp[10]), 653);
        map.put(dismissCampaign(1532, getApp[0], getApp[20]), 267);
        map.put(dismissCampaign(1543, getApp[7], getApp[434]), 13);
        map.put(dismissCampaign(1560, getApp[0], getApp[434]), 695);
        map.put(dismissCampaign(1577, getApp[3410], getApp[12]), 565);
        map.put(dismissCampaign(1584, getApp[7], getApp[258]), 661);
        // getApp[300] is both seed and length, so the first character and the size rise and fall
        // together if that byte changes. The window begins at index 1612.
        map.put(dismissCampaign(1607, getApp[300], getApp[300]), 200);
        map.put(dismissCampaign(1627, getApp[1], getApp[434]), 366);
        map.put(dismissCampaign(1644, getApp[3410], getApp[94]), 523);
        map.put(dismissCampaign(1659, getApp[7], getApp[20]), 573);
        map.put(dismissCampaign(1670, getApp[14], getApp[7]), 168);
        map.put(dismissCampaign(1678, getApp[207], getApp[4]), 570);
        // Seed from a negated and narrowed getApp[1283]. For a byte of -10, the seed is 10 and the
        // first value is 112. For a byte of 10, the seed is -10 and the first value is 132, which
        // is stored as byte -124 and read back as character 132.
        map.put(dismissCampaign(1683, (byte) -getApp[1283], getApp[32]), 402);
        map.put(dismissCampaign(1699, getApp[70], getApp[70]), 411);
        map.put(dismissCampaign(1705, getApp[107], getApp[20]), 654);
        map.put(dismissCampaign(1716, getApp[308], getApp[286]), 616);
        map.put(dismissCampaign(1755, getApp[1], getApp[657]), 714);
        map.put(dismissCampaign(1774, getApp[94], getApp[434]), 281);
        // 0x6c9 is 1737. When ABBI contributes no extra low bits, reading starts at index 1742,
        // between the windows of the literal offsets 1774 and 1802 around it.
        map.put(dismissCampaign((short) (ABBI | 0x6c9), getApp[7], getApp[20]), 623);
        map.put(dismissCampaign(1802, getApp[107], getApp[268]), 39);
        map.put(dismissCampaign(1814, getApp[0], getApp[48]), 156);
        map.put(dismissCampaign(1824, getApp[258], getApp[10]), 619);
        map.put(dismissCampaign(1837, getApp[12], getApp[7]), 164);
        map.put(dismissCampaign(1845, getApp[107], getApp[14]), 564);
        map.put(dismissCampaign((short) (ABBI | 0x708), getApp[14], getApp[123]), 585);
        map.put(dismissCampaign(1882, getApp[364], getApp[43]), 410);
        map.put(dismissCampaign(1885, getApp[0], getApp[308]), 60);
        map.put(dismissCampaign(1903, getApp[43], getApp[167]), 379);
        map.put(dismissCampaign(1905, getApp[308], getApp[2]), 790);
        map.put(dismissCampaign(1927, getApp[207], getApp[308]), 620);
        map.put(dismissCampaign(1945, getApp[364], getApp[14]), 590);
        map.put(dismissCampaign(1954, getApp[7], getApp[308]), 255);
        map.put(dismissCampaign(1972, getApp[0], getApp[268]), 449);
        map.put(dismissCampaign(1984, getApp[2013], getApp[300]), 524);
        map.put(dismissCampaign(2004, getApp[107], getApp[2]), 18);
        map.put(dismissCampaign(2026, getApp[20], getApp[48]), 514);
        map.put(dismissCampaign(2036, getApp[308], getApp[48]), 10);
        map.put(dismissCampaign((short) (ABBI | 0x7c8), getApp[258], getApp[2071]), 308);
        map.put(dismissCampaign(2075, getApp[364], getApp[48]), 669);
        map.put(dismissCampaign(2085, getApp[207], getApp[20]), 284);
        map.put(dismissCampaign(2096, getApp[308], getApp[14]), 48);
        map.put(dismissCampaign(2105, getApp[7], getApp[364]), 185);
        map.put(dismissCampaign(2129, getApp[258], getApp[48]), 646);
        map.put(dismissCampaign(2139, getApp[3410], getApp[268]), 103);
        map.put(dismissCampaign(2151, getApp[48], getApp[12]), 535);
        map.put(dismissCampaign(2158, getApp[0], getApp[32]), 679);
        map.put(dismissCampaign((short) (ABBI | 0x848), getApp[364], getApp[2]), 777);
        map.put(dismissCampaign(2196, getApp[94], getApp[7]), 575);
        map.put(dismissCampaign(2204, getApp[2], getApp[657]), 153);
        map.put(dismissCampaign(2223, getApp[20], getApp[20]), 685);
        map.put(dismissCampaign(2234, getApp[20], getApp[12]), 522);
        map.put(dismissCampaign(2241, getApp[107], getApp[123]), 192);
        // Only the seed is negated here, from getApp[5077]. The length stays an ordinary table
        // byte, unlike the earlier call that negated both arguments from getApp[5077] and
        // getApp[55].
        map.put(dismissCampaign(2269, (byte) -getApp[5077], getApp[48]), 238);
        map.put(dismissCampaign(2279, getApp[2], getApp[258]), 330);
        map.put(dismissCampaign((short) (ABBI | 0x8c8), getApp[3410], getApp[4]), 134);
        map.put(dismissCampaign(2307, getApp[123], getApp[70]), 751);
        map.put(dismissCampaign(2313, getApp[1], getApp[43]), 733);
        map.put(dismissCampaign(2316, getApp[14], getApp[2]), 666);
        map.put(dismissCampaign(2338, getApp[657], getApp[308]), 353);
        map.put(dismissCampaign(2356, getApp[3410], getApp[167]), 216);
        map.put(dismissCampaign((short) (ABBI | 0x900), getApp[7], getApp[70]), 367);
        map.put(dismissCampaign(2364, getApp[7], getApp[14]), 283);
        map.put(dismissCampaign(2373, getApp[268], getApp[268]), 557);
        map.put(dismissCampaign(2385, getApp[364], getApp[2]), 375);
        map.put(dismissCampaign(2407, getApp[10], getApp[123]), 731);
        map.put(dismissCampaign(2435, getApp[207], getApp[167]), 576);
        map.put(dismissCampaign(2437, getApp[94], getApp[167]), 233);
        map.put(dismissCampaign(2439, getApp[94], getApp[7]), 672);
        map.put(dismissCampaign(2447, getApp[88], getApp[264]), 223);
        map.put(dismissCampaign(2477, getApp[14], getApp[43]), 471);
        map.put(dismissCampaign(2480, getApp[7], getApp[20]), 793);
        map.put(dismissCampaign(2491, getApp[7], getApp[12]), 158);
        map.put(dismissCampaign(2498, (byte) -getApp[287], getApp[94]), 525);
        map.put(dismissCampaign(2513, getApp[70], getApp[657]), 403);
        map.put(dismissCampaign(2532, (byte) -getApp[1283], getApp[94]), 86);
        map.put(dismissCampaign(2547, getApp[10], getApp[51]), 52);
        map.put(dismissCampaign((short) (ABBI | 0x9c1), getApp[207], getApp[20]), 213);
        map.put(dismissCampaign(2562, getApp[94], getApp[0]), 73);
        map.put(dismissCampaign(2576, getApp[258], getApp[0]), 703);
        map.put(dismissCampaign(2590, getApp[94], getApp[107]), 29);
        map.put(dismissCampaign(2611, getApp[2], getApp[10]), 365);
        map.put(dismissCampaign(2624, getApp[268], getApp[0]), 121);
        map.put(dismissCampaign(2638, getApp[258], getApp[107]), 730);
        // getApp[94] serves as seed and length. Two later calls repeat this exact pair at offsets
        // 6682 and 10676, so those three keys share first character and size and differ only after
        // the first character.
        map.put(dismissCampaign(2659, getApp[94], getApp[94]), 49);
        map.put(dismissCampaign(2674, getApp[207], getApp[14]), 117);
        map.put(dismissCampaign(2683, getApp[1], getApp[207]), 627);
        map.put(dismissCampaign(2709, getApp[308], getApp[308]), 6);
        map.put(dismissCampaign(2727, getApp[20], getApp[2]), 439);
        map.put(dismissCampaign(2749, getApp[364], getApp[657]), 350);
        map.put(dismissCampaign(2768, getApp[7], getApp[12]), 651);
        map.put(dismissCampaign(2775, getApp[12], getApp[14]), 130);
        map.put(dismissCampaign(2784, getApp[51], getApp[0]), 614);
        map.put(dismissCampaign(2798, getApp[14], getApp[308]), 451);
        map.put(dismissCampaign(2816, getApp[308], getApp[434]), 786);
        map.put(dismissCampaign(2833, getApp[258], getApp[10]), 190);
        map.put(dismissCampaign(2846, getApp[51], getApp[12]), 106);
        map.put(dismissCampaign(2853, getApp[1], getApp[258]), 343);
        // The seed is the negated and narrowed getApp[139]. A later call at offset 8389 uses the
        // same seed with a different length, so the first characters of those two keys match.
        map.put(dismissCampaign(2876, (byte) -getApp[139], getApp[43]), 697);
        map.put(dismissCampaign((short) (ABBI | 0xb09), getApp[51], getApp[14]), 358);
        map.put(dismissCampaign(2888, getApp[0], getApp[7]), 252);
        map.put(dismissCampaign(2896, getApp[20], getApp[207]), 736);
        // getApp[0] is used for both seed and length. The same pair recurs at offsets 9653 and
        // 10293, giving three keys with equal size and first character. Only the windows read from
        // indices 2927, 9658 and 10298 tell them apart.
        map.put(dismissCampaign(2922, getApp[0], getApp[0]), 369);
        map.put(dismissCampaign(2936, getApp[14], getApp[308]), 692);
        map.put(dismissCampaign(2954, getApp[350], getApp[529]), 428);
        map.put(dismissCampaign(2987, getApp[2], getApp[48]), 191);
        map.put(dismissCampaign(2997, getApp[88], getApp[529]), 311);
        map.put(dismissCampaign(3030, getApp[699], getApp[70]), 502);
        map.put(dismissCampaign(3036, getApp[7], getApp[12]), 587);
        map.put(dismissCampaign(3043, getApp[0], getApp[10]), 299);
        map.put(dismissCampaign(3056, getApp[14], getApp[4]), 392);
        map.put(dismissCampaign(3061, getApp[364], getApp[0]), 663);
        map.put(dismissCampaign(3075, getApp[364], getApp[94]), 167);
        map.put(dismissCampaign(3090, getApp[350], getApp[107]), 734);
        map.put(dismissCampaign(3111, (byte) -getApp[287], getApp[51]), 272);
        map.put(dismissCampaign(3115, getApp[7], getApp[51]), 773);
        map.put(dismissCampaign(3119, getApp[350], getApp[20]), 566);
        map.put(dismissCampaign(3130, getApp[207], getApp[167]), 3);
        map.put(dismissCampaign(3132, getApp[14], getApp[32]), 719);
        map.put(dismissCampaign(3148, getApp[308], getApp[70]), 203);
        map.put(dismissCampaign(3154, getApp[364], getApp[434]), 532);
        map.put(dismissCampaign(3171, getApp[88], getApp[88]), 511);
        map.put(dismissCampaign(3207, getApp[14], getApp[3989]), 648);
        map.put(dismissCampaign(3249, getApp[364], getApp[14]), 97);
        map.put(dismissCampaign(3258, getApp[364], getApp[32]), 412);
        map.put(dismissCampaign(3274, getApp[7], getApp[300]), 473);
        map.put(dismissCampaign(3294, getApp[12], getApp[14]), 352);
        map.put(dismissCampaign(3303, getApp[207], getApp[657]), 319);
        map.put(dismissCampaign(3322, getApp[258], getApp[48]), 157);
        map.put(dismissCampaign(3332, getApp[258], getApp[70]), 607);
        map.put(dismissCampaign(3338, getApp[308], getApp[70]), 613);
        map.put(dismissCampaign(3344, getApp[107], getApp[94]), 418);
        map.put(dismissCampaign(3359, getApp[107], getApp[70]), 788);
        map.put(dismissCampaign(3365, getApp[7], getApp[308]), 171);
        map.put(dismissCampaign((short) (ABBI | 0xd01), getApp[364], getApp[10]), 561);
        map.put(dismissCampaign(3396, getApp[12], getApp[7]), 114);
        map.put(dismissCampaign(3404, getApp[308], getApp[20]), 540);
        map.put(dismissCampaign(3415, getApp[123], getApp[7]), 768);
        map.put(dismissCampaign(3423, getApp[70], getApp[434]), 545);
        map.put(dismissCampaign(3440, getApp[258], getApp[14]), 710);
        map.put(dismissCampaign(3449, getApp[699], getApp[48]), 143);
        map.put(dismissCampaign(3459, getApp[94], getApp[20]), 778);
        map.put(dismissCampaign(3470, getApp[20], getApp[434]), 116);
        map.put(dismissCampaign(3487, getApp[2], getApp[70]), 75);
        map.put(dismissCampaign(3493, getApp[123], getApp[10]), 546);
        map.put(dismissCampaign(3506, getApp[0], getApp[94]), 374);
        map.put(dismissCampaign(3521, getApp[207], getApp[1]), 293);
        // getApp[8073] is the highest index passed directly in any call here. Indexing it requires
        // getApp to have at least 8074 elements, apart from how far the offset windows reach.
        map.put(dismissCampaign(3546, getApp[8073], getApp[94]), 626);
        map.put(dismissCampaign(3561, getApp[258], getApp[657]), 690);
        map.put(dismissCampaign(3580, getApp[12], getApp[167]), 231);
        map.put(dismissCampaign((short) (ABBI | 0xdc8), getApp[350], getApp[699]), 95);
        map.put(dismissCampaign(3620, getApp[258], getApp[434]), 285);
        map.put(dismissCampaign(3637, getApp[364], getApp[14]), 597);
        map.put(dismissCampaign((short) (ABBI | 0xe08), getApp[0], getApp[2]), 372);
        // Same negated getApp[1283] seed as earlier calls, paired with length getApp[286]. The
        // size comes from an unrelated byte, so keys starting with this seed can have different
        // lengths.
        map.put(dismissCampaign(3668, (byte) -getApp[1283], getApp[286]), 640);
        map.put(dismissCampaign(3707, getApp[308], getApp[20]), 351);
        map.put(dismissCampaign(3718, getApp[207], getApp[7]), 693);
        map.put(dismissCampaign(3726, getApp[0], getApp[32]), 380);
        map.put(dismissCampaign(3742, getApp[7], getApp[20]), 76);
        map.put(dismissCampaign(3753, getApp[107], getApp[32]), 715);
        map.put(dismissCampaign(3769, getApp[123], getApp[7]), 74);
        map.put(dismissCampaign(3777, getApp[107], getApp[32]), 543);
        map.put(dismissCampaign(3793, getApp[107], getApp[32]), 678);
        map.put(dismissCampaign(3809, getApp[70], getApp[657]), 329);
        map.put(dismissCampaign(3828, getApp[0], getApp[1565]), 609);
        map.put(dismissCampaign(3860, getApp[2], getApp[51]), 81);
        map.put(dismissCampaign(3864, getApp[88], getApp[398]), 44);
        map.put(dismissCampaign(3899, getApp[300], getApp[32]), 179);
        map.put(dismissCampaign(3915, getApp[14], getApp[7]), 94);
        map.put(dismissCampaign(3923, getApp[207], getApp[167]), 552);
        map.put(dismissCampaign(3925, getApp[107], getApp[48]), 38);
        map.put(dismissCampaign(3935, getApp[268], getApp[20]), 348);
        map.put(dismissCampaign(3946, getApp[138], getApp[4]), 93);
        map.put(dismissCampaign(3951, getApp[258], getApp[94]), 288);
        map.put(dismissCampaign((short) (ABBI | 0xf48), getApp[10], getApp[43]), 769);
        // Seed getApp[107] with length getApp[32] repeats across many calls, with offsets such as
        // 3753, 3777, 3793, 3969, 3985, 3968 through the OR, 4038, 4067, 5133 and 6392. All of
        // those keys share size and first character, so any difference between them comes from the
        // table bytes after the first character.
        map.put(dismissCampaign(3969, getApp[107], getApp[32]), 2);
        map.put(dismissCampaign(3985, getApp[107], getApp[32]), 520);
        map.put(dismissCampaign(4001, getApp[207], getApp[48]), 517);
        map.put(dismissCampaign(4011, getApp[308], getApp[20]), 390);
        map.put(dismissCampaign((short) (ABBI | 0xf80), getApp[107], getApp[32]), 56);
        map.put(dismissCampaign(4038, getApp[107], getApp[32]), 301);
        map.put(dismissCampaign(4054, getApp[107], getApp[10]), 280);
        map.put(dismissCampaign(4067, getApp[107], getApp[32]), 603);
        map.put(dismissCampaign(4083, getApp[70], getApp[70]), 162);
        map.put(dismissCampaign(4089, getApp[94], getApp[268]), 104);
        map.put(dismissCampaign(4101, getApp[258], getApp[12]), 141);
        map.put(dismissCampaign(4108, getApp[258], getApp[48]), 376);
        map.put(dismissCampaign(4118, getApp[308], getApp[7]), 381);
        map.put(dismissCampaign(4126, getApp[7], getApp[107]), 544);
        map.put(dismissCampaign(4147, getApp[364], getApp[10]), 530);
        map.put(dismissCampaign(4160, getApp[0], getApp[286]), 69);
        map.put(dismissCampaign(4199, getApp[0], getApp[10]), 445);
        map.put(dismissCampaign(4212, getApp[94], getApp[10]), 709);
        map.put(dismissCampaign(4225, getApp[7], getApp[4]), 321);
        map.put(dismissCampaign(4230, getApp[8073], getApp[2071]), 17);
        map.put(dismissCampaign(4259, (byte) -getApp[5077], getApp[434]), 310);
        map.put(dismissCampaign(4276, getApp[94], getApp[1507]), 437);
        map.put(dismissCampaign(4307, getApp[0], getApp[714]), 701);
        map.put(dismissCampaign(4334, getApp[113], getApp[70]), 68);
        map.put(dismissCampaign(4340, getApp[308], getApp[94]), 611);
        map.put(dismissCampaign(4355, getApp[308], getApp[48]), 62);
        map.put(dismissCampaign(4365, (byte) -getApp[287], getApp[268]), 615);
        map.put(dismissCampaign(4377, getApp[7], getApp[10]), 161);
        map.put(dismissCampaign(4390, getApp[0], getApp[20]), 361);
        map.put(dismissCampaign(4401, getApp[70], getApp[286]), 125);
        map.put(dismissCampaign(4440, getApp[51], getApp[434]), 295);
        map.put(dismissCampaign(4457, (byte) -getApp[287], getApp[32]), 408);
        map.put(dismissCampaign(4473, (byte) -getApp[287], getApp[7]), 268);
        map.put(dismissCampaign(4481, getApp[434], getApp[12]), 386);
        map.put(dismissCampaign(4488, getApp[308], getApp[434]), 393);
        map.put(dismissCampaign(4505, getApp[308], getApp[10]), 657);
        map.put(dismissCampaign(4518, getApp[207], getApp[10]), 79);
        map.put(dismissCampaign(4531, getApp[0], getApp[258]), 382);
        map.put(dismissCampaign(4554, getApp[308], getApp[20]), 782);
        map.put(dismissCampaign(4565, getApp[364], getApp[1]), 637);
        map.put(dismissCampaign(4590, getApp[3410], getApp[434]), 555);
        // 0x11c9 is 4553. It sets bits 0, 3, 6, 7, 8 and 12, so the offset is 4553 when ABBI has
        // no other low bits, and the first read is at index 4558.
        map.put(dismissCampaign((short) (ABBI | 0x11c9), getApp[268], getApp[107]), 215);
        map.put(dismissCampaign(4628, getApp[308], getApp[4]), 146);
        map.put(dismissCampaign(4633, getApp[364], getApp[0]), 563);
        map.put(dismissCampaign(4647, getApp[7], getApp[51]), 577);
        map.put(dismissCampaign(4651, getApp[268], getApp[70]), 32);
        map.put(dismissCampaign(4657, getApp[20], getApp[699]), 356);
        map.put(dismissCampaign(4695, getApp[1], getApp[268]), 636);
        map.put(dismissCampaign(4707, getApp[51], getApp[167]), 4);
        map.put(dismissCampaign(4709, getApp[308], getApp[7]), 128);
        map.put(dismissCampaign(4717, getApp[7], getApp[2]), 118);
        map.put(dismissCampaign(4739, getApp[20], getApp[12]), 384);
        map.put(dismissCampaign(4746, getApp[51], getApp[1]), 334);
        map.put(dismissCampaign(4771, getApp[207], getApp[20]), 424);
        map.put(dismissCampaign(4782, getApp[308], getApp[48]), 629);
        map.put(dismissCampaign(4792, getApp[364], getApp[308]), 435);
        map.put(dismissCampaign(4810, getApp[0], getApp[7]), 724);
        map.put(dismissCampaign(4818, getApp[94], getApp[12]), 761);
        // getApp[55] appears again, now negated, cast to byte and used as a seed. Near the top it
        // was negated without a cast and used as an offset. For a byte of -128 the two uses give
        // 128 as an offset but -128 as a seed.
        map.put(dismissCampaign(4825, (byte) -getApp[55], getApp[167]), 536);
        map.put(dismissCampaign(4827, getApp[107], getApp[14]), 237);
        map.put(dismissCampaign(4836, getApp[20], getApp[51]), 55);
        map.put(dismissCampaign(4840, getApp[107], getApp[0]), 759);
        map.put(dismissCampaign((short) (ABBI | 0x12c0), getApp[657], getApp[300]), 588);
        map.put(dismissCampaign(4874, getApp[308], getApp[207]), 602);
        map.put(dismissCampaign(4900, (byte) -getApp[55], getApp[20]), 165);
        map.put(dismissCampaign(4911, getApp[88], getApp[3989]), 711);
        map.put(dismissCampaign(4953, getApp[7], getApp[0]), 220);
        map.put(dismissCampaign(4967, getApp[94], getApp[167]), 726);
        map.put(dismissCampaign(4969, getApp[268], getApp[20]), 453);
        map.put(dismissCampaign(4980, getApp[94], getApp[167]), 259);
        map.put(dismissCampaign((short) (ABBI | 0x1340), getApp[207], getApp[300]), 177);
        map.put(dismissCampaign(5002, getApp[2013], getApp[32]), 780);
        map.put(dismissCampaign(5018, getApp[7], getApp[7]), 491);
        map.put(dismissCampaign(5026, getApp[94], getApp[14]), 650);
        map.put(dismissCampaign(5035, getApp[258], getApp[434]), 755);
        map.put(dismissCampaign(5052, getApp[0], getApp[94]), 11);
        map.put(dismissCampaign(5067, getApp[7], getApp[268]), 581);
        map.put(dismissCampaign(5079, getApp[0], getApp[20]), 600);
        map.put(dismissCampaign(5090, getApp[364], getApp[10]), 250);
        map.put(dismissCampaign(5103, getApp[258], getApp[10]), 684);
        map.put(dismissCampaign(5116, getApp[364], getApp[7]), 722);
        map.put(dismissCampaign(5124, getApp[207], getApp[12]), 433);
        map.put(dismissCampaign(5131, getApp[286], getApp[167]), 589);
        map.put(dismissCampaign(5133, getApp[107], getApp[32]), 558);
        map.put(dismissCampaign(5149, getApp[3773], getApp[43]), 423);
        map.put(dismissCampaign(5152, getApp[138], getApp[12]), 420);
        map.put(dismissCampaign(5159, getApp[0], getApp[7]), 228);
        map.put(dismissCampaign(5167, getApp[7], getApp[300]), 739);
        map.put(dismissCampaign(5187, getApp[207], getApp[268]), 88);
        map.put(dismissCampaign(5199, getApp[8073], getApp[43]), 456);
        map.put(dismissCampaign(5202, getApp[0], getApp[48]), 641);
        map.put(dismissCampaign(5212, getApp[2013], getApp[14]), 355);
        map.put(dismissCampaign(5221, getApp[0], getApp[4]), 247);
        map.put(dismissCampaign(5226, getApp[364], getApp[714]), 181);
        map.put(dismissCampaign(5253, getApp[3797], getApp[20]), 230);
        map.put(dismissCampaign(5264, getApp[14], getApp[20]), 674);
        // The seed comes from negated getApp[4537], narrowed to byte. The two later calls that use
        // this seed, at 6424 and 8794, pair it with different lengths.
        map.put(dismissCampaign(5275, (byte) -getApp[4537], getApp[657]), 633);
        map.put(dismissCampaign(5294, getApp[14], getApp[258]), 404);
        map.put(dismissCampaign(5317, getApp[207], getApp[268]), 655);
        map.put(dismissCampaign(5329, getApp[0], getApp[10]), 364);
        map.put(dismissCampaign(5342, getApp[350], getApp[264]), 265);
        map.put(dismissCampaign(5372, getApp[3410], getApp[308]), 776);
        map.put(dismissCampaign(5390, getApp[56], getApp[70]), 373);
        map.put(dismissCampaign(5396, getApp[0], getApp[7]), 549);
        map.put(dismissCampaign(5404, getApp[107], getApp[14]), 582);
        map.put(dismissCampaign(5413, getApp[207], getApp[300]), 108);
        map.put(dismissCampaign(5433, getApp[138], getApp[207]), 120);
        map.put(dismissCampaign(5459, getApp[107], getApp[12]), 28);
        map.put(dismissCampaign(5466, getApp[14], getApp[3773]), 138);
        map.put(dismissCampaign(5511, getApp[2], getApp[20]), 124);
        map.put(dismissCampaign(5522, getApp[207], getApp[12]), 560);
        map.put(dismissCampaign(5529, getApp[207], getApp[20]), 450);
        map.put(dismissCampaign(5540, getApp[107], getApp[7]), 496);
        map.put(dismissCampaign(5548, getApp[0], getApp[48]), 391);
        map.put(dismissCampaign((short) (ABBI | 0x1580), getApp[4], getApp[4]), 519);
        map.put(dismissCampaign(5563, getApp[258], getApp[167]), 61);
        map.put(dismissCampaign(5565, getApp[2], getApp[2]), 529);
        map.put(dismissCampaign(5587, getApp[0], getApp[12]), 794);
        map.put(dismissCampaign(5594, getApp[308], getApp[7]), 140);
        map.put(dismissCampaign(5602, getApp[14], getApp[0]), 264);
        map.put(dismissCampaign(5616, getApp[300], getApp[308]), 151);
        // Narrowing ABBI to byte keeps its low 8 bits as the seed. If ABBI were 300, the seed
        // would be 44 and the first value 78. If ABBI were 200, the seed would be -56 and the
        // first value 178.
        map.put(dismissCampaign(5634, (byte) ABBI, getApp[12]), 287);
        map.put(dismissCampaign(5641, getApp[657], getApp[0]), 785);
        map.put(dismissCampaign(5655, getApp[0], getApp[14]), 80);
        map.put(dismissCampaign(5664, getApp[258], getApp[12]), 133);
        map.put(dismissCampaign(5671, getApp[0], getApp[207]), 57);
        map.put(dismissCampaign(5697, getApp[268], getApp[20]), 277);
        map.put(dismissCampaign(5708, getApp[308], getApp[7]), 9);
        map.put(dismissCampaign(5716, getApp[0], getApp[14]), 58);
        map.put(dismissCampaign(5725, getApp[0], getApp[14]), 787);
        map.put(dismissCampaign(5734, getApp[107], getApp[657]), 443);
        map.put(dismissCampaign(5753, getApp[364], getApp[434]), 22);
        map.put(dismissCampaign(5770, getApp[2013], getApp[268]), 362);
        map.put(dismissCampaign(5782, getApp[0], getApp[434]), 631);
        map.put(dismissCampaign(5799, getApp[1], getApp[2071]), 218);
        map.put(dismissCampaign(5828, getApp[0], getApp[268]), 70);
        map.put(dismissCampaign(5840, getApp[308], getApp[286]), 275);
        map.put(dismissCampaign((short) (ABBI | 0x16c1), getApp[207], getApp[123]), 304);
        // The seed is negated getApp[1909], narrowed. Calls at 8292, 8828 and 8910 reuse it with
        // other lengths, so all four keys share a first character.
        map.put(dismissCampaign(5907, (byte) -getApp[1909], getApp[70]), 660);
        map.put(dismissCampaign(5913, getApp[2], getApp[364]), 440);
        map.put(dismissCampaign(5937, getApp[107], getApp[14]), 312);
        map.put(dismissCampaign(5946, getApp[88], getApp[70]), 197);
        map.put(dismissCampaign(5952, getApp[7], getApp[364]), 595);
        map.put(dismissCampaign(5976, getApp[94], getApp[364]), 26);
        map.put(dismissCampaign(6000, getApp[308], getApp[12]), 442);
        map.put(dismissCampaign((short) (ABBI | 0x1741), getApp[207], getApp[4]), 251);
        map.put(dismissCampaign(6012, getApp[308], getApp[7]), 89);
        map.put(dismissCampaign(6020, getApp[138], getApp[12]), 750);
        map.put(dismissCampaign(6027, getApp[12], getApp[308]), 279);
        // The id here is 0. get returns a boxed 0, which the lookups return as 0, distinct from
        // the -1 miss value. The put calls in ABBI() store no negative id, so -1 never collides
        // with a stored one.
        map.put(dismissCampaign(6045, getApp[113], getApp[808]), 0);
        // 0x1789 is 6025, so with no extra low bits from ABBI this window starts at index 6030.
        // The id is 1, the other small value next to the 0 stored just above.
        map.put(dismissCampaign((short) (ABBI | 0x1789), getApp[699], getApp[12]), 1);
        map.put(dismissCampaign(6086, getApp[364], getApp[264]), 482);
        map.put(dismissCampaign(6116, getApp[258], getApp[10]), 481);
        map.put(dismissCampaign(6129, getApp[2], getApp[268]), 219);
        map.put(dismissCampaign(6141, getApp[657], getApp[434]), 662);
        map.put(dismissCampaign(6158, getApp[308], getApp[4]), 447);
        map.put(dismissCampaign(6163, getApp[7], getApp[10]), 796);
        map.put(dismissCampaign(6176, getApp[70], getApp[14]), 398);
        map.put(dismissCampaign(6185, getApp[70], getApp[88]), 513);
        map.put(dismissCampaign(6221, getApp[0], getApp[32]), 346);
        map.put(dismissCampaign(6237, getApp[7], getApp[7]), 342);
        map.put(dismissCampaign(6245, getApp[308], getApp[434]), 202);
        map.put(dismissCampaign((short) (ABBI | 0x1840), getApp[364], getApp[0]), 155);
        map.put(dismissCampaign(6276, getApp[2], getApp[107]), 541);
        map.put(dismissCampaign(6297, getApp[20], getApp[2071]), 180);
        map.put(dismissCampaign((short) (ABBI | 0x1880), getApp[138], getApp[0]), 72);
        map.put(dismissCampaign(6340, getApp[207], getApp[32]), 290);
        map.put(dismissCampaign(6356, getApp[2], getApp[7]), 568);
        map.put(dismissCampaign(6364, getApp[258], getApp[56]), 512);
        map.put(dismissCampaign(6365, getApp[364], getApp[268]), 154);
        map.put(dismissCampaign(6377, getApp[207], getApp[10]), 635);
        map.put(dismissCampaign((short) (ABBI | 0x18c0), getApp[107], getApp[167]), 388);
        map.put(dismissCampaign(6392, getApp[107], getApp[32]), 618);
        map.put(dismissCampaign(6408, getApp[0], getApp[32]), 694);
        map.put(dismissCampaign(6424, (byte) -getApp[4537], getApp[43]), 127);
        map.put(dismissCampaign(6427, getApp[258], getApp[14]), 754);
        map.put(dismissCampaign(6436, getApp[70], getApp[20]), 176);
        map.put(dismissCampaign(6447, getApp[308], getApp[107]), 508);
        map.put(dismissCampaign(6468, getApp[7], getApp[20]), 605);
        map.put(dismissCampaign(6479, getApp[207], getApp[12]), 461);
        map.put(dismissCampaign(6486, getApp[0], getApp[12]), 753);
        map.put(dismissCampaign(6493, getApp[657], getApp[48]), 297);
        map.put(dismissCampaign(6503, getApp[207], getApp[94]), 742);
        map.put(dismissCampaign((short) (ABBI | 0x1940), getApp[258], getApp[308]), 212);
        map.put(dismissCampaign(6536, getApp[0], getApp[308]), 222);
        map.put(dismissCampaign(6554, getApp[51], getApp[2]), 371);
        map.put(dismissCampaign(6576, getApp[258], getApp[7]), 296);
        map.put(dismissCampaign(6584, getApp[364], getApp[32]), 333);
        map.put(dismissCampaign(6600, getApp[70], getApp[32]), 594);
        map.put(dismissCampaign(6616, getApp[364], getApp[20]), 341);
        map.put(dismissCampaign(6627, getApp[2], getApp[51]), 556);
        map.put(dismissCampaign(6631, getApp[20], getApp[51]), 318);
        map.put(dismissCampaign(6635, getApp[364], getApp[258]), 24);
        map.put(dismissCampaign(6658, getApp[7], getApp[167]), 387);
        map.put(dismissCampaign(6660, getApp[258], getApp[20]), 317);
        map.put(dismissCampaign(6671, getApp[308], getApp[20]), 550);
        map.put(dismissCampaign(6682, getApp[94], getApp[94]), 691);
        map.put(dismissCampaign(6697, getApp[0], getApp[94]), 210);
        map.put(dismissCampaign(6712, (byte) -getApp[1283], getApp[70]), 12);
        map.put(dismissCampaign((short) (ABBI | 0x1a08), getApp[0], getApp[308]), 430);
        map.put(dismissCampaign(6736, getApp[0], getApp[48]), 132);
        map.put(dismissCampaign(6746, getApp[12], getApp[51]), 578);
        map.put(dismissCampaign(6750, getApp[258], getApp[12]), 187);
        map.put(dismissCampaign(6757, getApp[207], getApp[51]), 712);
        map.put(dismissCampaign(6761, getApp[364], getApp[300]), 763);
        map.put(dismissCampaign(6781, getApp[12], getApp[268]), 208);
        map.put(dismissCampaign(6793, getApp[268], getApp[0]), 515);
        map.put(dismissCampaign(6807, getApp[2], getApp[107]), 571);
        map.put(dismissCampaign(6828, getApp[0], getApp[48]), 325);
        map.put(dismissCampaign((short) (ABBI | 0x1a80), getApp[1], getApp[434]), 53);
        map.put(dismissCampaign(6855, getApp[258], getApp[51]), 534);
        map.put(dismissCampaign(6859, getApp[0], getApp[268]), 46);
        map.put(dismissCampaign(6871, getApp[268], getApp[51]), 700);
        map.put(dismissCampaign(6875, getApp[699], getApp[12]), 152);
        map.put(dismissCampaign(6882, getApp[7], getApp[14]), 395);
        map.put(dismissCampaign(6891, getApp[107], getApp[364]), 82);
        map.put(dismissCampaign(6915, getApp[20], getApp[4]), 306);
        // Another seed taken from ABBI's low 8 bits, so this key's first character matches that of
        // the call at offset 5634 whatever ABBI holds. Only the length byte, getApp[70] here,
        // differs between them.
        map.put(dismissCampaign(6920, (byte) ABBI, getApp[70]), 50);
        map.put(dismissCampaign(6926, getApp[138], getApp[308]), 683);
        map.put(dismissCampaign(6944, getApp[364], getApp[48]), 518);
        map.put(dismissCampaign(6954, getApp[3773], getApp[70]), 389);
        map.put(dismissCampaign(6960, getApp[0], getApp[32]), 526);
        map.put(dismissCampaign(6976, getApp[0], getApp[48]), 207);
        map.put(dismissCampaign(6986, getApp[364], getApp[2]), 521);
        map.put(dismissCampaign(7008, getApp[657], getApp[434]), 756);
        map.put(dismissCampaign(7025, getApp[107], getApp[268]), 632);
        map.put(dismissCampaign(7037, getApp[0], getApp[51]), 758);
        map.put(dismissCampaign(7041, getApp[308], getApp[56]), 189);
        map.put(dismissCampaign(7042, getApp[12], getApp[43]), 71);
        map.put(dismissCampaign(7045, getApp[350], getApp[113]), 241);
        map.put(dismissCampaign(7082, getApp[94], getApp[12]), 696);
        map.put(dismissCampaign(7089, getApp[107], getApp[7]), 320);
        map.put(dismissCampaign(7097, getApp[308], getApp[10]), 338);
        map.put(dismissCampaign(7110, getApp[268], getApp[7]), 337);
        map.put(dismissCampaign(7118, getApp[14], getApp[268]), 148);
        map.put(dismissCampaign(7130, getApp[70], getApp[258]), 111);
        map.put(dismissCampaign(7153, getApp[138], getApp[51]), 747);
        map.put(dismissCampaign(7157, getApp[12], getApp[4]), 729);
        map.put(dismissCampaign(7162, getApp[12], getApp[7]), 708);
        map.put(dismissCampaign(7170, getApp[258], getApp[268]), 135);
        map.put(dismissCampaign(7182, getApp[7], getApp[4]), 505);
        map.put(dismissCampaign(7187, getApp[107], getApp[10]), 462);
        map.put(dismissCampaign(7200, getApp[88], getApp[107]), 102);
        map.put(dismissCampaign(7221, getApp[0], getApp[20]), 569);
        map.put(dismissCampaign(7232, getApp[268], getApp[14]), 625);
        map.put(dismissCampaign(7241, getApp[0], getApp[167]), 478);
        map.put(dismissCampaign(7243, getApp[20], getApp[207]), 349);
        map.put(dismissCampaign(7269, getApp[207], getApp[48]), 591);
        map.put(dismissCampaign(7279, getApp[107], getApp[268]), 779);
        map.put(dismissCampaign(7291, getApp[364], getApp[0]), 163);
        map.put(dismissCampaign(7305, getApp[207], getApp[10]), 665);
        map.put(dismissCampaign(7318, getApp[3410], getApp[1507]), 743);
        map.put(dismissCampaign(7349, getApp[364], getApp[14]), 64);
        // 0x1c88 is 7304. This is the same value as the literal offset of the call at 7305, minus
        // one. If ABBI sets bit 0, both calls start reading at index 7310.
        map.put(dismissCampaign((short) (ABBI | 0x1c88), getApp[258], getApp[1]), 377);
        map.put(dismissCampaign(7383, getApp[3410], getApp[268]), 475);
        map.put(dismissCampaign(7395, getApp[7], getApp[268]), 262);
        map.put(dismissCampaign(7407, getApp[70], getApp[14]), 422);
        map.put(dismissCampaign(7416, getApp[2013], getApp[167]), 211);
        map.put(dismissCampaign(7418, getApp[7], getApp[207]), 789);
        map.put(dismissCampaign(7444, getApp[364], getApp[10]), 493);
        map.put(dismissCampaign(7457, getApp[70], getApp[167]), 499);
        map.put(dismissCampaign(7459, getApp[107], getApp[0]), 446);
        map.put(dismissCampaign(7473, getApp[7], getApp[107]), 732);
        map.put(dismissCampaign(7494, getApp[7], getApp[2]), 199);
        map.put(dismissCampaign(7516, getApp[20], getApp[14]), 638);
        map.put(dismissCampaign(7525, getApp[0], getApp[70]), 137);
        map.put(dismissCampaign(7531, getApp[7], getApp[4]), 409);
        map.put(dismissCampaign(7536, getApp[364], getApp[268]), 489);
        map.put(dismissCampaign(7548, getApp[207], getApp[20]), 303);
        map.put(dismissCampaign(7559, getApp[8073], getApp[167]), 455);
        map.put(dismissCampaign(7561, getApp[364], getApp[1]), 166);
        map.put(dismissCampaign(7586, getApp[364], getApp[94]), 383);
        map.put(dismissCampaign(7601, getApp[364], getApp[1565]), 122);
        map.put(dismissCampaign(7633, getApp[7], getApp[20]), 248);
        map.put(dismissCampaign(7644, getApp[113], getApp[51]), 406);
        map.put(dismissCampaign(7648, getApp[20], getApp[32]), 300);
        map.put(dismissCampaign(7664, getApp[70], getApp[12]), 762);
        map.put(dismissCampaign((short) (ABBI | 0x1dc1), getApp[0], getApp[10]), 173);
        map.put(dismissCampaign(7684, getApp[657], getApp[43]), 612);
        map.put(dismissCampaign(7687, (byte) -getApp[287], getApp[1]), 498);
        map.put(dismissCampaign(7712, getApp[308], getApp[14]), 359);
        map.put(dismissCampaign(7721, getApp[3797], getApp[268]), 459);
        map.put(dismissCampaign(7733, getApp[207], getApp[268]), 235);
        map.put(dismissCampaign(7745, getApp[70], getApp[7]), 302);
        map.put(dismissCampaign(7753, getApp[308], getApp[107]), 258);
        map.put(dismissCampaign(7774, getApp[0], getApp[4]), 630);
        map.put(dismissCampaign(7779, getApp[94], getApp[51]), 245);
        map.put(dismissCampaign(7783, getApp[0], getApp[12]), 294);
        map.put(dismissCampaign(7790, getApp[0], getApp[51]), 740);
        map.put(dismissCampaign(7794, getApp[8073], getApp[94]), 35);
        map.put(dismissCampaign(7809, getApp[0], getApp[714]), 670);
        map.put(dismissCampaign(7836, getApp[12], getApp[43]), 727);
        map.put(dismissCampaign(7839, getApp[0], getApp[7]), 465);
        map.put(dismissCampaign(7847, getApp[51], getApp[0]), 188);
        map.put(dismissCampaign(7861, getApp[2], getApp[107]), 717);
        map.put(dismissCampaign(7882, getApp[364], getApp[43]), 15);
        map.put(dismissCampaign(7885, getApp[308], getApp[1]), 538);
        map.put(dismissCampaign(7910, getApp[8073], getApp[107]), 686);
        map.put(dismissCampaign(7931, getApp[268], getApp[714]), 136);
        map.put(dismissCampaign(7958, getApp[364], getApp[2]), 507);
        map.put(dismissCampaign(7980, getApp[123], getApp[7]), 214);
        map.put(dismissCampaign(7988, getApp[268], getApp[56]), 397);
        map.put(dismissCampaign(7989, getApp[207], getApp[258]), 184);
        map.put(dismissCampaign(8012, getApp[207], getApp[70]), 99);
        map.put(dismissCampaign(8018, getApp[0], getApp[43]), 567);
        map.put(dismissCampaign(8021, getApp[88], getApp[350]), 506);
        // 0x1f48 is 8008. The OR guarantees bits 3, 6 and 8 to 12 in the offset. Extra bits from
        // ABBI can only raise it among non-negative shorts.
        map.put(dismissCampaign((short) (ABBI | 0x1f48), getApp[207], getApp[12]), 687);
        map.put(dismissCampaign(8069, getApp[364], getApp[0]), 675);
        map.put(dismissCampaign(8083, getApp[2], getApp[70]), 617);
        map.put(dismissCampaign(8089, getApp[0], getApp[714]), 344);
        map.put(dismissCampaign(8116, (byte) -getApp[5077], getApp[43]), 87);
        map.put(dismissCampaign((short) (ABBI | 0x1f81), getApp[308], getApp[10]), 414);
        map.put(dismissCampaign(8132, getApp[1], getApp[0]), 681);
        map.put(dismissCampaign(8146, getApp[657], getApp[70]), 745);
        map.put(dismissCampaign(8152, getApp[7], getApp[0]), 400);
        map.put(dismissCampaign(8166, getApp[207], getApp[268]), 454);
        map.put(dismissCampaign(8178, getApp[2], getApp[268]), 791);
        map.put(dismissCampaign((short) (ABBI | 0x1fc8), getApp[70], getApp[286]), 767);
        map.put(dismissCampaign(8229, (byte) -getApp[1283], getApp[167]), 170);
        map.put(dismissCampaign(8231, getApp[2], getApp[20]), 23);
        map.put(dismissCampaign(8242, getApp[8073], getApp[20]), 579);
        map.put(dismissCampaign(8253, getApp[258], getApp[10]), 504);
        map.put(dismissCampaign(8266, getApp[364], getApp[70]), 260);
        map.put(dismissCampaign(8272, getApp[657], getApp[300]), 273);
        map.put(dismissCampaign(8292, (byte) -getApp[1909], getApp[7]), 85);
        map.put(dismissCampaign(8300, getApp[94], getApp[12]), 119);
        map.put(dismissCampaign(8307, getApp[364], getApp[0]), 139);
        map.put(dismissCampaign(8321, getApp[123], getApp[7]), 327);
        map.put(dismissCampaign(8329, getApp[14], getApp[264]), 67);
        map.put(dismissCampaign(8359, getApp[94], getApp[7]), 407);
        map.put(dismissCampaign(8367, getApp[364], getApp[32]), 291);
        map.put(dismissCampaign((short) (ABBI | 0x2089), getApp[107], getApp[70]), 533);
        map.put(dismissCampaign(8389, (byte) -getApp[139], getApp[268]), 91);
        map.put(dismissCampaign(8401, getApp[12], getApp[0]), 495);
        map.put(dismissCampaign(8415, getApp[657], getApp[48]), 331);
        map.put(dismissCampaign(8425, getApp[0], getApp[43]), 718);
        map.put(dismissCampaign(8428, getApp[0], getApp[94]), 460);
        map.put(dismissCampaign(8443, getApp[14], getApp[20]), 476);
        map.put(dismissCampaign(8454, getApp[12], getApp[0]), 405);
        map.put(dismissCampaign(8468, getApp[0], getApp[308]), 531);
        map.put(dismissCampaign(8486, getApp[2], getApp[10]), 169);
        map.put(dismissCampaign(8499, getApp[7], getApp[7]), 770);
        map.put(dismissCampaign(8507, getApp[7], getApp[32]), 583);
        map.put(dismissCampaign(8523, getApp[3410], getApp[94]), 705);
        map.put(dismissCampaign(8538, getApp[0], getApp[70]), 198);
        map.put(dismissCampaign(8544, getApp[364], getApp[300]), 249);
        map.put(dismissCampaign(8564, getApp[10], getApp[10]), 96);
        map.put(dismissCampaign(8577, getApp[70], getApp[4]), 608);
        map.put(dismissCampaign(8582, getApp[7], getApp[51]), 243);
        map.put(dismissCampaign(8586, getApp[94], getApp[12]), 271);
        map.put(dismissCampaign(8593, getApp[0], getApp[12]), 175);
        map.put(dismissCampaign(8600, getApp[3410], getApp[70]), 401);
        map.put(dismissCampaign(8606, getApp[2], getApp[10]), 737);
        map.put(dismissCampaign(8619, getApp[308], getApp[7]), 528);
        map.put(dismissCampaign(8627, getApp[308], getApp[167]), 551);
        map.put(dismissCampaign(8629, getApp[123], getApp[70]), 483);
        map.put(dismissCampaign(8635, getApp[364], getApp[7]), 490);
        map.put(dismissCampaign(8643, getApp[2], getApp[51]), 92);
        map.put(dismissCampaign(8647, getApp[308], getApp[657]), 345);
        map.put(dismissCampaign(8666, getApp[308], getApp[48]), 441);
        map.put(dismissCampaign(8676, getApp[364], getApp[7]), 322);
        map.put(dismissCampaign(8684, getApp[308], getApp[308]), 642);
        map.put(dismissCampaign((short) (ABBI | 0x21c8), getApp[20], getApp[4]), 42);
        map.put(dismissCampaign(8707, getApp[364], getApp[10]), 622);
        map.put(dismissCampaign(8720, getApp[3410], getApp[20]), 721);
        map.put(dismissCampaign(8731, getApp[0], getApp[32]), 324);
        map.put(dismissCampaign(8747, getApp[138], getApp[0]), 229);
        map.put(dismissCampaign(8761, getApp[0], getApp[268]), 378);
        map.put(dismissCampaign(8773, getApp[364], getApp[12]), 667);
        map.put(dismissCampaign(8780, getApp[364], getApp[0]), 592);
        map.put(dismissCampaign(8794, (byte) -getApp[4537], getApp[12]), 84);
        map.put(dismissCampaign(8801, getApp[258], getApp[308]), 509);
        map.put(dismissCampaign(8819, getApp[20], getApp[14]), 131);
        map.put(dismissCampaign(8828, (byte) -getApp[1909], getApp[308]), 314);
        map.put(dismissCampaign(8846, getApp[107], getApp[7]), 671);
        map.put(dismissCampaign(8854, getApp[364], getApp[7]), 735);
        map.put(dismissCampaign(8862, getApp[2], getApp[94]), 396);
        map.put(dismissCampaign(8877, getApp[107], getApp[20]), 33);
        map.put(dismissCampaign(8888, getApp[258], getApp[70]), 129);
        // The ORed offset 0x2288 (8840) is paired with getApp[7] as both seed and length. The same
        // pair appears at literal offsets 5018, 6237, 8499 and 9020, so these keys share size and
        // first character.
        map.put(dismissCampaign((short) (ABBI | 0x2288), getApp[7], getApp[7]), 178);
        map.put(dismissCampaign(8902, getApp[657], getApp[7]), 100);
        map.put(dismissCampaign(8910, (byte) -getApp[1909], getApp[714]), 689);
        map.put(dismissCampaign(8937, getApp[0], getApp[207]), 221);
        map.put(dismissCampaign(8963, getApp[94], getApp[7]), 643);
        map.put(dismissCampaign(8971, getApp[258], getApp[43]), 227);
        map.put(dismissCampaign(8974, getApp[258], getApp[657]), 746);
        map.put(dismissCampaign(8993, getApp[88], getApp[70]), 142);
        map.put(dismissCampaign(8999, getApp[3410], getApp[0]), 43);
        map.put(dismissCampaign(9013, getApp[364], getApp[12]), 429);
        map.put(dismissCampaign(9020, getApp[7], getApp[7]), 658);
        map.put(dismissCampaign(9028, getApp[0], getApp[51]), 31);
        map.put(dismissCampaign(9032, getApp[364], getApp[207]), 289);
        map.put(dismissCampaign(9058, getApp[657], getApp[14]), 713);
        map.put(dismissCampaign(9067, getApp[107], getApp[0]), 16);
        map.put(dismissCampaign(9081, getApp[20], getApp[94]), 261);
        map.put(dismissCampaign(9096, getApp[364], getApp[308]), 584);
        map.put(dismissCampaign(9114, getApp[7], getApp[12]), 123);
        map.put(dismissCampaign(9121, getApp[123], getApp[70]), 547);
        map.put(dismissCampaign(9127, getApp[7], getApp[51]), 647);
        map.put(dismissCampaign(9131, getApp[94], getApp[12]), 474);
        map.put(dismissCampaign(9138, getApp[308], getApp[12]), 269);
        map.put(dismissCampaign(9145, getApp[1], getApp[207]), 702);
        map.put(dismissCampaign(9171, getApp[258], getApp[7]), 477);
        map.put(dismissCampaign(9179, getApp[364], getApp[14]), 266);
        map.put(dismissCampaign(9188, getApp[308], getApp[94]), 326);
        map.put(dismissCampaign(9203, getApp[3410], getApp[14]), 554);
        map.put(dismissCampaign(9212, getApp[4], getApp[70]), 676);
        map.put(dismissCampaign(9218, getApp[268], getApp[300]), 354);
        map.put(dismissCampaign(9238, getApp[0], getApp[7]), 624);
        map.put(dismissCampaign(9246, getApp[364], getApp[20]), 510);
        map.put(dismissCampaign(9257, getApp[364], getApp[7]), 98);
        map.put(dismissCampaign(9265, getApp[207], getApp[7]), 492);
        map.put(dismissCampaign(9273, getApp[94], getApp[12]), 436);
        map.put(dismissCampaign(9280, getApp[14], getApp[300]), 680);
        map.put(dismissCampaign(9300, getApp[88], getApp[1507]), 204);
        map.put(dismissCampaign(9331, getApp[364], getApp[657]), 201);
        map.put(dismissCampaign(9350, getApp[364], getApp[32]), 196);
        map.put(dismissCampaign(9366, getApp[1], getApp[657]), 601);
        map.put(dismissCampaign(9385, getApp[258], getApp[107]), 7);
        map.put(dismissCampaign((short) (ABBI | 0x2488), getApp[364], getApp[258]), 242);
        map.put(dismissCampaign(9429, getApp[12], getApp[43]), 559);
        map.put(dismissCampaign(9432, getApp[1], getApp[32]), 580);
        map.put(dismissCampaign(9448, getApp[258], getApp[32]), 771);
        map.put(dismissCampaign(9464, getApp[138], getApp[434]), 426);
        map.put(dismissCampaign(9481, getApp[10], getApp[434]), 598);
        map.put(dismissCampaign(9498, getApp[12], getApp[20]), 256);
        map.put(dismissCampaign(9509, getApp[56], getApp[167]), 209);
        map.put(dismissCampaign(9511, getApp[268], getApp[32]), 274);
        map.put(dismissCampaign((short) (ABBI | 0x2501), getApp[7], getApp[364]), 744);
        map.put(dismissCampaign(9551, getApp[51], getApp[48]), 486);
        map.put(dismissCampaign(9561, getApp[0], getApp[7]), 444);
        map.put(dismissCampaign(9569, getApp[70], getApp[48]), 749);
        map.put(dismissCampaign(9579, getApp[308], getApp[2]), 415);
        // The seed is again ABBI narrowed to byte, as at offsets 5634 and 6920, so the first value
        // is 122 minus ABBI's low byte read as signed. Only the window and the length from
        // getApp[20] vary.
        map.put(dismissCampaign(9601, (byte) ABBI, getApp[20]), 144);
        map.put(dismissCampaign(9612, getApp[258], getApp[14]), 257);
        map.put(dismissCampaign(9621, getApp[7], getApp[70]), 36);
        map.put(dismissCampaign(9627, (byte) -getApp[287], getApp[434]), 194);
        map.put(dismissCampaign(9644, getApp[268], getApp[14]), 748);
        map.put(dismissCampaign(9653, getApp[0], getApp[0]), 707);
        map.put(dismissCampaign(9667, getApp[308], getApp[7]), 539);
        map.put(dismissCampaign(9675, (byte) -getApp[287], getApp[20]), 494);
        map.put(dismissCampaign(9686, getApp[94], getApp[70]), 673);
        map.put(dismissCampaign(9692, getApp[268], getApp[10]), 527);
        map.put(dismissCampaign(9705, (byte) -getApp[5077], getApp[7]), 599);
        map.put(dismissCampaign(9713, getApp[308], getApp[48]), 434);
        map.put(dismissCampaign(9723, getApp[308], getApp[2071]), 467);
        map.put(dismissCampaign(9752, getApp[138], getApp[107]), 497);
        map.put(dismissCampaign(9773, getApp[308], getApp[268]), 704);
        map.put(dismissCampaign(9785, getApp[0], getApp[308]), 149);
        map.put(dismissCampaign(9803, getApp[20], getApp[2]), 160);
        map.put(dismissCampaign(9825, getApp[51], getApp[2071]), 572);
        map.put(dismissCampaign((short) (ABBI | 0x2648), getApp[7], getApp[94]), 195);
        map.put(dismissCampaign(9869, getApp[123], getApp[70]), 77);
        map.put(dismissCampaign(9875, getApp[94], getApp[0]), 309);
        map.put(dismissCampaign(9889, getApp[2], getApp[7]), 792);
        map.put(dismissCampaign(9897, getApp[657], getApp[300]), 40);
        map.put(dismissCampaign(9917, getApp[350], getApp[350]), 225);
        // The seed is the literal 86, so this key's first character does not depend on getApp or
        // ABBI. Its size and remaining characters still come from the table.
        map.put(dismissCampaign(9958, (byte) 86, getApp[308]), 652);
        map.put(dismissCampaign(9976, getApp[107], getApp[4]), 760);
        map.put(dismissCampaign(9981, getApp[51], getApp[123]), 542);
        // Here the length, not the seed, is a negated byte. For getApp[55] = -3, the length is 3
        // and the string has 5 characters. For getApp[55] = 3, the length is -3 and the size -1,
        // so allocation throws NegativeArraySizeException.
        map.put(dismissCampaign(10009, getApp[12], (byte) -getApp[55]), 472);
        map.put(dismissCampaign(10056, getApp[7], getApp[43]), 677);
        map.put(dismissCampaign(10059, getApp[207], getApp[51]), 448);
        map.put(dismissCampaign(10063, getApp[0], getApp[7]), 226);
        map.put(dismissCampaign(10071, getApp[7], getApp[32]), 224);
        map.put(dismissCampaign(10087, getApp[258], getApp[43]), 240);
        map.put(dismissCampaign(10090, getApp[107], getApp[0]), 51);
        map.put(dismissCampaign(10104, getApp[207], getApp[70]), 484);
        map.put(dismissCampaign((short) (ABBI | 0x2748), getApp[258], getApp[43]), 27);
        map.put(dismissCampaign(10113, getApp[258], getApp[32]), 47);
        map.put(dismissCampaign(10129, getApp[7], getApp[70]), 253);
        map.put(dismissCampaign(10135, getApp[14], getApp[12]), 109);
        map.put(dismissCampaign(10142, getApp[2], getApp[167]), 21);
        map.put(dismissCampaign(10144, getApp[258], getApp[51]), 766);
        map.put(dismissCampaign(10148, getApp[0], getApp[258]), 728);
        map.put(dismissCampaign(10171, getApp[2], getApp[32]), 316);
        map.put(dismissCampaign(10187, getApp[207], getApp[4]), 236);
        map.put(dismissCampaign(10192, getApp[14], getApp[258]), 664);
        map.put(dismissCampaign(10215, getApp[123], getApp[7]), 83);
        map.put(dismissCampaign(10223, getApp[94], getApp[123]), 645);
        map.put(dismissCampaign(10251, getApp[350], getApp[3989]), 336);
        map.put(dismissCampaign(10293, getApp[0], getApp[0]), 110);
        map.put(dismissCampaign(10307, getApp[268], getApp[0]), 254);
        map.put(dismissCampaign(10321, getApp[7], getApp[207]), 217);
        map.put(dismissCampaign(10347, getApp[350], getApp[398]), 757);
        map.put(dismissCampaign(10382, getApp[0], getApp[20]), 332);
        map.put(dismissCampaign(10393, getApp[7], getApp[12]), 282);
        map.put(dismissCampaign(10400, getApp[699], getApp[43]), 797);
        map.put(dismissCampaign(10403, getApp[12], getApp[434]), 30);
        map.put(dismissCampaign(10420, getApp[258], getApp[14]), 45);
        map.put(dismissCampaign(10429, getApp[364], getApp[48]), 65);
        map.put(dismissCampaign(10439, getApp[364], getApp[308]), 775);
        map.put(dismissCampaign(10457, getApp[94], getApp[43]), 738);
        map.put(dismissCampaign(10460, getApp[0], getApp[207]), 425);
        // This line and the next OR ABBI with 0x28c0 (10432) and 0x28c8 (10440), which differ in
        // bit 3 only. When ABBI has bit 3 set, both start reading at index 10445.
        map.put(dismissCampaign((short) (ABBI | 0x28c0), getApp[88], getApp[7]), 340);
        map.put(dismissCampaign((short) (ABBI | 0x28c8), getApp[308], getApp[48]), 328);
        map.put(dismissCampaign(10504, getApp[12], getApp[14]), 363);
        map.put(dismissCampaign(10513, getApp[7], getApp[94]), 276);
        map.put(dismissCampaign(10528, getApp[1], getApp[20]), 628);
        map.put(dismissCampaign(10539, getApp[14], getApp[3773]), 183);
        map.put(dismissCampaign(10584, getApp[258], getApp[258]), 186);
        map.put(dismissCampaign(10607, getApp[258], getApp[268]), 458);
        // Seed from ABBI's low byte, shared with the call at 10633 two lines down. Those two keys
        // start alike even though their lengths come from different bytes, getApp[48] and
        // getApp[714].
        map.put(dismissCampaign(10619, (byte) ABBI, getApp[48]), 347);
        map.put(dismissCampaign(10629, getApp[4], getApp[51]), 682);
        map.put(dismissCampaign(10633, (byte) ABBI, getApp[714]), 193);
        map.put(dismissCampaign(10660, getApp[48], getApp[12]), 452);
        map.put(dismissCampaign(10667, getApp[0], getApp[14]), 286);
        map.put(dismissCampaign(10676, getApp[94], getApp[94]), 298);
        map.put(dismissCampaign(10691, getApp[4], getApp[12]), 126);
        map.put(dismissCampaign(10698, getApp[2], getApp[258]), 182);
        // getApp[351] is used only here, negated and narrowed as the seed, so a change to that
        // byte affects only this key.
        map.put(dismissCampaign(10721, (byte) -getApp[351], getApp[43]), 516);
        map.put(dismissCampaign(10724, (byte) -getApp[55], getApp[7]), 723);
        map.put(dismissCampaign(10732, getApp[308], getApp[20]), 115);
        // 0x29c1 (10689) and 0x29c9 (10697) on the next line differ in bit 3. If ABBI sets that
        // bit, both offsets become 10697, and reading starts at index 10702 for each.
        map.put(dismissCampaign((short) (ABBI | 0x29c1), getApp[94], getApp[7]), 621);
        map.put(dismissCampaign((short) (ABBI | 0x29c9), getApp[364], getApp[12]), 174);
        // getApp[8073] appears again as a seed, as it does at offsets 3546, 4230, 5199, 7559,
        // 7794, 7910 and 8242. All these keys share their first character, whatever that byte
        // holds.
        map.put(dismissCampaign(10758, getApp[8073], getApp[32]), 105);
        // The largest literal offset. Its first read is at index 10779 and its last at 10779 plus
        // the value of getApp[20]. For a length of 5, that means indices 10779 to 10784.
        map.put(dismissCampaign(10774, getApp[14], getApp[20]), 457);
        // A fresh map is returned on each call, so callers get independent instances, and changes
        // to one do not reach another or the static lookup field.
        return map;
    }

    /**
     * Lookup keyed by whatever reader.nextName() returns. It shares the static map with
     * clearPrivateUserAttributes, so both overrides resolve a given string to the same id. An
     * IOException from the reader passes straight to the caller.
     */
    @Override
    public final int restart(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // HashMap.get returns null both for an absent key and for a null key, because none of the
        // put calls in ABBI() inserts a null key. dismissCampaign always returns a new String.
        Integer num = clearPrivateUserAttributes.get(reader.nextName());
        // The null check comes before unboxing. Calling intValue on a missing entry would throw
        // NullPointerException, so a miss becomes -1 instead.
        return num != null ? num.intValue() : -1;
    }

    /**
     * Same lookup as restart, but the key comes from reader.nextString(). A caller can pass either
     * kind of reader token and get ids from the one table.
     */
    @Override
    public final int clearPrivateUserAttributes(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // Because the map is shared, a string that equals one of the decoded keys gives its id
        // here just as it would through restart.
        Integer num = clearPrivateUserAttributes.get(reader.nextString());
        // A miss returns -1, as in restart, so callers test both overrides for the same sentinel.
        return num != null ? num.intValue() : -1;
    }

    // Decodes a string from the encoded byte table.
    private static String dismissCampaign(int offset, byte seed, short length) {
        // The seed is a byte from -128 to 127, so the starting value runs from 122 - 127 = -5 to
        // 122 + 128 = 250. Only its low 8 bits are stored, so -5 becomes byte -5, which reads back
        // as character 251.
        int value = 122 - seed;
        // Two more than the length argument. A length of -1 gives a one-character string taken
        // from the seed alone, with no table read. A length of 0 gives two characters and reads
        // one table byte.
        int size = length + 2;
        // Set four past the offset, and incremented at the top of each loop pass before any read.
        // The first table byte used is therefore at offset + 5. For offset 73 that is index 78.
        int index = offset + 4;
        // A local copy of the static reference, so every read in the loop uses the array that
        // getApp held on entry.
        byte[] table = getSelectableId.getApp;
        // Allocation throws NegativeArraySizeException when size is negative, which happens for a
        // length below -2. A length of exactly -2 gives an empty array, and the first store in the
        // loop then throws ArrayIndexOutOfBoundsException.
        byte[] chars = new byte[size];
        // The position of the final character. The loop returns right after writing at this
        // position, so it reads one table byte fewer than the number of characters.
        int last = size - 1;
        int pos;
        // With a null table reference, the starting value is derived from the positions instead of
        // the seed. For last 3 and index 10, this gives 3 - 10 - 9 = -16.
        if (table == null) {
            value = last + -index - 9;
            pos = 0;
        } else {
            // Both branches start writing at position 0. Only the choice of starting value differs
            // between them.
            pos = 0;
        }
        // Each pass writes one character, then either returns or reads the next delta. For size n
        // there are n writes and n - 1 table reads, at indices offset + 5 through offset + n + 3.
        while (true) {
            // The increment comes before the read, so for offset 73 the first pass moves index
            // from 77 to 78 even though the first character uses no table byte. The value read at
            // 78 feeds the second character.
            index++;
            // The int value is narrowed to its low 8 bits. 300 is stored as 44, and -5 as byte -5.
            chars[pos] = (byte) value;
            // The returning test comes after the store, so the last character is written before
            // the method returns. The String(byte[], int) constructor forms each char as (hibyte
            // << 8) | (b & 0xff). With hibyte 0, byte -5 becomes character 251 and byte 65 stays
            // 65.
            if (pos == last) {
                return new String(chars, 0);
            }
            // The signed table byte at the current index becomes the step to the next character.
            byte delta = table[index];
            // Advancing the position after the read keeps each delta tied to the character that
            // follows it.
            pos++;
            // Each character is the previous value minus the delta minus 9, computed in int
            // without clamping. A value of 100 with delta 20 gives 71. With delta -30 it gives
            // 121. A value of 5 with delta 100 gives -104, stored as byte -104, which reads back
            // as character 152.
            value = value + -delta - 9;
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure turns the cast to T into an unchecked no-op, and T can be inferred as
        // RuntimeException at the call site, so a checked exception leaves without a throws
        // clause. The RuntimeException return type lets a caller write throw rethrow$(e) so the
        // compiler sees the path end. The method itself never returns normally.
        throw (T) thrown;
    }
}
