package abbi.io.abbisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored SDK data (events, secure strings, preferences, database rows) with AES-GCM. The
 * key is made once per install and kept in the app's private preferences. Output is Base64 of
 * IV + ciphertext; any failure returns null.
 */
public class EventCipher {
    private static final String PREFS = "WalkMeSDK_Cipher";
    private static final String KEY = "k";
    private static final int IV_LENGTH = 12;

    public final SecretKeySpec key;

    public EventCipher(Context context) {
        // Callers may pass a current activity that is not there yet; the application holds the key.
        if (context == null) {
            context = AbbiSdk.resolveApplication();
        }
        SharedPreferences prefs = context != null ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
        byte[] raw;
        // The stores build their ciphers at the same time on start; one lock and a synchronous
        // write keep them on the one key, so data written before a restart can be read after it.
        synchronized (PREFS) {
            String stored = prefs != null ? prefs.getString(KEY, null) : null;
            if (stored == null) {
                raw = new byte[16];
                new SecureRandom().nextBytes(raw);
                if (prefs != null) {
                    prefs.edit().putString(KEY, Base64.encodeToString(raw, Base64.NO_WRAP)).commit();
                }
            } else {
                raw = Base64.decode(stored, Base64.NO_WRAP);
            }
        }
        key = new SecretKeySpec(raw, "AES");
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.error("encrypt failed " + e.getMessage());
            return null;
        }
    }

    public String decrypt(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.error("decrypt failed " + e.getMessage());
            return null;
        }
    }
}
