/*
 * Gson TypeToken capturing IKeyManager<KeyStore.PrivateKeyEntry> so adapters can be looked up for
 * that parameterized type.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.microsoft.identity.common.internal.platform.IKeyManager;

import java.security.KeyStore;

public final class KeyManagerTypeToken extends TypeToken<IKeyManager<KeyStore.PrivateKeyEntry>> {
}
