package o;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The SmartCAN controller's connected devices by name, as a Gson type.
 */
final class ConnectedDevicesType extends TypeToken<Map<String, AnalysisSettings>> {
}
