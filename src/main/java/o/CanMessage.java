/*
 * Mutable holder for a CAN property message (id, raw value bytes, response size, source component
 * and type) filled through setters, whose fields are package-private with no getters, so only code
 * in package o reads them.
 */
package o;

public class CanMessage {
    int propertyId;
    byte[] propertyValue;
    int responseSize;
    int sourceComponent;
    CanPropertyType propertyType;

    public void setCanPropertyType(CanPropertyType propertyType2) {
        this.propertyType = propertyType2;
    }

    public void setCanPropertyID(int propertyId2) {
        this.propertyId = propertyId2;
    }

    public void setCanPropertyValue(byte[] propertyValue2) {
        this.propertyValue = propertyValue2;
    }

    public void setCanPropertyResponseSize(int responseSize2) {
        this.responseSize = responseSize2;
    }

    public void setSourceComponent(int sourceComponent2) {
        this.sourceComponent = sourceComponent2;
    }
}
