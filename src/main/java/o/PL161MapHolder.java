/*
 * Gson type token capturing the generic type Map from String to PL161DataModel.
 */
package o;

import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final
class PL161MapHolder
        extends TypeToken<Map<String, PL161DataModel>> {}
