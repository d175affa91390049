/*
 * Gson TypeToken that records HashMap<String, BluetoothDevice>, so its generic types are still
 * there at runtime.
 */
package o;

import android.bluetooth.BluetoothDevice;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class BluetoothDeviceMapToken
		extends TypeToken<HashMap<String, BluetoothDevice>> {
}
