/*
 * Subclassing TypeToken records List<PMAssetOccurrenceRationalizationResponse.MinValModel> as the
 * superclass type argument, which Gson reads at runtime.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MinValListToken
  extends TypeToken<List<PMAssetOccurrenceRationalizationResponse.MinValModel>>
{}
