/*
 * Provides an in-memory key store and an AES key generator under the provider name the platform
 * key store uses, so that code asking for that key store, or for AES keys from this provider, gets
 * working objects under Robolectric. install() adds the provider to the JVM's security providers
 * when none of that name is there yet. The provider maps the KeyStore and KeyGenerator.AES service
 * names to the two nested classes, which share the static KEYS map: a key generated from a spec
 * with an alias lands in the map, and the store reads it back by that alias.
 */
package com.cat.corelink.tools;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the platform's "AndroidKeyStore" provider, which Robolectric lacks: a key store of
 * secret keys kept in memory, and an AES key generator that takes a KeyGenParameterSpec and stores
 * the key under the spec's alias, as the platform does. Tests install it before the app starts.
 */
public final class FakeAndroidKeyStore extends Provider {

    /**
     * Serves as both the provider name and the key store type, so lookups by provider name and
     * KeyStore.getInstance with this type both reach this provider.
     */
    private static final String NAME = "AndroidKeyStore";
    /**
     * One map for every Store and AesGenerator instance; entries stay for as long as this class
     * stays loaded, and the concurrent map lets generation and lookups from different threads
     * share it without extra locking.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
        super(NAME, "1.0", "in-memory stand-in for the Android key store");
        // The security framework creates the service classes by reflection from these class names,
        // which is why the nested classes are public, static and have no-argument constructors.
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers the provider once per JVM. */
    public static synchronized void install() {
        // Repeated calls, one per test, add nothing after the first; synchronized keeps two first
        // calls from both adding a provider.
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new FakeAndroidKeyStore());
        }
    }

    /**
     * Passwords are ignored and no certificates are kept; load and store do nothing, so
     * KeyStore.load(null) before use succeeds and nothing is written out.
     */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // Returns null for an alias that holds no key.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // The date is the time of the call, not the time the key was stored.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The cast accepts only secret keys; any other key type throws ClassCastException
            // here.
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Raw bytes are taken as AES key material.
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("certificates are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a key entry, so this answers the same as engineContainsAlias.
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(java.io.OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(java.io.InputStream stream, char[] password) {
        }
    }

    /**
     * Starts with 256-bit keys and its own SecureRandom; after an init with a spec, each key it
     * generates is also stored under the spec's alias.
     */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int keySize = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            this.random = random;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            // The spec is android.security.keystore.KeyGenParameterSpec, read by reflection since
            // it comes from the sandbox's class loader.
            try {
                Method getAlias = params.getClass().getMethod("getKeystoreAlias");
                Method getKeySize = params.getClass().getMethod("getKeySize");
                alias = (String) getAlias.invoke(params);
                int size = (Integer) getKeySize.invoke(params);
                // A size of zero or less falls back to 256 bits; a spec asking for 128 gives
                // 16-byte keys.
                keySize = size > 0 ? size : 256;
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("expected a KeyGenParameterSpec", e);
            }
            // A null random keeps the source already set.
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            // The alias from an earlier spec init is kept, so keys generated after this init are
            // still stored under it.
            this.keySize = keysize;
            this.random = random;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Bits to bytes: 256 gives 32 bytes, 128 gives 16.
            byte[] bytes = new byte[keySize / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Without an alias the key is only returned, not stored.
            if (alias != null) {
                KEYS.put(alias, key);
            }
            return key;
        }
    }
}
