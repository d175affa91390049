/*
 * Rewrites expression text by replacing placeholder calls with literal values taken from UserData,
 * its counters and GoalsManager. String values come back wrapped in single quotes, while numbers
 * and booleans come back bare. replaceExpressions replaces every placeholder of each kind, while
 * the resolveFirst methods turn a single kind into one value. resolveAbbi, resolveApp,
 * resolveGoalCount and evaluateValue catch their own errors and return an empty string, "''" or
 * -1.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stateless utility class to evaluate expressions.
 * Handles placeholders like ABBI(), APP(), APP_PUBLIC() and GOAL_COUNT().
 */
public class ExpressionEvaluator {

    // --- Pre-compiled Regex Patterns ---
    private static final Pattern ABBI_REGEX_PATTERN = Pattern.compile("ABBI\\((.*?)\\)");
    private static final Pattern APP_REGEX_PATTERN = Pattern.compile("APP\\((.*?)\\)");
    private static final Pattern APP_PUBLIC_REGEX_PATTERN = Pattern.compile("APP_PUBLIC\\((.*?)\\)");
    private static final Pattern GOAL_COUNT_REGEX_PATTERN = Pattern.compile("GOAL_COUNT\\((.*?)\\)");
    private static final Pattern FIRST_ABBI_REGEX_PATTERN = Pattern.compile("ABBI\\((.*?)\\)");
    /**
     * Unlike the lazy ABBI pattern, the APP variants capture a run of non-whitespace and back off
     * only to its last ')': "APP(a)+APP(b)" captures "a)+APP(b", and an argument cannot contain
     * spaces.
     */
    private static final Pattern FIRST_APP_REGEX_PATTERN = Pattern.compile("APP\\(([^\\s]+)\\)");
    private static final Pattern FIRST_APP_PUBLIC_REGEX_PATTERN = Pattern.compile("APP_PUBLIC\\(([^\\s]+)\\)");

    /**
     * Returns the milliseconds from the stored end of the last session to now. A missing, empty or
     * unparseable value gives "0".
     */
    public static String getTimeSinceLastSession() {
        try {
            long currentTime = System.currentTimeMillis();
            String prevVal = PromoManager.getInstance().getUserString("io.abbi.app", "user.last_session_end_ts");
            if (prevVal != null && !prevVal.isEmpty()) {
                return Long.toString(currentTime - Long.parseLong(prevVal));
            }
        } catch (Exception ignore) {
            // Default to 0 on any parsing or runtime error
        }
        return "0";
    }

    /**
     * Each matcher scans the unchanged input while replaceFirst rewrites output, so each
     * successive match replaces what is by then the first remaining occurrence in output.
     * GOAL_COUNT alone is scanned on output, after the other substitutions.
     */
    public static String replaceExpressions(String rawExpression) {
        String output = rawExpression;
        if (rawExpression.contains("APP_PUBLIC")) {
            Matcher m = APP_PUBLIC_REGEX_PATTERN.matcher(rawExpression);
            while (m.find()) {
                // Values are escaped for '$' because replaceFirst reads '$n' in a replacement as a
                // group reference.
                output = output.replaceFirst(APP_PUBLIC_REGEX_PATTERN.pattern(), resolveAppPublic(m.group()).replace("$","\\$"));
            }
        }
        if (rawExpression.contains("APP")) {
            Matcher m = APP_REGEX_PATTERN.matcher(rawExpression);
            while (m.find()) {
                output = output.replaceFirst(APP_REGEX_PATTERN.pattern(), resolveApp(m.group()).replace("$","\\$"));
            }
        }
        if (rawExpression.contains("ABBI")) {
            Matcher m = ABBI_REGEX_PATTERN.matcher(rawExpression);
            while (m.find()) {
                output = output.replaceFirst(ABBI_REGEX_PATTERN.pattern(), resolveAbbi(m.group()));
            }
        }
        if (output.contains("GOAL_COUNT")) {
            Matcher m = GOAL_COUNT_REGEX_PATTERN.matcher(output.trim());
            while (m.find()) {
                output = output.replaceFirst(GOAL_COUNT_REGEX_PATTERN.pattern(), resolveGoalCount(m.group()));
            }
        }
        return output;
    }

    /**
     * Returns the text between the parenthesis after prefix and the last ')'. For "ABBI(network)"
     * that is indexes 5 to 12, "network".
     */
    public static String extractArgument(String prefix, String expression) {
        int start = prefix.length() + 1; // +1 for the opening parenthesis
        int end = expression.lastIndexOf(')');
        return expression.substring(start, end);
    }

    /**
     * Known arguments map to UserData values. Most text values are lowercased and quoted, while
     * counts and durations stay bare. An unknown argument, or a getter that returns null where its
     * result is lowercased, gives an empty string.
     */
    public static String resolveAbbi(String rawExpression) {
        try {
            String argument = extractArgument("ABBI", rawExpression);

            switch (argument) {
                case "network":
                    return "'" + UserData.getInstance().getNetworkType().toLowerCase() + "'";
                case "sessions_cnt":
                    String sessions = UserData.getInstance().getSessionCount();
                    return replaceCallWith(sessions != null ? sessions : "", rawExpression);
                case "session_duration":
                    return replaceCallWith(String.valueOf(UserData.getInstance().getSessionDurationSeconds()), rawExpression);
                case "app_was_used":
                    return replaceCallWith(getTimeSinceLastSession(), rawExpression);
                case "time_on_screen":
                    return replaceCallWith(String.valueOf(AbbiSdkApi.getInstance().getViewDuration()), rawExpression);
                case "is_camera_enabled":
                    return "'" + UserData.getInstance().isCameraEnabled().toLowerCase() + "'";
                case "is_location_enabled":
                    return "'" + UserData.getInstance().isLocationEnabled().toLowerCase() + "'";
                case "is_contacts_enabled":
                    return "'" + UserData.getInstance().isContactsEnabled().toLowerCase() + "'";
                case "device_orientation":
                    return "'" + UserData.getInstance().getOrientationName().toLowerCase() + "'";
                case "locale":
                    String locale = UserData.getInstance().getLocale();
                    return "'" + (locale != null ? locale : "").toLowerCase() + "'";
                case "appvid":
                    return "'" + UserData.getInstance().getAppVersion().toLowerCase() + "'";
                case "osid":
                    return "'" + UserData.getInstance().getOsVersion().toLowerCase() + "'";
                case "accessibility":
                    return "'" + UserData.getInstance().getAccessibilityState().toLowerCase() + "'";
                // Lowercased but returned without quotes, unlike the other flags.
                case "is_push_enabled":
                    return UserData.getInstance().isPushEnabled().toLowerCase();
                case "is_biometric_enabled":
                    return "'" + UserData.getInstance().getBiometricState().toLowerCase() + "'";
                // app_user_id and language keep their original case.
                case "app_user_id":
                    String appUserId = UserData.getInstance().getAppUserId();
                    return "'" + (appUserId != null ? appUserId : "") + "'";
                case "did":
                    String did = UserData.getInstance().getDeviceModel();
                    return "'" + (did != null ? did : "").toLowerCase() + "'";
                case "language":
                    String lang = UserData.getInstance().getLanguage();
                    return "'" + (lang != null ? lang : "") + "'";
                default:
                    return "";
            }
        } catch (Exception e) {
            Logger2.error("Failed to parse ABBI Expression : " + rawExpression + " , ERR " + e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Appends whatever follows the last ')' to text. For a full matched call such as
     * "GOAL_COUNT(x)" nothing follows, so "3" stays "3".
     */
    public static String replaceCallWith(String text, String expression) {
        int hint = expression.lastIndexOf(')');
        return text + expression.substring(hint + 1);
    }

    /**
     * Every match overwrites output, so the result belongs to the last ABBI call in the text, or
     * is empty when there is none.
     */
    public static String resolveFirstAbbi(String rawExpression) {
        String output = "";
        if (rawExpression.contains("ABBI")) {
            Matcher m = FIRST_ABBI_REGEX_PATTERN.matcher(rawExpression);
            while (m.find()) {
                output = resolveAbbi(m.group());
            }
        }
        return output;
    }

    /**
     * Reads the named counter attribute. Integer and Boolean values stay bare, and any other type,
     * Long included, is quoted. A missing or empty value gives an empty string.
     */
    public static String resolveApp(String rawExpression) {
        try {
            String argument = extractArgument("APP", rawExpression);
            Object value = UserData.getInstance().getCounters().getAttributes().get(argument);
            String valueStr = value != null ? value.toString() : null;
            if (TextUtils.isEmpty(valueStr)) {
                return "";
            }
            if (value instanceof Integer || value instanceof Boolean) {
                return valueStr;
            }
            return "'" + valueStr + "'";
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return "";
    }

    /**
     * As in resolveFirstAbbi, the final match wins.
     */
    public static String resolveFirstApp(String rawExpression) {
        String output = "";
        if (rawExpression.contains("APP")) {
            Matcher m = FIRST_APP_REGEX_PATTERN.matcher(rawExpression);
            while (m.find()) {
                output = resolveApp(m.group());
            }
        }
        return output;
    }

    public static String resolveAppPublic(String rawExpression) {
        return evaluateValue(extractArgument("APP_PUBLIC", rawExpression));
    }

    public static String resolveFirstAppPublic(String rawExpression) {
        String output = "";
        if (rawExpression.contains("APP_PUBLIC")) {
            Matcher m = FIRST_APP_PUBLIC_REGEX_PATTERN.matcher(rawExpression);
            while (m.find()) {
                output = resolveAppPublic(m.group());
            }
        }
        return output;
    }

    /**
     * Replaces the call with the number of goals counted for its flag, or with -1 if counting
     * fails.
     */
    public static String resolveGoalCount(String rawExpression) {
        try {
            String goalFlag = extractArgument("GOAL_COUNT", rawExpression);
            return replaceCallWith(String.valueOf(GoalsManager.getInstance().countGoals(goalFlag)), rawExpression);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return replaceCallWith(String.valueOf(-1), rawExpression);
    }

    /**
     * Looks up a counter attribute and formats it like resolveApp, except that any Number stays
     * bare; a missing or empty value gives "''". A getSharedPreferences form becomes "file.key":
     * for getSharedPreferences("prefs","id"), the text from '(' to ',' gives "prefs" between its
     * quotes, the text from ',' to the first ')' gives "id", and the key is "prefs.id".
     */
    public static String evaluateValue(String rawExpression) {
        String output = "''";
        try {
            String key = rawExpression;

            if (rawExpression.startsWith("getSharedPreferences")) {
                // Character codes 44, 40, 34 and 41 are ',', '(', '"' and ')'.
                int startIndex = rawExpression.indexOf(44);
                int fileNameStartIndex = rawExpression.indexOf(40);
                String prefExpr = rawExpression.substring(fileNameStartIndex + 1, startIndex);
                int prefFirstQuote = prefExpr.indexOf(34);
                int prefLastQuote = prefExpr.lastIndexOf(34);
                String fileName = prefExpr.substring(prefFirstQuote + 1, prefLastQuote);

                int keyEndIndex = rawExpression.indexOf(41);
                String keyExpr = rawExpression.substring(startIndex, keyEndIndex);
                int keyFirstQuote = keyExpr.indexOf(34);
                int keyLastQuote = keyExpr.lastIndexOf(34);
                String keyName = keyExpr.substring(keyFirstQuote + 1, keyLastQuote);
                key = fileName + "." + keyName;
            }

            Object value = UserData.getInstance().getCounters().getAttribute(key);
            String valueStr = value != null ? value.toString() : null;
            if (!TextUtils.isEmpty(valueStr)) {
                if (value instanceof Number || value instanceof Boolean) {
                    output = valueStr;
                } else {
                    output = "'" + valueStr + "'";
                }
            }
        } catch (Exception e) {
            Logger2.error("Failed to parse ABBI Expression : " + rawExpression + " , ERR " + e.getLocalizedMessage());
            return "''";
        }

        Logger2.debug("ABBI Expression [" + rawExpression + "], output : [" + output + "]");
        return output;
    }

}
