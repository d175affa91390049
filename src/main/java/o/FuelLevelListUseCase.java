package o;

import com.cat.corelink.model.cat.FuelLevelModel;

import java.util.List;

/**
 * Only binds DefaultValue to a list of FuelLevelModel and adds no behaviour.
 */
public final class FuelLevelListUseCase extends DefaultValue<List<FuelLevelModel>> {
}
