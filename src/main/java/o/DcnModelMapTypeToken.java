/*
 * Carries the type Map<String, PL161DCNsModel> past erasure so Gson can find its adapter.
 */
package o;

import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class DcnModelMapTypeToken extends TypeToken<Map<String, PL161GetDCNsTask.PL161DCNsModel>> {
}
