package o;

import com.cat.corelink.model.cat.CatAssetModel;

public final class ServiceMeterCalculator {
    /**
     * Processes service meter readings and calculates total hours, working hours, and idle hours.
     *
     * @param model [CatAssetModel] containing previous and current service meter readings.
     * @return [ServiceHours] Total hours, working hours, and idle hours.
     */
    public static ServiceHours processServiceMeterReadings(CatAssetModel model) {
        // A delta is null when either reading is missing. A negative total becomes null, while
        // negative working and idle deltas become 0.
        Double totalHours = (model.serviceMeterReading != null && model.prevServiceMeterReading != null)
           ? model.serviceMeterReading - model.prevServiceMeterReading : null;
        if (totalHours != null && totalHours < 0.0) {
            totalHours = null;
        }

        Double workingServiceHrs = (model.workingServiceMeterReading != null && model.prevWorkingServiceMeterReading != null)
           ? model.workingServiceMeterReading - model.prevWorkingServiceMeterReading
           : null;
        if (workingServiceHrs != null && workingServiceHrs < 0.0) {
            workingServiceHrs = 0.0;
        }

        Double idleServiceHrs = (model.idleServiceMeterReading != null && model.prevIdleServiceMeterReading != null)
           ? model.idleServiceMeterReading - model.prevIdleServiceMeterReading
           : null;
        if (idleServiceHrs != null && idleServiceHrs < 0.0) {
            idleServiceHrs = 0.0;
        }

        // Each delta is capped at 24 hours, so a 30.5 hour delta becomes 24.
        if (totalHours != null && totalHours > 24.0) {
            totalHours = 24.0;
        }
        if (workingServiceHrs != null && workingServiceHrs > 24.0) {
            workingServiceHrs = 24.0;
        }
        if (idleServiceHrs != null && idleServiceHrs > 24.0) {
            idleServiceHrs = 24.0;
        }

        // Idle hours may not exceed what is left of the day after working hours
        if (workingServiceHrs != null && idleServiceHrs != null) {
            // For example, working 20 and idle 10 leave idle at 4. The total is never checked
            // against these.
            idleServiceHrs = Math.min(24.0 - workingServiceHrs, idleServiceHrs);
        }

        return new ServiceHours(totalHours, workingServiceHrs, idleServiceHrs);
    }
}
