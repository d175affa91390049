package o;

import com.microsoft.identity.common.internal.cache.ICacheRecord;

import java.util.List;

/**
 * An empty subclass that fixes List<ICacheRecord> in its generic superclass, where reflection can
 * read it at runtime despite erasure.
 */
public final class CacheRecordListType extends padding_VpY3zN4$default<List<ICacheRecord>> {
}
