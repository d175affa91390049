/*
 * A Gson TypeToken that captures List<PMDueParameterModel>, so the generic element type survives
 * erasure during deserialization.
 */
package o;

import com.cat.corelink.model.cat2.PMDueParameterModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DueParameterList
  extends TypeToken<List<PMDueParameterModel>>
{}
