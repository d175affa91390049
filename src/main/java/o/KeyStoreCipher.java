/*
 * Encrypts and decrypts UTF-8 strings with a 256-bit AES key in GCM mode, stored in the Android
 * key store under an alias the caller gives. To encrypt, a caller gets an initialized cipher for
 * the alias, then passes it to encryptData, which returns the ciphertext with the provider-chosen
 * IV. To decrypt, that IV goes to getInitializedCipherForDecryption, and the resulting cipher and
 * the ciphertext go to decryptData. Each call looks the key up by alias and generates one only
 * when the alias is absent. getInstance hands out one shared instance.
 */
package o;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class KeyStoreCipher {
    /**
     * Set lazily by getInstance.
     */
    private static KeyStoreCipher instance;
    /**
     * Key length in bits, applied when a new key is generated.
     */
    private final int keySize = 256;
    private final String keystoreProvider;
    private final String algorithm;
    private final String blockMode;
    private final String paddingMode;

    private KeyStoreCipher() {
        this.keystoreProvider = "AndroidKeyStore";
        this.algorithm = "AES";
        this.blockMode = "GCM";
        this.paddingMode = "NoPadding";
    }

    public static KeyStoreCipher getInstance() {
        if (instance == null) {
            instance = new KeyStoreCipher();
        }
        return instance;
    }

    public Cipher getInitializedCipherForEncryption(String str) throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException, IOException, KeyStoreException, NoSuchProviderException, InvalidAlgorithmParameterException {
        Cipher createCipher = createCipher();
        // No IV is passed, so the provider picks one, which is read back
        // through getIV.
        createCipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(str));
        return createCipher;
    }

    private SecretKey getOrCreateKey(String str) throws CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, KeyStoreException, InvalidAlgorithmParameterException, NoSuchProviderException {
        // Loading with a null parameter is needed before any lookup. The Android key store takes
        // no stream or password.
        KeyStore instance = KeyStore.getInstance(getANDROID_KEYSTORE());
        instance.load(null);
        // A null result means no key exists under this alias yet, so one is generated below.
        SecretKey secretKey = (SecretKey) instance.getKey(str, null);
        if (secretKey != null) {
            return secretKey;
        }
        // One alias serves both encryption and decryption.
        // Block mode and padding must match the transformation in createCipher.
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(str, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{this.blockMode}).setEncryptionPaddings(new String[]{this.paddingMode}).setKeySize(this.keySize).setUserAuthenticationRequired(false).build();
        // Naming the key store provider places the generated key in the Android key store under
        // the alias given in keySpec.
        KeyGenerator instance2 = KeyGenerator.getInstance(this.algorithm, this.keystoreProvider);
        instance2.init(keySpec);
        instance2.generateKey();
        return instance2.generateKey();
    }

    private static Cipher createCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // This literal transformation must agree with the algorithm, blockMode and paddingMode
        // fields used when the key was made.
        return Cipher.getInstance("AES/GCM/NoPadding");
    }

    public Cipher getInitializedCipherForDecryption(String str, byte[] bArr) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, UnrecoverableKeyException, CertificateException, NoSuchProviderException, KeyStoreException, IOException {
        Cipher createCipher = createCipher();
        // bArr must be the IV that encryptData returned, and 128 must match
        // the tag length used when encrypting.
        createCipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(str), new GCMParameterSpec(128, bArr));
        return createCipher;
    }

    public EncryptedData encryptData(String str, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
        // The ciphertext includes the GCM authentication tag. Without the returned IV it cannot be
        // decrypted later.
        return new EncryptedData(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), cipher.getIV());
    }

    public String decryptData(byte[] bArr, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // doFinal checks the GCM tag and throws a BadPaddingException subtype if the ciphertext,
        // IV or key do not match.
        return new String(cipher.doFinal(bArr), StandardCharsets.UTF_8);
    }

    /**
     * Returns the same key store name that the constructor assigns to keystoreProvider.
     */
    public final String getANDROID_KEYSTORE() {
        return "AndroidKeyStore";
    }
}
