/*
 * Keeps the generic type List<SOSModel> available to Gson at runtime.
 */
package o;

import com.cat.corelink.model.cat.sos.SOSModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SosListToken extends TypeToken<List<SOSModel>> {
}
