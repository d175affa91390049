package o;

/* Commands such as initialize, start scan, connect and disconnect are passed to the BLE side
via sendMessage.
*/
public interface BleWrapper {

    enum Command {

        UNKNOWN,
        INITIALIZE,
        START_SCAN,

        START_SCAN_PL161,
        STOP_SCAN_PL161,

        STOP_CURRENT_SCAN,
        STOP_SCAN_LOOP,

        SCAN_FAILURE,
        CONNECT,
        DISCONNECT,
        CONNECT_FAIL,

        CLOSE,

        CALLBACK
    }

    /**
     * Only the command travels. No device ID or payload goes with it.
     */
    void sendMessage(BleWrapper.Command command);
}
