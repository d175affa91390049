package o;

/**
 * Secure start component: the BLE key service and its parts, all made by the secure start module.
 */
public interface SecureStartComponent {

    BleServiceProvider secureStart();

    BleWrapper BLEManager();

    DeviceConnector connectionManager();

    OmsCache omsManager();

    BleDelegate delegate();

    PL161Delegate pl161();
}
