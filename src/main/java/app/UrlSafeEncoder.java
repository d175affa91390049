/*
 * Encodes a string's default-charset bytes as Base64 text. Each three input bytes become four
 * characters from a 64-entry table, and a short final group is padded with '='.
 */
package app;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class UrlSafeEncoder {
    private static final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 45, 95};

    // Base64 with the URL-safe alphabet, padded with '='.
    public static String encodeUrlSafe(String value) {
        byte[] input = value.getBytes(Charset.defaultCharset());
        // This is large enough for every length: 4 bytes give (4+2)*4/3 = 8 slots for 8
        // characters, and pos cuts off any slack.
        byte[] output = new byte[(input.length + 2) * 4 / 3];
        // This is the largest multiple of three not above the length; 5 bytes give 3, leaving a
        // remainder of 2.
        int fullLength = input.length - input.length % 3;
        int pos = 0;
        for (int i = 0; i < fullLength; i += 3) {
            // Masking with 0xff keeps negative bytes from sign-extending into the index.
            output[pos++] = ALPHABET[(input[i] & 0xff) >> 2];
            output[pos++] = ALPHABET[(input[i] & 3) << 4 | (input[i + 1] & 0xff) >> 4];
            output[pos++] = ALPHABET[(input[i + 1] & 0xf) << 2 | (input[i + 2] & 0xff) >> 6];
            output[pos++] = ALPHABET[input[i + 2] & 0x3f];
        }
        int remainder = input.length % 3;
        // One leftover byte yields two characters and two '=' signs.
        if (remainder == 1) {
            output[pos++] = ALPHABET[(input[fullLength] & 0xff) >> 2];
            output[pos++] = ALPHABET[(input[fullLength] & 3) << 4];
            output[pos++] = '=';
            output[pos++] = '=';
        } else if (remainder == 2) {
            output[pos++] = ALPHABET[(input[fullLength] & 0xff) >> 2];
            output[pos++] = ALPHABET[(input[fullLength + 1] & 0xff) >> 4 | (input[fullLength] & 3) << 4];
            output[pos++] = ALPHABET[(input[fullLength + 1] & 0xf) << 2];
            output[pos++] = '=';
        }
        try {
            return new String(output, 0, pos, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support US-ASCII, so this branch is not expected to run.
            return null;
        }
    }
}
