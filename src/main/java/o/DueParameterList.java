package o;

import com.cat.corelink.model.cat2.PMDueParameterModel;

import java.util.List;

/**
 * Subclassing keeps the generic List type readable at runtime despite erasure.
 */
public final class DueParameterList
  extends TypeReference<List<PMDueParameterModel>>
{}
