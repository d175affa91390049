/*
 * Serializable record of a device's id, local name and auto-connect flag; only the flag has a
 * setter.
 */
package o;

import java.io.Serializable;

public class DeviceRecord implements Serializable {
    /**
     * Changing this value makes records serialized with the old value fail to deserialize.
     */
    private static final long  serialVersionUID = 2L;

    String deviceId;
    String localName;
    boolean autoConnect;

    public DeviceRecord(String deviceId, String localName, boolean autoConnect) {
        this.deviceId = deviceId;
        this.localName = localName;
        this.autoConnect = autoConnect;
    }

    public boolean isAuto_connect() {
        return autoConnect;
    }

    public void setAuto_connect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public String getLocalName() {
        return localName;
    }

    public String getDeviceID() {
        return deviceId;
    }

    /**
     * Leaves both strings null and the flag false.
     */
    public DeviceRecord(){}

}
