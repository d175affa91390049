/*
 * Mutable holder for an engine's fault count and engine hours, set through setters.
 */
package o;

public class EngineStatus {

    int faultCount;
    double engineHours;

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }
    public void setEngineHours(double engineHours) {
        this.engineHours = engineHours;
    }

}
