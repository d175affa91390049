package o;

/**
 * XOR of SmartCAN payloads with the session key.
 */
public final class XorUtil {

    /**
     * Each byte of data XORed with the key byte at the same index, the key repeating when it is
     * shorter. A null key leaves the data as it is; null data gives null.
     */
    public static byte[] bin_Xor(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return data;
        }
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }
}
