/*
 * A TypeToken for List<ICacheRecord>, which gives Gson the list's element type.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.microsoft.identity.common.internal.cache.ICacheRecord;

import java.util.List;

public final class CacheRecordListType extends TypeToken<List<ICacheRecord>> {
}
