package o;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A list of SmartCAN faults, as a Gson type.
 */
final class ItemListToken extends TypeToken<ArrayList<FaultInfo>> {
}
