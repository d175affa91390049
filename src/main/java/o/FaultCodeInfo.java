/*
 * Mutable holder for a fault count, source component and code type, set through setters and read
 * through package-private fields.
 */
package o;

public class FaultCodeInfo {

    int faultCount;
    int sourceComponent;
    int codeType;

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setSourceComponent(int sourceComponent) {
        this.sourceComponent = sourceComponent;
    }
}
