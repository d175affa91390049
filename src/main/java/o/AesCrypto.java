/*
 * Encrypts a byte array with AES in ECB mode without padding, turning every checked JCE exception
 * into a CryptoException. Each 16-byte block is encrypted on its own.
 */
package o;

import com.cat.corelink.ss.csmw_ble.utility.CryptoException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    /**
     * Public entry point that passes the call straight to doEncrypt.
     */
    public static byte[] encrypt(byte[] key, byte[] data) throws CryptoException {

        return doEncrypt(key, data);
    }

    /**
     * The key must be 16, 24 or 32 bytes, otherwise InvalidKeyException. The input length must be
     * a multiple of 16, otherwise IllegalBlockSizeException. Both are rethrown as CryptoException.
     */
    private static byte[] doEncrypt(byte[] key, byte[] input) throws CryptoException {

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES/ECB/NoPadding");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // With NoPadding the output is exactly as long as the input, for example 32 bytes in
            // gives 32 bytes out.
            return cipher.doFinal(input);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("Error encrypting/decrypting string", e);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("Error encrypting/decrypting string", e);
        } catch (InvalidKeyException e) {
            throw new CryptoException("Error encrypting/decrypting string", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Error encrypting/decrypting string", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Error encrypting/decrypting string", e);
        }
    }
}
