/*
 * Builds a table of strings from the shared DATA byte array and writes entries of it to a
 * JsonWriter by position. buildStrings fills a fresh 799-slot array with one decode call per slot.
 * Each call gives a start value that decode turns into an offset into DATA, a byte that fixes the
 * length and a value that fixes the first character. decode then derives every later character by
 * walking forward through DATA from that offset. writeName and writeValue only index STRINGS, so
 * DATA and KEY_BITS must be set before building, and STRINGS must hold the built table before
 * either write method runs.
 */
package app;

import java.io.IOException;

/**
 * Implements JsonEntry by serving strings out of one static table, so instances carry no state of
 * their own and any two instances write identical text for the same index.
 */
public final class EncodedStrings implements JsonEntry {
	/**
	 * DATA is used in two roles. Bytes at scattered indices act as parameters: lengths, first
	 * characters and some start values. Decode also reads long runs of it as the character stream.
	 * It must be long enough to cover every offset decode reaches. The array is public and its
	 * elements stay writable, so a change made before building alters the strings produced.
	 */
	public static final byte[] DATA;
	/**
	 * KEY_BITS is read only in buildStrings. There it is combined with constants by OR, AND or
	 * addition and cast to short to form the start value of a few entries, so the DATA offset of
	 * those entries depends on its value.
	 */
	public static final int KEY_BITS;
	/**
	 * STRINGS is read by writeName and writeValue with the caller's index. Out-of-range indices
	 * fail there, and a null slot is handed to the writer unchanged.
	 */
	private static final String[] STRINGS;

	/**
	 * Returns a new array on each call. Decode reads only its arguments and DATA and keeps no
	 * state between calls, so the assignments below could run in any order with the same result.
	 * Each line writes exactly one slot; a repeated slot index would simply be overwritten by the
	 * later line. DATA must be non-null and KEY_BITS set before this runs, since both are read
	 * while the arguments are being evaluated.
	 */
	private static String[] buildStrings() {
		// Slots start as null, and a slot that no line assigns stays null. A reader of such a slot
		// would then pass null on to the writer.
		final String[] result = new String[799];
		// The first argument 10775 gives a base offset of 10778 - 10775 = 3 inside decode. The
		// first DATA byte this entry reads as a character step is therefore DATA[4], and the entry
		// ends wherever its length, 48 minus DATA[99], says.
		result[696] = decode(10775, DATA[99], DATA[14]);
		// Consecutive entries use smaller start values, which means larger offsets. Here 10778 -
		// 10749 = 29, so reading begins at DATA[30], further along the array than the entry above.
		result[506] = decode(10749, DATA[3410], DATA[129]);
		result[60] = decode(10741, DATA[699], DATA[258]);
		result[694] = decode(10731, DATA[3773], DATA[70]);
		result[224] = decode(10728, DATA[350], DATA[431]);
		result[740] = decode(10721, DATA[123], DATA[51]);
		result[430] = decode(10701, DATA[350], DATA[207]);
		result[731] = decode(10694, DATA[2071], DATA[657]);
		result[536] = decode(10675, DATA[808], DATA[94]);
		result[335] = decode(10661, DATA[258], DATA[431]);
		result[324] = decode(10636, DATA[714], DATA[70]);
		result[358] = decode(10615, DATA[3989], DATA[4]);
		result[201] = decode(10609, DATA[699], DATA[207]);
		result[584] = decode(10599, DATA[286], DATA[14]);
		result[357] = decode(10590, DATA[113], DATA[258]);
		result[100] = decode(10579, DATA[286], DATA[7]);
		result[396] = decode(10570, DATA[286], DATA[7]);
		result[703] = decode(10561, DATA[434], DATA[14]);
		result[219] = decode(10530, DATA[808], DATA[2013]);
		result[614] = decode(10516, DATA[264], DATA[308]);
		result[31] = decode(10498, DATA[286], DATA[258]);
		result[570] = decode(10489, DATA[207], DATA[431]);
		result[471] = decode(10467, DATA[699], DATA[14]);
		result[255] = decode(10457, DATA[2071], DATA[258]);
		result[63] = decode(10438, DATA[123], DATA[258]);
		result[197] = decode(10418, DATA[364], DATA[70]);
		result[39] = decode(10394, DATA[207], DATA[14]);
		result[445] = decode(10372, DATA[286], DATA[99]);
		result[94] = decode(10363, DATA[699], DATA[207]);
		result[562] = decode(10353, DATA[88], DATA[129]);
		result[673] = decode(10341, DATA[107], DATA[94]);
		result[99] = decode(10314, DATA[123], DATA[129]);
		result[687] = decode(10294, DATA[3773], DATA[14]);
		result[185] = decode(10291, DATA[113], DATA[431]);
		result[40] = decode(10280, DATA[808], DATA[20]);
		result[157] = decode(10266, DATA[3989], DATA[207]);
		result[12] = decode(10260, DATA[350], DATA[7]);
		result[628] = decode(10253, DATA[2013], DATA[70]);
		result[226] = decode(10248, DATA[808], DATA[3410]);
		result[314] = decode(10234, DATA[286], DATA[364]);
		result[515] = decode(10225, DATA[3773], DATA[138]);
		result[74] = decode(10222, DATA[2013], DATA[12]);
		result[425] = decode(10217, DATA[268], DATA[308]);
		result[553] = decode(10181, DATA[286], DATA[7]);
		result[18] = decode(10172, DATA[398], DATA[99]);
		result[658] = decode(10159, DATA[3989], DATA[258]);
		result[58] = decode(10153, DATA[808], DATA[7]);
		result[463] = decode(10139, DATA[286], DATA[99]);
		result[671] = decode(10130, DATA[268], DATA[350]);
		result[154] = decode(10094, DATA[3410], DATA[364]);
		result[37] = decode(10086, DATA[1565], DATA[14]);
		result[513] = decode(10070, DATA[2071], DATA[258]);
		result[48] = decode(10051, DATA[268], DATA[12]);
		result[422] = decode(10015, DATA[286], DATA[268]);
		result[626] = decode(10006, DATA[398], DATA[12]);
		result[320] = decode(9993, DATA[3410], DATA[107]);
		result[311] = decode(9985, DATA[2071], DATA[207]);
		result[379] = decode(9966, DATA[94], DATA[10]);
		result[525] = decode(9933, DATA[264], DATA[364]);
		result[752] = decode(9915, DATA[129], DATA[94]);
		result[82] = decode(9892, DATA[3989], DATA[7]);
		result[621] = decode(9886, DATA[129], DATA[14]);
		result[653] = decode(9863, DATA[3410], DATA[207]);
		result[646] = decode(9855, DATA[2013], DATA[364]);
		result[435] = decode(9850, DATA[3773], DATA[657]);
		// The second byte is negated and cast back to byte before it reaches decode. A DATA value
		// of 5 becomes -5, so the first character is 122 - (-5) = 127 rather than 117. A DATA
		// value of -128 negates to 128, which the cast folds back to -128.
		result[574] = decode(9847, DATA[56], (byte) -DATA[5077]);
		result[423] = decode(9800, DATA[286], DATA[99]);
		result[121] = decode(9791, DATA[3410], DATA[431]);
		result[549] = decode(9783, DATA[3773], DATA[431]);
		result[698] = decode(9780, DATA[529], DATA[32]);
		result[756] = decode(9765, DATA[2013], DATA[20]);
		result[235] = decode(9760, DATA[2013], DATA[431]);
		result[769] = decode(9755, DATA[1565], DATA[431]);
		result[519] = decode(9739, DATA[398], DATA[308]);
		result[706] = decode(9726, DATA[300], DATA[258]);
		result[380] = decode(9698, DATA[364], DATA[431]);
		result[420] = decode(9674, DATA[3773], DATA[138]);
		result[381] = decode(9671, DATA[129], DATA[207]);
		result[451] = decode(9648, DATA[3797], DATA[94]);
		result[349] = decode(9644, DATA[88], DATA[258]);
		result[415] = decode(9632, DATA[286], DATA[107]);
		result[136] = decode(9623, DATA[207], DATA[7]);
		result[291] = decode(9601, DATA[1507], DATA[657]);
		result[794] = decode(9584, DATA[398], DATA[129]);
		result[179] = decode(9571, DATA[48], DATA[88]);
		result[554] = decode(9533, DATA[3797], DATA[94]);
		result[304] = decode(9529, DATA[714], DATA[10]);
		result[631] = decode(9508, DATA[3989], DATA[431]);
		result[612] = decode(9502, DATA[138], DATA[99]);
		result[442] = decode(9500, DATA[350], DATA[308]);
		result[317] = decode(9493, DATA[398], DATA[20]);
		result[174] = decode(9480, DATA[2071], DATA[207]);
		result[492] = decode(9461, DATA[286], DATA[107]);
		result[700] = decode(9452, DATA[699], DATA[99]);
		result[476] = decode(9442, DATA[350], DATA[300]);
		result[359] = decode(9435, DATA[88], DATA[364]);
		result[182] = decode(9423, DATA[113], DATA[308]);
		result[786] = decode(9412, DATA[88], DATA[129]);
		result[218] = decode(9400, DATA[350], DATA[70]);
		result[688] = decode(9393, DATA[107], DATA[12]);
		result[57] = decode(9366, DATA[2013], DATA[107]);
		result[155] = decode(9361, DATA[808], DATA[657]);
		result[580] = decode(9347, DATA[808], DATA[107]);
		result[215] = decode(9333, DATA[714], DATA[207]);
		result[207] = decode(9312, DATA[2013], DATA[10]);
		result[119] = decode(9307, DATA[529], DATA[129]);
		// The negation is applied to the parameter byte only; the bytes decode walks for later
		// characters are still read as they stand in DATA.
		result[535] = decode(9292, DATA[529], (byte) -DATA[287]);
		result[97] = decode(9277, DATA[207], DATA[258]);
		result[721] = decode(9255, DATA[398], DATA[51]);
		result[365] = decode(9242, DATA[113], DATA[431]);
		result[286] = decode(9231, DATA[1507], DATA[7]);
		result[652] = decode(9214, DATA[1507], DATA[431]);
		result[11] = decode(9197, DATA[350], DATA[3410]);
		result[210] = decode(9190, DATA[129], DATA[7]);
		result[391] = decode(9167, DATA[123], DATA[300]);
		result[217] = decode(9147, DATA[1507], DATA[129]);
		result[83] = decode(9130, DATA[529], DATA[3410]);
		result[227] = decode(9115, DATA[113], DATA[7]);
		result[542] = decode(9104, DATA[3410], DATA[14]);
		result[9] = decode(9096, DATA[2013], DATA[207]);
		result[485] = decode(9091, DATA[1565], (byte) -DATA[1283]);
		result[666] = decode(9075, DATA[3989], DATA[70]);
		result[744] = decode(9069, DATA[113], DATA[107]);
		result[567] = decode(9058, DATA[14], DATA[308]);
		result[369] = decode(9019, DATA[2071], DATA[129]);
		result[159] = decode(9000, DATA[1507], DATA[94]);
		result[473] = decode(8983, DATA[113], DATA[7]);
		result[605] = decode(8972, DATA[88], DATA[107]);
		result[189] = decode(8960, DATA[699], DATA[431]);
		result[460] = decode(8950, DATA[398], DATA[258]);
		result[378] = decode(8937, DATA[3410], DATA[12]);
		result[194] = decode(8929, DATA[286], DATA[107]);
		result[727] = decode(8920, DATA[300], DATA[14]);
		result[776] = decode(8892, DATA[3773], DATA[364]);
		result[680] = decode(8889, DATA[264], DATA[431]);
		result[647] = decode(8871, DATA[138], DATA[43]);
		result[85] = decode(8869, DATA[207], DATA[308]);
		result[702] = decode(8847, DATA[264], DATA[207]);
		result[295] = decode(8829, DATA[286], DATA[364]);
		result[364] = decode(8820, DATA[264], DATA[7]);
		result[77] = decode(8802, DATA[88], DATA[431]);
		result[516] = decode(8790, DATA[123], DATA[2013]);
		result[622] = decode(8770, DATA[207], DATA[107]);
		result[527] = decode(8748, DATA[699], DATA[20]);
		result[774] = decode(8738, DATA[699], DATA[308]);
		result[419] = decode(8728, DATA[657], DATA[258]);
		result[109] = decode(8699, DATA[699], DATA[364]);
		result[250] = decode(8689, DATA[113], DATA[207]);
		result[594] = decode(8678, DATA[286], DATA[308]);
		result[279] = decode(8669, DATA[364], DATA[7]);
		result[27] = decode(8645, DATA[699], DATA[258]);
		result[533] = decode(8635, DATA[88], DATA[3410]);
		result[115] = decode(8623, DATA[350], DATA[48]);
		result[195] = decode(8616, DATA[1565], DATA[431]);
		result[629] = decode(8600, DATA[207], DATA[364]);
		result[108] = decode(8578, DATA[3410], DATA[94]);
		result[268] = decode(8570, DATA[2071], DATA[99]);
		result[260] = decode(8551, DATA[113], DATA[20]);
		result[743] = decode(8540, DATA[350], DATA[20]);
		result[735] = decode(8533, DATA[300], DATA[107]);
		result[766] = decode(8505, DATA[699], (byte) -DATA[5077]);
		result[534] = decode(8495, DATA[129], DATA[99]);
		result[572] = decode(8472, DATA[2013], DATA[3410]);
		result[668] = decode(8467, DATA[3989], DATA[123]);
		result[170] = decode(8461, DATA[3773], DATA[129]);
		result[105] = decode(8458, DATA[207], DATA[14]);
		result[645] = decode(8436, DATA[264], DATA[657]);
		result[508] = decode(8418, DATA[138], DATA[3410]);
		result[156] = decode(8416, DATA[3989], DATA[7]);
		result[323] = decode(8410, DATA[286], DATA[7]);
		result[383] = decode(8401, DATA[88], DATA[268]);
		result[517] = decode(8389, DATA[207], DATA[364]);
		result[22] = decode(8367, DATA[300], DATA[10]);
		result[486] = decode(8339, DATA[138], DATA[207]);
		result[240] = decode(8337, DATA[138], DATA[94]);
		result[93] = decode(8335, DATA[3410], DATA[94]);
		result[52] = decode(8327, DATA[308], DATA[88]);
		result[697] = decode(8297, DATA[3773], DATA[14]);
		result[262] = decode(8294, DATA[113], DATA[7]);
		result[695] = decode(8283, DATA[350], DATA[7]);
		result[754] = decode(8276, DATA[529], (byte) -DATA[287]);
		result[133] = decode(8261, DATA[2071], DATA[70]);
		result[635] = decode(8242, DATA[529], (byte) -DATA[1283]);
		result[69] = decode(8227, DATA[3797], DATA[10]);
		result[393] = decode(8223, DATA[113], DATA[207]);
		result[561] = decode(8212, DATA[808], DATA[94]);
		result[65] = decode(8198, DATA[808], DATA[258]);
		result[657] = decode(8184, DATA[714], DATA[94]);
		result[146] = decode(8163, DATA[398], DATA[99]);
		result[403] = decode(8150, DATA[808], DATA[268]);
		result[753] = decode(8136, DATA[714], DATA[258]);
		result[458] = decode(8115, DATA[529], DATA[94]);
		result[44] = decode(8100, DATA[286], DATA[207]);
		result[229] = decode(8091, DATA[99], DATA[129]);
		result[418] = decode(8065, DATA[264], DATA[308]);
		result[408] = decode(8047, DATA[207], DATA[20]);
		result[715] = decode(8025, DATA[2071], DATA[364]);
		result[23] = decode(8006, DATA[350], DATA[7]);
		result[424] = decode(7999, DATA[286], DATA[12]);
		result[532] = decode(7990, DATA[808], DATA[51]);
		result[487] = decode(7976, DATA[264], DATA[14]);
		result[685] = decode(7958, DATA[1507], DATA[308]);
		result[209] = decode(7941, DATA[398], DATA[258]);
		result[469] = decode(7928, DATA[350], DATA[51]);
		// The same DATA byte supplies both the length and the first character here. Length becomes
		// 48 minus that byte and the first character code becomes 122 minus it, so the two move
		// together.
		result[251] = decode(7921, DATA[129], DATA[129]);
		result[326] = decode(7898, DATA[3773], (byte) -DATA[139]);
		result[475] = decode(7895, DATA[286], DATA[51]);
		result[372] = decode(7886, DATA[3410], DATA[431]);
		result[167] = decode(7878, DATA[99], DATA[20]);
		result[665] = decode(7852, DATA[808], DATA[431]);
		result[530] = decode(7838, DATA[264], DATA[14]);
		result[313] = decode(7820, DATA[94], DATA[350]);
		result[450] = decode(7787, DATA[699], DATA[99]);
		result[459] = decode(7777, DATA[94], DATA[88]);
		result[134] = decode(7744, DATA[3989], DATA[699]);
		result[258] = decode(7738, DATA[350], DATA[7]);
		result[630] = decode(7731, DATA[398], DATA[431]);
		result[705] = decode(7718, DATA[2013], DATA[14]);
		result[474] = decode(7713, DATA[808], DATA[364]);
		result[334] = decode(7699, DATA[529], DATA[364]);
		result[511] = decode(7684, DATA[714], DATA[350]);
		// The start value is computed at run time. OR can only set bits, so the result keeps every
		// bit of 0x1d08. The cast to short keeps the low 16 bits, and if bit 15 ends up set the
		// start turns negative, which pushes the offset above 10778.
		result[493] = decode((short) (KEY_BITS | 0x1d08), DATA[3797], (byte) -DATA[287]);
		result[164] = decode(7659, DATA[3797], DATA[7]);
		// Same construction with a different constant. Only the bits KEY_BITS contributes differ
		// from a fixed value, so the offset stays close to the neighbouring literal entries only
		// if KEY_BITS leaves the high bits of the short clear.
		result[540] = decode((short) (KEY_BITS | 0x1d00), DATA[113], DATA[350]);
		result[548] = decode(7644, DATA[138], DATA[207]);
		result[712] = decode(7642, DATA[1565], DATA[14]);
		result[795] = decode(7626, DATA[3989], DATA[308]);
		result[484] = decode(7620, DATA[1507], DATA[364]);
		result[347] = decode(7603, DATA[268], DATA[88]);
		result[319] = decode(7567, DATA[70], DATA[14]);
		result[586] = decode(7525, DATA[286], DATA[364]);
		result[89] = decode(7516, DATA[1565], DATA[364]);
		result[220] = decode(7500, DATA[123], DATA[7]);
		result[716] = decode(7480, DATA[286], DATA[12]);
		result[560] = decode(7471, DATA[2071], DATA[207]);
		result[495] = decode(7452, DATA[699], DATA[258]);
		result[147] = decode(7442, DATA[3989], DATA[258]);
		result[568] = decode(7436, DATA[3989], DATA[308]);
		result[239] = decode(7430, DATA[529], DATA[107]);
		// A KEY_BITS-derived start. The offset is 10778 minus the short result, so a larger OR
		// result reads from an earlier part of DATA.
		result[557] = decode((short) (KEY_BITS | 0x1c10), DATA[3989], DATA[107]);
		result[441] = decode(7409, DATA[264], DATA[7]);
		result[651] = decode(7391, DATA[398], DATA[364]);
		result[545] = decode(7378, DATA[3410], DATA[12]);
		result[144] = decode(7370, DATA[113], DATA[308]);
		result[603] = decode(7359, DATA[3410], DATA[123]);
		result[777] = decode(7351, DATA[1507], DATA[70]);
		result[152] = decode(7334, DATA[286], DATA[258]);
		result[613] = decode(7325, DATA[699], DATA[699]);
		result[699] = decode(7315, DATA[113], DATA[94]);
		result[773] = decode(7304, DATA[1507], DATA[20]);
		result[270] = decode(7287, DATA[3989], DATA[99]);
		result[437] = decode(7281, DATA[398], DATA[123]);
		result[498] = decode(7268, DATA[529], DATA[431]);
		result[405] = decode(7253, DATA[258], DATA[207]);
		// DATA[8073] is a parameter byte that sits deep inside the array. Being used as a
		// parameter and being inside a walked run are not exclusive, as decode never checks for
		// overlap.
		result[122] = decode(7228, DATA[529], DATA[8073]);
		result[728] = decode(7213, DATA[2071], DATA[258]);
		result[214] = decode(7194, DATA[138], DATA[12]);
		result[390] = decode(7192, DATA[48], DATA[350]);
		result[5] = decode(7154, DATA[1507], DATA[258]);
		result[433] = decode(7137, DATA[286], DATA[364]);
		result[797] = decode(7128, DATA[207], DATA[431]);
		result[184] = decode(7106, DATA[14], (byte) -DATA[1283]);
		result[118] = decode(7067, DATA[113], DATA[308]);
		result[480] = decode(7056, DATA[3410], DATA[207]);
		result[389] = decode(7048, DATA[1565], DATA[431]);
		result[470] = decode(7032, DATA[113], DATA[7]);
		result[718] = decode(7021, DATA[1565], DATA[107]);
		result[387] = decode(7005, DATA[3410], DATA[123]);
		result[300] = decode(6997, DATA[1565], DATA[107]);
		result[588] = decode(6981, DATA[1565], DATA[107]);
		result[524] = decode(6965, DATA[2071], DATA[70]);
		result[620] = decode(6946, DATA[32], DATA[431]);
		result[669] = decode(6914, DATA[3797], DATA[99]);
		result[4] = decode(6910, DATA[10], DATA[88]);
		result[610] = decode(6875, DATA[1565], DATA[300]);
		result[502] = decode(6859, DATA[3410], DATA[14]);
		result[130] = decode(6851, DATA[138], DATA[207]);
		result[169] = decode(6849, DATA[699], DATA[107]);
		result[708] = decode(6839, DATA[113], DATA[268]);
		result[709] = decode(6828, DATA[2013], DATA[138]);
		result[711] = decode(6823, DATA[529], DATA[258]);
		result[271] = decode(6808, DATA[3773], DATA[10]);
		result[13] = decode(6805, DATA[1565], DATA[107]);
		result[283] = decode(6789, DATA[1565], DATA[107]);
		result[565] = decode(6773, DATA[699], DATA[207]);
		result[173] = decode(6763, DATA[113], DATA[308]);
		result[21] = decode(6752, DATA[1565], DATA[107]);
		result[150] = decode(6736, DATA[1565], DATA[107]);
		result[1] = decode(6720, DATA[398], DATA[107]);
		result[67] = decode(6707, DATA[1565], DATA[107]);
		result[145] = decode(6691, DATA[3989], DATA[70]);
		result[120] = decode(6685, DATA[88], DATA[94]);
		result[62] = decode(6673, DATA[350], DATA[258]);
		result[531] = decode(6666, DATA[699], DATA[258]);
		result[778] = decode(6656, DATA[3410], DATA[308]);
		result[672] = decode(6648, DATA[714], DATA[7]);
		result[563] = decode(6627, DATA[398], DATA[364]);
		result[660] = decode(6614, DATA[14], DATA[431]);
		result[375] = decode(6575, DATA[398], DATA[431]);
		result[213] = decode(6562, DATA[398], DATA[94]);
		result[426] = decode(6549, DATA[2013], DATA[7]);
		result[158] = decode(6544, DATA[657], DATA[8073]);
		result[736] = decode(6515, DATA[1507], (byte) -DATA[5077]);
		result[449] = decode(6498, DATA[434], DATA[94]);
		result[290] = decode(6467, DATA[107], DATA[431]);
		result[363] = decode(6440, DATA[3989], DATA[113]);
		result[742] = decode(6434, DATA[529], DATA[308]);
		result[414] = decode(6419, DATA[699], DATA[308]);
		result[307] = decode(6409, DATA[88], (byte) -DATA[287]);
		result[481] = decode(6397, DATA[398], DATA[7]);
		result[128] = decode(6384, DATA[113], DATA[431]);
		result[282] = decode(6373, DATA[14], DATA[70]);
		result[137] = decode(6334, DATA[1507], DATA[51]);
		result[177] = decode(6317, DATA[1565], (byte) -DATA[287]);
		result[468] = decode(6301, DATA[3410], (byte) -DATA[287]);
		result[779] = decode(6293, DATA[350], DATA[434]);
		result[332] = decode(6286, DATA[1507], DATA[308]);
		result[394] = decode(6269, DATA[398], DATA[308]);
		result[132] = decode(6256, DATA[398], DATA[207]);
		result[395] = decode(6243, DATA[129], DATA[431]);
		result[253] = decode(6220, DATA[113], DATA[308]);
		result[191] = decode(6209, DATA[258], DATA[364]);
		result[598] = decode(6184, DATA[1507], DATA[3410]);
		result[41] = decode(6167, DATA[714], DATA[268]);
		result[641] = decode(6146, DATA[2013], DATA[308]);
		result[91] = decode(6141, DATA[808], DATA[364]);
		// Another OR-based start. Like the others, its exact offset cannot be known from the
		// constant alone, only a lower bound of the constant itself when the short stays
		// non-negative.
		result[555] = decode((short) (KEY_BITS | 0x1708), DATA[3797], DATA[7]);
		result[734] = decode(6123, DATA[3989], DATA[268]);
		result[681] = decode(6117, DATA[48], DATA[20]);
		result[34] = decode(6079, DATA[88], DATA[129]);
		result[431] = decode(6067, DATA[138], DATA[51]);
		result[15] = decode(6065, DATA[3410], DATA[308]);
		result[370] = decode(6057, DATA[207], DATA[7]);
		result[352] = decode(6035, DATA[350], DATA[20]);
		result[787] = decode(6028, DATA[258], DATA[51]);
		result[275] = decode(6003, DATA[113], DATA[207]);
		result[609] = decode(5992, DATA[699], DATA[308]);
		result[456] = decode(5982, DATA[264], DATA[364]);
		result[111] = decode(5964, DATA[3410], DATA[431]);
		result[585] = decode(5956, DATA[350], DATA[94]);
		result[79] = decode(5949, DATA[138], (byte) -DATA[55]);
		result[160] = decode(5947, DATA[286], DATA[107]);
		result[604] = decode(5938, DATA[3797], DATA[20]);
		result[509] = decode(5934, DATA[808], DATA[107]);
		result[124] = decode(5920, DATA[123], DATA[657]);
		result[196] = decode(5900, DATA[99], DATA[308]);
		result[497] = decode(5874, DATA[113], (byte) -DATA[55]);
		// With 0x1600 as the OR constant, the result is at least 5632 when bit 15 is clear. That
		// gives an offset of at most 10778 - 5632 = 5146.
		result[462] = decode((short) (KEY_BITS | 0x1600), DATA[70], DATA[88]);
		result[245] = decode(5821, DATA[808], DATA[7]);
		result[16] = decode(5807, DATA[138], DATA[94]);
		result[762] = decode(5805, DATA[113], DATA[268]);
		result[14] = decode(5794, DATA[138], DATA[94]);
		result[608] = decode(5792, DATA[123], DATA[207]);
		result[650] = decode(5772, DATA[1565], DATA[2013]);
		result[98] = decode(5756, DATA[3410], DATA[7]);
		result[541] = decode(5748, DATA[286], DATA[94]);
		result[350] = decode(5739, DATA[1507], DATA[258]);
		result[102] = decode(5722, DATA[529], DATA[431]);
		result[151] = decode(5707, DATA[88], DATA[7]);
		result[632] = decode(5695, DATA[113], DATA[431]);
		result[587] = decode(5684, DATA[398], DATA[364]);
		result[760] = decode(5671, DATA[398], DATA[258]);
		result[398] = decode(5658, DATA[3410], DATA[364]);
		result[72] = decode(5650, DATA[350], DATA[207]);
		result[770] = decode(5643, DATA[138], DATA[286]);
		result[483] = decode(5641, DATA[1565], DATA[107]);
		// Both parameter bytes come from DATA[3773], so as in the other same-index entries the
		// length and the first character code are tied to one value.
		result[25] = decode(5625, DATA[3773], DATA[3773]);
		result[233] = decode(5622, DATA[350], DATA[138]);
		result[175] = decode((short) (KEY_BITS | 0x1508), DATA[3410], DATA[431]);
		result[466] = decode((short) (KEY_BITS | 0x1500), DATA[123], DATA[7]);
		result[758] = decode(5587, DATA[88], DATA[207]);
		result[575] = decode(5575, DATA[3773], DATA[8073]);
		result[482] = decode(5572, DATA[699], DATA[431]);
		result[198] = decode(5562, DATA[286], DATA[2013]);
		result[503] = decode(5553, DATA[2013], DATA[431]);
		result[616] = decode(5548, DATA[107], DATA[364]);
		result[510] = decode(5521, DATA[113], DATA[3797]);
		result[755] = decode(5510, DATA[113], DATA[14]);
		result[505] = decode(5499, DATA[2071], (byte) -DATA[4537]);
		result[747] = decode(5480, DATA[129], DATA[14]);
		result[791] = decode(5457, DATA[88], DATA[207]);
		result[457] = decode(5445, DATA[398], DATA[431]);
		result[114] = decode(5432, DATA[308], DATA[350]);
		result[648] = decode(5402, DATA[264], DATA[3410]);
		result[798] = decode(5384, DATA[3989], DATA[56]);
		result[125] = decode(5378, DATA[3410], DATA[431]);
		result[289] = decode(5370, DATA[286], DATA[107]);
		result[204] = decode(5361, DATA[123], DATA[207]);
		result[46] = decode(5341, DATA[99], DATA[138]);
		result[654] = decode(5315, DATA[350], DATA[107]);
		result[301] = decode(5308, DATA[43], DATA[14]);
		result[113] = decode(5263, DATA[113], DATA[99]);
		result[112] = decode(5252, DATA[350], DATA[207]);
		result[421] = decode(5245, DATA[113], DATA[207]);
		result[764] = decode(5234, DATA[3410], DATA[107]);
		result[340] = decode(5226, DATA[699], DATA[431]);
		result[512] = decode(5216, DATA[2013], DATA[4]);
		result[406] = decode(5211, DATA[138], DATA[258]);
		result[582] = decode(5209, DATA[207], DATA[99]);
		result[552] = decode(5187, DATA[350], DATA[431]);
		result[30] = decode(5180, DATA[3410], DATA[308]);
		result[325] = decode(5172, DATA[808], DATA[14]);
		result[88] = decode(5158, DATA[264], DATA[300]);
		result[479] = decode(5140, DATA[350], DATA[1]);
		result[117] = decode(5133, DATA[808], DATA[657]);
		result[68] = decode((short) (KEY_BITS | 0x1318), DATA[286], DATA[431]);
		result[168] = decode(5110, DATA[350], DATA[258]);
		result[664] = decode((short) (KEY_BITS | 0x1308), DATA[99], DATA[431]);
		result[596] = decode(5077, DATA[113], DATA[268]);
		result[360] = decode(5066, DATA[3410], DATA[308]);
		result[661] = decode(5058, DATA[286], DATA[431]);
		result[362] = decode(5049, DATA[286], DATA[431]);
		result[528] = decode(5040, DATA[2071], DATA[107]);
		result[203] = decode(5021, DATA[1507], DATA[364]);
		result[285] = decode(5004, DATA[88], DATA[2013]);
		result[429] = decode(4992, DATA[1507], DATA[431]);
		result[625] = decode(4975, DATA[657], DATA[129]);
		result[775] = decode(4946, DATA[88], DATA[431]);
		result[272] = decode(4934, DATA[14], DATA[308]);
		result[556] = decode(4895, DATA[300], DATA[207]);
		result[693] = decode(4867, DATA[3989], (byte) -DATA[1909]);
		result[546] = decode(4861, DATA[364], DATA[99]);
		result[92] = decode(4837, DATA[286], DATA[107]);
		result[54] = decode(4828, DATA[3989], DATA[88]);
		result[263] = decode(4822, DATA[364], DATA[7]);
		result[153] = decode(4798, DATA[364], DATA[94]);
		result[288] = decode(4774, DATA[350], DATA[308]);
		result[767] = decode(4767, DATA[2013], DATA[207]);
		result[789] = decode(4762, DATA[3410], DATA[308]);
		result[256] = decode(4754, DATA[350], DATA[138]);
		result[315] = decode(4747, DATA[264], DATA[12]);
		result[165] = decode(4729, DATA[431], DATA[113]);
		result[444] = decode(4695, DATA[350], DATA[699]);
		result[312] = decode(4688, DATA[308], DATA[364]);
		result[763] = decode(4658, DATA[398], DATA[258]);
		result[95] = decode(4645, DATA[88], DATA[99]);
		result[56] = decode(4633, DATA[1507], DATA[657]);
		result[472] = decode(4616, DATA[2013], DATA[308]);
		result[593] = decode(4611, DATA[398], DATA[7]);
		result[455] = decode(4598, DATA[286], DATA[70]);
		result[788] = decode(4589, DATA[268], DATA[70]);
		result[316] = decode(4553, DATA[1565], DATA[431]);
		result[176] = decode(4537, DATA[3410], DATA[7]);
		result[265] = decode(4529, DATA[1507], DATA[308]);
		result[440] = decode(4512, DATA[808], DATA[364]);
		result[559] = decode(4498, DATA[714], DATA[99]);
		result[330] = decode(4477, DATA[657], DATA[20]);
		result[78] = decode(4448, DATA[808], DATA[138]);
		result[230] = decode(4434, DATA[1565], DATA[207]);
		result[732] = decode(4418, DATA[3410], DATA[99]);
		// Here the length byte is the negated one. DATA[55] = 10 would give byte1 = -10 and a
		// length of 48 - (-10) = 58, whereas the unnegated byte would give 38.
		result[231] = decode(4410, (byte) -DATA[55], DATA[258]);
		result[190] = decode(4409, DATA[88], DATA[364]);
		result[110] = decode(4397, DATA[398], DATA[207]);
		result[465] = decode(4384, DATA[138], DATA[107]);
		result[407] = decode(4382, DATA[1565], DATA[107]);
		result[45] = decode(4366, DATA[1565], DATA[431]);
		result[345] = decode(4350, DATA[3773], (byte) -DATA[4537]);
		result[589] = decode(4347, DATA[286], DATA[258]);
		result[649] = decode(4338, DATA[113], DATA[70]);
		// OR with 0x1000 keeps bit 12 set. Since the offset is 10778 minus the short, the start is
		// at least 4096 when bit 15 is clear, which keeps the offset at or below 6682.
		result[397] = decode((short) (KEY_BITS | 0x1000), DATA[714], DATA[308]);
		result[550] = decode(4306, DATA[113], DATA[7]);
		result[142] = decode(4295, DATA[350], DATA[207]);
		result[331] = decode(4288, DATA[350], DATA[431]);
		result[205] = decode(4281, DATA[699], DATA[657]);
		result[785] = decode(4271, DATA[529], DATA[207]);
		result[544] = decode(4256, DATA[264], DATA[258]);
		result[781] = decode(4238, DATA[264], DATA[431]);
		result[529] = decode(4220, DATA[207], DATA[51]);
		result[305] = decode(4198, DATA[3410], DATA[258]);
		result[537] = decode(4190, DATA[1565], DATA[364]);
		result[656] = decode(4174, DATA[1565], DATA[70]);
		result[416] = decode(4158, DATA[113], DATA[364]);
		result[792] = decode(4147, DATA[3797], DATA[99]);
		result[3] = decode(4143, DATA[3797], DATA[20]);
		result[346] = decode(4139, DATA[129], DATA[364]);
		result[241] = decode(4116, DATA[138], DATA[7]);
		result[43] = decode(4114, DATA[113], DATA[258]);
		result[149] = decode(4103, DATA[113], DATA[308]);
		result[280] = decode(4092, DATA[529], DATA[94]);
		result[725] = decode(4077, DATA[529], DATA[431]);
		result[583] = decode(4062, DATA[3989], (byte) -DATA[1283]);
		result[183] = decode(4056, DATA[264], DATA[431]);
		result[667] = decode(4038, DATA[699], DATA[431]);
		result[618] = decode(4028, DATA[3797], DATA[12]);
		result[491] = decode(4024, DATA[350], DATA[258]);
		result[135] = decode(4017, DATA[3797], DATA[207]);
		result[284] = decode(4013, DATA[123], DATA[364]);
		result[19] = decode(3993, DATA[88], DATA[12]);
		result[126] = decode(3981, DATA[808], DATA[268]);
		result[388] = decode(3967, DATA[714], DATA[99]);
		result[344] = decode(3946, DATA[699], DATA[431]);
		result[66] = decode(3936, DATA[1507], DATA[129]);
		result[261] = decode(3919, DATA[3797], DATA[258]);
		result[277] = decode(3915, DATA[88], DATA[431]);
		result[36] = decode(3903, DATA[3797], DATA[268]);
		result[581] = decode(3899, DATA[350], DATA[699]);
		result[611] = decode(3892, DATA[286], DATA[7]);
		result[162] = decode(3883, DATA[364], DATA[107]);
		result[386] = decode(3859, DATA[2013], DATA[20]);
		result[723] = decode(3854, DATA[3989], DATA[1]);
		result[601] = decode(3848, DATA[264], DATA[138]);
		result[453] = decode(3830, DATA[699], DATA[364]);
		result[796] = decode(3820, DATA[3989], DATA[3773]);
		result[303] = decode(3814, DATA[1565], DATA[431]);
		result[401] = decode(3798, DATA[699], DATA[431]);
		result[606] = decode(3788, DATA[207], DATA[364]);
		result[490] = decode(3766, DATA[1507], DATA[657]);
		result[514] = decode(3749, DATA[88], DATA[107]);
		result[322] = decode(3737, DATA[3797], DATA[431]);
		result[73] = decode(3733, (byte) -DATA[55], DATA[308]);
		result[782] = decode(3732, DATA[3773], DATA[12]);
		result[602] = decode(3729, DATA[20], DATA[350]);
		result[51] = decode(3692, DATA[350], DATA[94]);
		result[655] = decode(3685, DATA[3410], DATA[107]);
		result[188] = decode(3677, DATA[398], DATA[308]);
		result[8] = decode(3664, DATA[3410], DATA[268]);
		result[526] = decode(3656, DATA[88], DATA[14]);
		result[28] = decode(3644, DATA[129], DATA[70]);
		result[523] = decode(3621, DATA[3797], DATA[138]);
		result[790] = decode(3617, DATA[2013], DATA[12]);
		result[90] = decode(3612, DATA[3410], DATA[12]);
		result[223] = decode(3604, DATA[88], DATA[258]);
		result[278] = decode(3592, DATA[2013], DATA[7]);
		result[704] = decode(3587, DATA[398], DATA[107]);
		result[129] = decode(3574, DATA[714], DATA[88]);
		result[342] = decode(3553, DATA[113], DATA[431]);
		result[679] = decode(3542, DATA[286], DATA[268]);
		result[409] = decode(3533, DATA[138], DATA[431]);
		result[318] = decode(3531, DATA[99], DATA[20]);
		result[202] = decode(3505, DATA[699], DATA[207]);
		result[757] = decode(3495, DATA[88], DATA[107]);
		result[619] = decode(3483, DATA[808], DATA[364]);
		result[234] = decode(3469, DATA[398], DATA[207]);
		result[237] = decode(3456, DATA[434], DATA[3410]);
		result[719] = decode(3425, DATA[286], DATA[364]);
		result[84] = decode(3416, DATA[258], DATA[258]);
		result[392] = decode(3391, DATA[88], DATA[3410]);
		result[71] = decode(3379, DATA[88], DATA[7]);
		result[38] = decode(3367, DATA[286], DATA[70]);
		result[351] = decode(3358, DATA[138], DATA[2013]);
		result[107] = decode(3356, DATA[99], DATA[7]);
		result[55] = decode(3330, DATA[398], DATA[364]);
		result[321] = decode(3317, DATA[138], DATA[70]);
		result[61] = decode(3315, DATA[808], DATA[107]);
		result[338] = decode(3301, DATA[714], DATA[7]);
		result[252] = decode(3280, DATA[207], DATA[7]);
		result[181] = decode(3258, DATA[286], DATA[20]);
		result[254] = decode(3249, DATA[3989], DATA[431]);
		result[737] = decode(3243, DATA[2013], DATA[7]);
		result[247] = decode(3238, DATA[88], DATA[364]);
		result[772] = decode(3226, DATA[113], DATA[207]);
		result[607] = decode(3215, DATA[138], DATA[8073]);
		result[636] = decode(3213, DATA[258], DATA[364]);
		result[741] = decode(3188, DATA[529], DATA[364]);
		result[745] = decode(3173, DATA[32], DATA[364]);
		result[47] = decode(3141, DATA[113], DATA[7]);
		result[339] = decode(3130, DATA[3797], DATA[113]);
		result[193] = decode(3126, DATA[1565], DATA[20]);
		result[684] = decode(3110, DATA[350], DATA[70]);
		result[123] = decode(3103, DATA[398], DATA[431]);
		result[427] = decode(3090, DATA[3773], DATA[657]);
		result[264] = decode(3087, DATA[258], (byte) -DATA[287]);
		result[382] = decode(3062, DATA[286], DATA[308]);
		result[400] = decode(3053, DATA[88], DATA[3797]);
		result[738] = decode(3041, DATA[88], DATA[207]);
		result[178] = decode(3029, DATA[3410], DATA[70]);
		result[206] = decode(3021, DATA[714], DATA[308]);
		result[143] = decode(3000, DATA[2013], DATA[431]);
		result[86] = decode(2995, DATA[3797], DATA[94]);
		result[281] = decode(2991, DATA[350], DATA[431]);
		result[49] = decode(2984, DATA[3797], DATA[431]);
		result[662] = decode(2980, DATA[529], DATA[8073]);
		result[599] = decode(2965, DATA[107], DATA[431]);
		result[341] = decode(2938, DATA[3773], DATA[12]);
		result[171] = decode(2935, DATA[3410], DATA[431]);
		result[590] = decode(2927, DATA[808], DATA[51]);
		result[438] = decode(2913, DATA[714], DATA[99]);
		result[353] = decode(2892, DATA[3773], DATA[364]);
		result[691] = decode(2889, DATA[258], DATA[308]);
		result[306] = decode(2864, DATA[714], DATA[8073]);
		result[50] = decode(2843, DATA[107], DATA[268]);
		result[103] = decode(2816, DATA[207], DATA[364]);
		result[87] = decode(2794, DATA[3410], DATA[123]);
		result[793] = decode(2786, (byte) -DATA[55], DATA[268]);
		result[464] = decode(2785, DATA[129], DATA[207]);
		result[296] = decode(2762, DATA[3989], DATA[207]);
		result[624] = decode(2756, DATA[3773], DATA[431]);
		result[501] = decode(2753, DATA[12], DATA[88]);
		result[489] = decode(2712, DATA[350], DATA[207]);
		result[579] = decode(2705, DATA[808], DATA[364]);
		result[228] = decode(2691, DATA[3989], DATA[99]);
		result[104] = decode(2685, DATA[107], DATA[431]);
		result[675] = decode(2658, DATA[3773], (byte) -DATA[5077]);
		result[627] = decode(2655, DATA[398], DATA[308]);
		result[726] = decode(2642, DATA[808], DATA[129]);
		result[404] = decode(2628, DATA[3989], DATA[657]);
		result[399] = decode(2622, DATA[808], DATA[7]);
		result[448] = decode(2608, DATA[88], DATA[207]);
		result[172] = decode(2596, DATA[88], DATA[99]);
		result[678] = decode(2584, DATA[14], DATA[70]);
		result[690] = decode(2545, DATA[138], (byte) -DATA[1283]);
		// A small OR constant, 0x908 = 2312, so only the bits KEY_BITS adds decide whether this
		// start sits near the surrounding literal values or far from them.
		result[617] = decode((short) (KEY_BITS | 0x908), DATA[113], DATA[99]);
		result[439] = decode(2532, DATA[113], DATA[8073]);
		result[432] = decode(2521, DATA[398], DATA[258]);
		result[500] = decode(2508, DATA[3989], DATA[364]);
		result[659] = decode(2502, DATA[123], DATA[657]);
		result[361] = decode(2482, DATA[3410], (byte) -DATA[1909]);
		result[163] = decode(2474, DATA[350], DATA[94]);
		result[759] = decode(2467, DATA[808], DATA[364]);
		result[670] = decode(2453, DATA[3410], DATA[123]);
		result[538] = decode(2445, DATA[308], DATA[14]);
		result[600] = decode(2415, DATA[3410], DATA[94]);
		result[216] = decode(2407, DATA[1565], DATA[364]);
		result[192] = decode(2391, DATA[3989], DATA[107]);
		result[499] = decode(2385, DATA[88], (byte) -DATA[139]);
		result[10] = decode(2373, DATA[808], DATA[12]);
		result[717] = decode(2359, DATA[699], DATA[657]);
		result[615] = decode(2349, DATA[3773], DATA[431]);
		result[238] = decode(2346, DATA[529], DATA[431]);
		result[522] = decode(2331, DATA[113], DATA[14]);
		result[746] = decode(2320, DATA[808], DATA[12]);
		result[768] = decode(2306, DATA[264], DATA[431]);
		result[101] = decode(2288, DATA[398], DATA[99]);
		result[141] = decode(2275, DATA[3410], DATA[7]);
		result[417] = decode(2267, DATA[1565], DATA[7]);
		result[26] = decode(2251, DATA[529], DATA[3410]);
		result[20] = decode(2236, DATA[3989], DATA[431]);
		result[225] = decode(2230, DATA[123], DATA[364]);
		result[161] = decode(2210, DATA[398], DATA[10]);
		result[376] = decode(2197, DATA[2013], DATA[70]);
		result[761] = decode(2192, DATA[3797], DATA[7]);
		result[140] = decode(2188, DATA[350], DATA[94]);
		result[633] = decode(2181, DATA[350], DATA[431]);
		result[222] = decode(2174, DATA[3989], DATA[3410]);
		result[643] = decode(2168, DATA[398], DATA[99]);
		result[232] = decode(2155, DATA[3410], DATA[308]);
		result[494] = decode(2147, DATA[138], DATA[308]);
		result[259] = decode(2145, DATA[3989], DATA[123]);
		result[24] = decode(2139, DATA[3410], DATA[364]);
		result[221] = decode(2131, DATA[3797], DATA[99]);
		result[366] = decode(2127, DATA[2071], DATA[308]);
		result[443] = decode(2108, DATA[699], DATA[308]);
		result[293] = decode(2098, DATA[3410], DATA[364]);
		result[710] = decode(2090, DATA[264], DATA[308]);
		result[367] = decode(2072, DATA[2013], DATA[20]);
		result[310] = decode(2067, DATA[398], DATA[364]);
		result[507] = decode(2054, DATA[113], DATA[3410]);
		result[410] = decode(2043, DATA[1565], DATA[431]);
		result[298] = decode(2027, DATA[808], DATA[138]);
		result[722] = decode(2013, DATA[88], DATA[431]);
		result[274] = decode(2001, DATA[350], DATA[364]);
		result[96] = decode(1994, DATA[808], DATA[364]);
		result[299] = decode(1980, DATA[350], (byte) -DATA[4537]);
		result[642] = decode(1973, DATA[264], DATA[258]);
		result[447] = decode(1955, DATA[286], DATA[20]);
		result[257] = decode(1946, DATA[264], (byte) -DATA[1909]);
		result[242] = decode(1928, DATA[3410], DATA[107]);
		result[76] = decode(1920, DATA[3410], DATA[364]);
		result[566] = decode(1912, DATA[529], DATA[99]);
		result[199] = decode(1897, DATA[113], DATA[107]);
		result[639] = decode(1886, DATA[3989], DATA[258]);
		result[634] = decode(1880, DATA[3410], DATA[7]);
		result[637] = decode(1872, DATA[3410], DATA[657]);
		result[354] = decode(1864, DATA[107], (byte) -DATA[1909]);
		result[571] = decode(1837, DATA[99], DATA[431]);
		result[355] = decode(1811, DATA[3410], DATA[94]);
		result[686] = decode(1803, DATA[3773], DATA[258]);
		result[385] = decode(1800, DATA[2071], DATA[258]);
		result[714] = decode(1781, DATA[3989], DATA[88]);
		// OR with 0x608 sets bits worth 1544. The start is at least that when the short is
		// non-negative, keeping the offset at or below 9234.
		result[294] = decode((short) (KEY_BITS | 0x608), DATA[808], DATA[3410]);
		result[595] = decode(1761, DATA[350], DATA[364]);
		result[428] = decode(1754, DATA[3410], DATA[7]);
		result[139] = decode(1746, DATA[3797], DATA[431]);
		result[689] = decode(1742, DATA[99], DATA[364]);
		result[276] = decode(1716, DATA[286], DATA[657]);
		result[180] = decode(1707, DATA[808], DATA[107]);
		result[564] = decode(1693, DATA[529], DATA[20]);
		result[29] = decode(1678, DATA[264], DATA[364]);
		result[739] = decode(1660, DATA[350], DATA[7]);
		result[33] = decode(1653, DATA[3989], DATA[123]);
		result[683] = decode(1647, DATA[3797], DATA[7]);
		result[348] = decode(1643, DATA[350], DATA[94]);
		result[166] = decode(1636, DATA[350], DATA[308]);
		result[576] = decode(1629, DATA[99], DATA[129]);
		result[17] = decode(1603, DATA[3410], DATA[258]);
		result[784] = decode(1595, DATA[286], DATA[364]);
		result[81] = decode(1586, DATA[529], DATA[308]);
		result[59] = decode(1571, DATA[286], DATA[3410]);
		result[591] = decode(1562, DATA[3989], DATA[4]);
		result[371] = decode(1556, DATA[123], DATA[268]);
		result[309] = decode(1536, DATA[3410], DATA[431]);
		result[333] = decode(1528, DATA[113], DATA[364]);
		result[521] = decode(1517, DATA[3410], DATA[364]);
		result[7] = decode(1509, DATA[3410], DATA[207]);
		result[148] = decode(1501, DATA[350], DATA[94]);
		result[452] = decode(1494, DATA[123], DATA[14]);
		result[577] = decode(1474, DATA[434], DATA[88]);
		result[248] = decode(1443, DATA[2071], DATA[364]);
		result[64] = decode(1424, DATA[1565], DATA[364]);
		result[80] = decode(1408, DATA[2071], DATA[129]);
		result[2] = decode(1389, DATA[714], DATA[258]);
		result[434] = decode(1368, DATA[129], DATA[364]);
		result[446] = decode(1345, DATA[3773], DATA[12]);
		result[292] = decode(1342, DATA[1565], DATA[129]);
		result[640] = decode(1326, DATA[1565], DATA[258]);
		result[748] = decode(1310, DATA[1507], DATA[138]);
		result[750] = decode(1293, DATA[1507], DATA[10]);
		result[246] = decode(1276, DATA[113], DATA[12]);
		result[211] = decode(1265, DATA[138], DATA[56]);
		// OR with 0x408 guarantees bits worth 1032, bounding the offset at 9746 or below under the
		// same non-negative condition.
		result[131] = decode((short) (KEY_BITS | 0x408), DATA[1565], DATA[268]);
		result[707] = decode(1247, DATA[364], DATA[7]);
		result[328] = decode(1223, DATA[699], DATA[51]);
		result[682] = decode(1213, DATA[3410], DATA[431]);
		result[343] = decode(1205, DATA[699], DATA[70]);
		result[638] = decode(1195, DATA[207], DATA[308]);
		result[186] = decode(1173, DATA[113], DATA[1]);
		result[377] = decode(1162, DATA[286], DATA[258]);
		result[504] = decode(1153, DATA[3989], DATA[7]);
		result[592] = decode(1147, DATA[1507], (byte) -DATA[287]);
		result[402] = decode(1130, DATA[286], DATA[268]);
		result[70] = decode(1121, DATA[808], DATA[431]);
		result[623] = decode(1107, DATA[3410], DATA[308]);
		result[771] = decode(1099, DATA[113], (byte) -DATA[287]);
		result[138] = decode(1088, DATA[3989], DATA[94]);
		result[467] = decode(1082, DATA[398], DATA[268]);
		result[6] = decode(1069, DATA[3410], (byte) -DATA[5077]);
		result[454] = decode(1061, DATA[699], DATA[308]);
		result[701] = decode(1051, DATA[657], DATA[308]);
		result[780] = decode(1022, DATA[714], DATA[138]);
		result[676] = decode(1001, DATA[88], DATA[308]);
		result[783] = decode(989, DATA[264], DATA[431]);
		result[733] = decode(971, DATA[207], DATA[20]);
		result[249] = decode(949, DATA[657], DATA[51]);
		result[551] = decode(920, DATA[529], DATA[7]);
		result[749] = decode(905, DATA[3989], DATA[123]);
		result[677] = decode(899, DATA[808], DATA[94]);
		result[269] = decode(885, DATA[3410], DATA[99]);
		result[236] = decode(877, DATA[123], DATA[657]);
		result[724] = decode(857, DATA[12], DATA[350]);
		// The second argument is a fixed short rather than a DATA byte. This entry's first
		// character therefore does not depend on DATA at all; only its length and later characters
		// do.
		result[713] = decode(816, DATA[264], (short) 86);
		result[413] = decode(798, DATA[2013], DATA[107]);
		result[573] = decode(793, DATA[300], DATA[51]);
		result[187] = decode(765, DATA[56], DATA[12]);
		result[356] = decode(718, DATA[3773], DATA[7]);
		result[208] = decode(715, DATA[3797], DATA[207]);
		result[543] = decode(711, DATA[3410], DATA[431]);
		result[32] = decode(703, DATA[1565], DATA[7]);
		result[539] = decode(687, DATA[3773], DATA[258]);
		result[411] = decode(684, DATA[808], DATA[107]);
		result[244] = decode(670, DATA[3989], DATA[207]);
		result[200] = decode(664, DATA[3773], DATA[258]);
		result[720] = decode(661, DATA[1565], DATA[258]);
		result[75] = decode(645, DATA[3989], DATA[7]);
		result[436] = decode(639, DATA[350], DATA[14]);
		result[729] = decode(632, DATA[138], DATA[99]);
		result[663] = decode(630, DATA[3797], DATA[258]);
		result[412] = decode(626, DATA[129], DATA[431]);
		result[297] = decode(603, DATA[1565], DATA[99]);
		result[53] = decode(587, DATA[2013], DATA[207]);
		result[267] = decode(582, DATA[129], DATA[14]);
		result[477] = decode(559, DATA[3410], DATA[123]);
		result[578] = decode(551, DATA[300], DATA[94]);
		result[336] = decode(523, DATA[70], DATA[350]);
		result[478] = decode(481, DATA[808], DATA[431]);
		result[644] = decode(467, DATA[808], DATA[268]);
		result[520] = decode(453, DATA[99], DATA[7]);
		result[373] = decode(427, DATA[10], DATA[350]);
		result[597] = decode(392, DATA[113], DATA[431]);
		result[212] = decode(381, DATA[350], DATA[7]);
		result[243] = decode(374, DATA[3773], DATA[699]);
		result[35] = decode(371, DATA[1507], DATA[12]);
		result[287] = decode(354, DATA[286], DATA[258]);
		result[127] = decode(345, DATA[699], DATA[364]);
		result[273] = decode(335, DATA[264], DATA[364]);
		result[42] = decode(317, DATA[3773], DATA[94]);
		result[569] = decode(314, DATA[99], DATA[431]);
		result[374] = decode(288, DATA[3410], DATA[88]);
		result[461] = decode(280, DATA[699], DATA[308]);
		result[266] = decode(270, DATA[286], DATA[12]);
		result[0] = decode(261, DATA[529], DATA[7]);
		result[488] = decode(246, DATA[113], DATA[129]);
		// Addition rather than OR. KEY_BITS + 4 is computed in int and then truncated to 16 bits.
		// A KEY_BITS near a multiple of 65536 can wrap the short to a negative value, and a
		// negative start gives an offset above 10778.
		result[558] = decode((short) (KEY_BITS + 4), DATA[43], DATA[14]);
		result[337] = decode(190, DATA[129], DATA[258]);
		// AND with 0x3bf can only clear bits, so the start lies between 0 and 959 inclusive. The
		// offset 10778 - start therefore lies between 9819 and 10778.
		result[327] = decode((short) (KEY_BITS & 0x3bf), DATA[88], DATA[258]);
		result[496] = decode(155, DATA[699], DATA[1]);
		result[518] = decode(145, DATA[3797], DATA[4]);
		result[329] = decode(141, DATA[107], DATA[1]);
		result[308] = decode(114, DATA[350], DATA[48]);
		result[751] = decode(107, DATA[286], DATA[431]);
		// AND with 0x17a bounds the start to 0 through 378, so this entry reads from an offset
		// between 10400 and 10778.
		result[106] = decode((short) (KEY_BITS & 0x17a), DATA[529], DATA[94]);
		result[384] = decode(83, DATA[350], DATA[4]);
		result[765] = decode(76, DATA[129], DATA[99]);
		// Both the start and the first-character value come from negated DATA bytes. A short cast
		// of a negated byte ranges from -127 to 128, so the offset lands between 10650 and 10905.
		result[368] = decode((short) -DATA[287], DATA[3773], (byte) -DATA[351]);
		// Same pattern as the entry above with different indices. The length byte DATA[3410] is
		// used as is while the other two are negated.
		result[116] = decode((short) -DATA[139], DATA[3410], (byte) -DATA[55]);
		// The start is a raw DATA byte widened to int, from -128 to 127. That puts the offset
		// between 10651 and 10906, beyond most of the literal-start entries above.
		result[674] = decode(DATA[2013], DATA[113], DATA[308]);
		result[692] = decode(DATA[1565], DATA[3410], DATA[94]);
		result[730] = decode(DATA[364], DATA[350], DATA[364]);
		result[302] = decode(DATA[434], DATA[1565], DATA[8073]);
		// The last assignment also takes its start straight from a DATA byte. Its reach into DATA
		// therefore depends on that byte's sign, negative values reading further along than
		// positive ones.
		result[547] = decode(DATA[56], DATA[113], DATA[14]);
		// The array is returned without any check for null slots or string lengths, so problems
		// with DATA surface as exceptions thrown from decode during the assignments, not here.
		return result;
	}

	/**
	 * Writes the table entry at index as a JSON member name. STRINGS is read before the writer is
	 * touched, so a bad index throws ArrayIndexOutOfBoundsException with no call made on the
	 * writer.
	 */
	@Override
	public final void writeName(JsonWriter writer, int index) throws IOException {
		// A null STRINGS reference throws NullPointerException here, and a null slot is passed to
		// name as is.
		writer.name(STRINGS[index]);
	}

	/**
	 * Writes the same table entry as a JSON value. writeName and writeValue share one table, so
	 * one index yields the same text in both roles.
	 */
	@Override
	public final void writeValue(JsonWriter writer, int index) throws IOException {
		// As in writeName, the index is used without a range check of its own, so the array access
		// is the only bound enforced here.
		writer.value(STRINGS[index]);
	}

	// Rebuilds one string from DATA: each character is the previous one minus the next data byte minus 9.
	private static String decode(int start, byte byte1, short byte2) {
		// Turns start into a base offset: larger starts mean earlier offsets. Key is incremented
		// before each read, so the first byte read is DATA[key + 1]. For start 10775, key is 3 and
		// reading begins at DATA[4]; for start 76, key is 10702 and reading begins at DATA[10703].
		int key = 10778 - start;
		// All reads below go through this local reference, which holds whatever DATA pointed to
		// when decode began.
		byte[] data = DATA;
		// byte2 arrives as a short, widened from a signed byte in most calls, so for those d1
		// starts between 122 - 127 = -5 and 122 + 128 = 250. For example, a byte2 of 20 gives a
		// first code of 102.
		int d1 = 122 - byte2;
		// A byte1 of 40 gives 8 characters. byte1 = 48 gives 0, and the store into dst[0] then
		// throws ArrayIndexOutOfBoundsException. Any byte1 above 48 makes the length negative, and
		// the array allocation throws NegativeArraySizeException. The smallest byte, -128, gives
		// 176.
		int len = 48 - byte1;
		// One byte is held per character, since the String constructor below maps bytes to
		// characters one to one.
		byte[] dst = new byte[len];
		// This is the only branch that depends on DATA being null. Otherwise the first code comes
		// from byte2 alone.
		if (data == null) {
			// With key still at its base value, the first code becomes the base offset minus len -
			// 1, minus 9, in place of the value derived from byte2.
			d1 = key + -(len - 1) - 9;
		}
		// The exit test sits mid-loop so the last character is stored without fetching another
		// byte. A string of len characters consumes exactly len - 1 DATA bytes, at offsets key + 1
		// through key + len - 1.
		for (int i = 0;;) {
			// The offset advances on every pass, including the first. That is why the first byte
			// used belongs to position key + 1, not key.
			key++;
			// d1 is kept as an int and may leave the byte range. The cast keeps its low 8 bits: a
			// d1 of -3 is stored as byte -3 and later becomes character 253, and a d1 of 260
			// becomes 4.
			dst[i] = (byte) d1;
			// The test runs after the store, so a one-character string (len 1) stores d1 once and
			// reads no DATA byte at all.
			if (i == len - 1) {
				break;
			}
			// The index advances before the next value is computed, so the value from the line
			// below lands in the next slot.
			i++;
			// The DATA byte is signed, so negative bytes raise the code. With d1 = 102 and a byte
			// of -20, the next code is 102 + 20 - 9 = 113. With a byte of 5, the next code is 102
			// - 5 - 9 = 88.
			d1 = d1 + -data[key] - 9;
		}
		// This String(byte[], int hibyte) constructor builds each character as (hibyte << 8) | (b
		// & 0xff). With hibyte 0 every byte becomes one character from 0 to 255, with no charset
		// decoding, so the string length always equals len.
		return new String(dst, 0);
	}

	// Throws any throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so it never fails and the original throwable
		// propagates unchanged. A caller can write throw sneakyThrow(e), letting T be inferred as
		// an unchecked type so no throws clause is required. The method never returns normally,
		// and a null argument makes the throw statement raise NullPointerException.
		throw (T) thrown;
	}
}
