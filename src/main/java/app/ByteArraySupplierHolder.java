package app;

import com.google.gson.reflect.TypeToken;
import com.microsoft.identity.common.internal.util.Supplier;

/**
 * TypeToken fixed to a Supplier of byte arrays; adds nothing else.
 */
public final class ByteArraySupplierHolder extends TypeToken<Supplier<byte[]>> {
}
