package o;

import com.microsoft.identity.common.internal.platform.IKeyManager;

import java.security.KeyStore;

/**
 * Subclassing keeps the IKeyManager type argument readable at run time.
 */
public final class KeyManagerTypeToken extends TypeCapture<IKeyManager<KeyStore.PrivateKeyEntry>> {
}
