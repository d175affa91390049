package o;

/**
 * Service meter hours of one day: total, working and idle. A value is null when its readings are
 * missing.
 */
public final class ServiceHours {
    private final Double totalHours;
    private final Double workingHours;
    private final Double idleHours;

    public ServiceHours(Double totalHours, Double workingHours, Double idleHours) {
        this.totalHours = totalHours;
        this.workingHours = workingHours;
        this.idleHours = idleHours;
    }

    public Double getTotalHours() {
        return totalHours;
    }

    public Double getWorkingHours() {
        return workingHours;
    }

    public Double getIdleHours() {
        return idleHours;
    }
}
