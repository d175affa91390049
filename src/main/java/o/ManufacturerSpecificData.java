package o;

/**
 * What a key device (OpID) advertises: the reason of its last disconnection and its product key.
 */
public class ManufacturerSpecificData extends DeviceInfo {
    private byte disconnectionReason;
    private int productKey;

    public void setDisconnectionReason(byte disconnectionReason) {
        this.disconnectionReason = disconnectionReason;
    }

    public void setProductKey(int productKey) {
        this.productKey = productKey;
    }
}
