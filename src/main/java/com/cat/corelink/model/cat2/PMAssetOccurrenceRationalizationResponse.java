/*
 * Serializable rationalization data for an occurrence. It holds per-smuType deviations and
 * shift-all values, minimum and maximum dates and values for shifting the next service or adding a
 * service, a completion type and a lower interval id. ShiftAllModel and MinValModel are inner,
 * non-static classes, while DeviationModel and MaxValModel are static nested classes.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;
import java.util.List;

public class PMAssetOccurrenceRationalizationResponse implements Serializable {
    public List<DeviationModel> deviationFromActual;
    public List<ShiftAllModel> shiftAllValue;
    public List<MaxValModel> maxValueForNextServiceShift;
    public List<MinValModel> minValueForNextServiceShift;
    public List<MaxValModel> maxValueForAdditionalService;
    public List<MinValModel> minValueForAdditionalService;
    public int completionType;
    public String lowerIntervalId;

    public static class DeviationModel implements Serializable {
        public String smuType;
        public double deviationValue;
    }

    public class ShiftAllModel implements Serializable {
        public String smuType;
        public double shiftAllValue;
    }

    public static class MaxValModel implements Serializable {
        public String smuType;
        public String maxDate;
        public double maxValue;
    }

    public class MinValModel implements Serializable {
        public String smuType;
        public String minDate;
        public double minValue;
    }
}
