package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;

import java.util.List;

/**
 * Subclassing keeps the full generic List type argument, which erasure would otherwise drop.
 */
public final class MinValListToken
  extends TypeCapture<List<PMAssetOccurrenceRationalizationResponse.MinValModel>>
{}
