package app;

import com.microsoft.identity.common.internal.util.Supplier;

/**
 * ValueHolder fixed to a Supplier of byte arrays; adds nothing else.
 */
public final class ByteArraySupplierHolder extends ValueHolder<Supplier<byte[]>> {
}
