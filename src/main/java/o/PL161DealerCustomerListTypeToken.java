/*
 * Gson type token for a List of PL161DealerCustomerModel, keeping the generic element type
 * available for deserialization.
 */
package o;

import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PL161DealerCustomerListTypeToken extends TypeToken<List<PL161GetDCNsTask.PL161DealerCustomerModel>> {
}
