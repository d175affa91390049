/*
 * Keeps the generic type List<PMSmuDetailModel> available to Gson at runtime.
 */
package o;

import com.cat.corelink.model.cat2.PMSmuDetailModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SmuDetailListToken extends TypeToken<List<PMSmuDetailModel>> {
}
