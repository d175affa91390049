package o;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the values the backend sends encrypted, with the AES key fetched at login. Until a key
 * is set it is not initialized and decrypts nothing.
 */
public class SecurityHelper {

    private SecretKeySpec key;

    /**
     * The bytes of the key text the key request returned are the AES key (32 characters: AES-256).
     */
    public void setKey(String keyText) {
        key = new SecretKeySpec(keyText.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public boolean isInitialized() {
        return key != null;
    }

    /**
     * Takes Base64 AES/ECB/PKCS5 cipher text and returns the UTF-8 plain text.
     */
    public String decryptData(String encrypted) throws GeneralSecurityException {
        if (key == null) {
            throw new GeneralSecurityException("No key");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
