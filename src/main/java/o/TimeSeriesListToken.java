/*
 * Gson TypeToken for List<CatFaultCodesResponse.TimeSeries>, keeping the element type past
 * erasure.
 */
package o;

import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TimeSeriesListToken extends TypeToken<List<CatFaultCodesResponse.TimeSeries>> {}
