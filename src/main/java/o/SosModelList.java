/*
 * Gson type token capturing the generic type List of SOSModel.
 */
package o;

import com.cat.corelink.model.cat.sos.SOSModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final
class SosModelList
        extends TypeToken<List<SOSModel>> {
}
