/*
 * Provides a case-insensitive map from the words TRUE and FALSE to 1 and 0, built fresh on every
 * call.
 */
package abbi.io.abbisdk;

import java.util.Map;
import java.util.TreeMap;

public class BooleanLookup {

    public static Map<String, Integer> getBooleanValues() {
        Map<String, Integer> booleanValues = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        booleanValues.put("TRUE", 1);
        booleanValues.put("FALSE", 0);
        return booleanValues;
    }
}
