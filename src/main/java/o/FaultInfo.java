/*
 * Mutable holder for one fault's values, filled only through setters. Its fields are
 * package-private and it has no getters, so only code in package o can read them.
 */
package o;

public class FaultInfo {
    int wci;
    int oc;
    int sourceComponent;
    int fmi;
    long code;
    int faultIndex;


    public void setfaultIndex(int faultIndex) {
        this.faultIndex = faultIndex;
    }

    public void setCode(long code) {
        this.code = code;
    }


    public void setFmi(int fmi) {
        this.fmi = fmi;
    }

    public void setWci(int wci) {
        this.wci = wci;
    }

    public void setOc(int oc) {
        this.oc = oc;
    }

    public void setSourceComponent(int sourceComponent) {
        this.sourceComponent = sourceComponent;
    }


}
