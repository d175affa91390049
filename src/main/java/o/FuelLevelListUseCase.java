package o;

import com.cat.corelink.model.cat.FuelLevelModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Only binds TypeToken to a list of FuelLevelModel and adds no behaviour.
 */
public final class FuelLevelListUseCase extends TypeToken<List<FuelLevelModel>> {
}
