package o;

import java.util.TimerTask;

/**
 * The link to one key device: connect and disconnect by device name, and the state of the link.
 */
public interface DeviceConnectionController {

    void connect(String deviceName, BleDelegate.Callback callback);

    void disconnect(BleDelegate.Callback callback);

    String getDisconnected();

    void disconnect(String deviceName, BleDelegate.Callback callback);

    String getConnectedName();

    void clearConnectedName();

    boolean isDeviceConnected(String deviceName);

    boolean shouldReconnect(String serialNumber);

    BleServiceProvider.DeviceStatus getConnectionStatus(String serialNumber);

    boolean isConnecting();

    void setConnecting(boolean connecting);

    String getConnecting();

    boolean isConnected();

    TimerTask getTimerTask();

    void setConnectionTimeout(int timeoutSeconds);
}
