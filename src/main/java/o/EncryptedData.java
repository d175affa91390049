package o;

/**
 * Cipher text with the IV it was encrypted with; stored as JSON, and both are needed to decrypt.
 */
public class EncryptedData {

    public byte[] cipherText;
    public byte[] iv;

    public EncryptedData(byte[] cipherText, byte[] iv) {
        this.cipherText = cipherText;
        this.iv = iv;
    }
}
