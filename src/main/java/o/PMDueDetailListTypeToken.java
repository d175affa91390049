/*
 * Gson TypeToken that fixes the generic type List of PMDueDetailModel.
 */
package o;

import com.cat.corelink.model.cat2.PMDueDetailModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PMDueDetailListTypeToken extends TypeToken<List<PMDueDetailModel>> {
}
