/*
 * Builds the table of expression-language functions, mapping each fixed name to the BaseRule its
 * factory returns; the table holds 24 entries drawn from five factory classes.
 */
package abbi.io.abbisdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The functions of the expression language by name. Each name is the upper-case form of the
 * factory that builds the function.
 */
public class FunctionRegistry {
    public static Map<String, BaseRule> createFunctions() {
        // Each call makes a fresh map and calls every factory again, so a caller may change its
        // map without touching another's.
        Map<String, BaseRule> functions = new HashMap<>();
        // Checks come in plain and negated pairs; a plain name and its NEGATED_ form share one
        // factory class.
        functions.put("HAS_CHECK", ConditionRule.createHasCheck());
        functions.put("NEGATED_HAS_CHECK", ConditionRule.createNegatedHasCheck());
        functions.put("CHECK", ConditionRule.createCheck());
        functions.put("NEGATED_CHECK", ConditionRule.createNegatedCheck());
        functions.put("IS_TRACKED_LONG", ConditionRule2.isTrackedLong());
        functions.put("IS_TRACKED_STRING", ConditionRule2.isTrackedString());
        functions.put("IS_NOT_TRACKED_LONG", ConditionRule2.isNotTrackedLong());
        functions.put("IS_NOT_TRACKED_STRING", ConditionRule2.isNotTrackedString());
        // The FLAG variants are separate entries from the plain pair matchers, each with its own
        // factory.
        functions.put("MATCHES_NO_PAIR_FLAG", ConditionRule2.matchesNoPairFlag());
        functions.put("MATCHES_NO_PAIR", ConditionRule2.matchesNoPair());
        functions.put("MATCHES_ANY_PAIR_FLAG", ConditionRule2.matchesAnyPairFlag());
        functions.put("MATCHES_ANY_PAIR", ConditionRule2.matchesAnyPair());
        functions.put("UNLESS_DISPLAYED", ConditionRule3.unlessDisplayed());
        functions.put("UNLESS_COMPLETED", ConditionRule3.unlessCompleted());
        functions.put("IF_COMPLETED", ConditionRule3.ifCompleted());
        functions.put("IF_DISPLAYED", ConditionRule3.ifDisplayed());
        functions.put("IF_ENABLED", ConditionRule3.ifEnabled());
        functions.put("UNLESS_DEVICE_FLAGGED", ConditionRule3.unlessDeviceFlagged());
        functions.put("IF_DEVICE_FLAGGED", ConditionRule3.ifDeviceFlagged());
        functions.put("UNLESS_DEVICE_ENABLED", ConditionRule3.unlessDeviceEnabled());
        functions.put("IF_DEVICE_ENABLED", ConditionRule3.ifDeviceEnabled());
        functions.put("TIME_RANGE_RULE", ScheduleRule.timeRangeRule());
        functions.put("WEEKLY_SCHEDULE_RULE", ScheduleRule.weeklyScheduleRule());
        // GOAL_COUNT takes its rule from ConditionEvaluator.create(), so its name is not derived
        // from the factory's.
        functions.put("GOAL_COUNT", ConditionEvaluator.create());
        return functions;
    }
}
