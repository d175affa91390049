/*
 * Defines the equipment filter categories as enum constants. Each constant carries its display
 * name, how the filter takes input, and the options it offers. Callers get a copy of the options,
 * so the constants themselves never change.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Equipment filter categories. Each category lists the options a filter of it holds.
 */
public interface FeatureOptions {

    /**
     * Utilization and Fuel share the High, Medium and Low options. Near_Me lists none, which fits
     * its VALUE input.
     */
    enum OptionMode {
        Equipment("Equipment", FilterType.MULTIPLE_CHOICE, Option.Equipment),
        Near_Me("Near Me", FilterType.VALUE),
        Fault_Codes("Fault Codes", FilterType.MULTIPLE_CHOICE, Option.LowFaultCode, Option.MediumFaultCode, Option.HighFaultCode),
        Utilization("Utilization", FilterType.MULTIPLE_CHOICE, Option.High, Option.Medium, Option.Low),
        Fuel("Fuel Level", FilterType.MULTIPLE_CHOICE, Option.High, Option.Medium, Option.Low),
        Favorites("Favorites", FilterType.SINGLE_CHOICE, Option.Favorites),
        SOS_ACTION_REQUIRED("SOS Action Required", FilterType.SINGLE_CHOICE, Option.SOS_ACTION_REQUIRED);

        private final String name;
        private final FilterType filterType;
        private final Option[] options;

        OptionMode(String name, FilterType filterType, Option... options) {
            this.name = name;
            this.filterType = filterType;
            this.options = options;
        }

        public String getName() {
            return name;
        }

        public FilterType getFilterType() {
            return filterType;
        }

        /**
         * Builds a new ArrayList each call, so callers may add or remove items without altering
         * the constant. Near_Me yields an empty list.
         */
        public List<Option> getOptions() {
            return new ArrayList<>(Arrays.asList(options));
        }
    }
}
