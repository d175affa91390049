/*
 * Subclassing TypeToken captures the generic type List<CatFaultCodesResponse.FaultCodeModel> for
 * Gson to deserialise.
 */
package o;

import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class InactiveFaultCodesCallback extends TypeToken<List<CatFaultCodesResponse.FaultCodeModel>> {
}
