package common;

/**
 * Names of the planned maintenance API: path segments and the values some fields take.
 */
public final class PMEnums {

    private PMEnums() {
    }

    /**
     * Path segments of the planned maintenance endpoints.
     */
    public enum PathSegment {
        plannedMaintenance,
        intervals,
        occurrences,
        checklists,
        basecycle,
        assets,
        utilization
    }

    /**
     * What a service meter value measures.
     */
    public enum SmuType {
        EngineHours
    }

    /**
     * How a completed service changes the schedule; sent as its ordinal (resetType).
     */
    public enum ScheduleChoice {
        Continue,
        ShiftAllEarly,
        ShiftAllLate,
        AdditionalInterval,
        ShiftNext
    }

    /**
     * What an occurrence update does.
     */
    public enum OccurrenceUpdateType {
        Complete
    }

    public enum IntervalUpdateType {
        Track
    }

    public enum DueStatus {
        Overdue,
        Upcoming
    }

    /**
     * Unit of an interval, indexed by an occurrence's intervalTypeId.
     */
    public enum IntervalType {
        Hours,
        Days,
        Weeks,
        Months,
        Years
    }
}
