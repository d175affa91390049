package o;

import com.cat.corelink.model.cat.CatFaultCodesResponse;

import java.util.List;

/**
 * Subclassing keeps the List<FaultCodeModel> type argument readable at runtime despite erasure.
 */
public final class InactiveFaultCodesCallback extends TypeCapture<List<CatFaultCodesResponse.FaultCodeModel>> {
}
