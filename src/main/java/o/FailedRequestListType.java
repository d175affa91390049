/*
 * A TypeToken for List<FailedRequest>, which gives Gson the list's element type.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.microsoft.identity.common.internal.eststelemetry.FailedRequest;

import java.util.List;

public final class FailedRequestListType extends TypeToken<List<FailedRequest>> {
}
