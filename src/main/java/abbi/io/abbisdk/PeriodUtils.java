/*
 * Time helpers for promotion capping and "maybe later" expiry, working in epoch milliseconds;
 * stored times and session counts come from the promo manager's shared maps.
 */
package abbi.io.abbisdk;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class PeriodUtils {

    public static Long computeExpiryDate() {

        // Defaults to a random 1 to 5 days; only a config whose maybe type is "days" replaces it
        // with its own interval.
        int maybeInterval = new Random().nextInt(5) + 1;

        AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();
        if (appDefinition != null && appDefinition.getMaybeType() != null && appDefinition.getMaybeType().equals("days"))
            maybeInterval = appDefinition.getMaybeInterval();

        Date d = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Calendar addition rolls over month and year ends, giving now plus whole days as epoch
        // milliseconds.
        cal.add(Calendar.DAY_OF_MONTH, maybeInterval);
        return cal.getTime().getTime();

    }

    public static boolean isPeriodElapsed(Long history, int interval, String type) {

        Date date = new Date();
        long now = date.getTime();
        long epocPeriod = 0;
        // Months count as 30 days; an unknown type leaves the target at 0, so the period counts as
        // elapsed. The long constants keep interval * unit in long arithmetic, and a null type
        // throws from the switch.
        switch (type) {
            case "months":
                epocPeriod = (long) history + (interval * (30L * 24L * 3600L * 1000L));
                break;
            case "days":
                epocPeriod = (long) history + (interval * (24L * 3600L * 1000L));
                break;
            case "weeks":
                epocPeriod = (long) history + (interval * (7L * 24L * 3600L * 1000L));
                break;
        }
        return now >= epocPeriod;

    }

    public static boolean isPromotionExpired(String key) {
        TimedState timedState = PromoManager.getInstance().getPromoStatuses().get(key);
        Number maybeTimestamp = timedState != null ? timedState.getTime() : null;
        String state = timedState != null ? timedState.getState() : null;

        Date date = new Date();
        long now = date.getTime();
        boolean promotionExpired = maybeTimestamp != null && state != null && state.equals("abbi://maybe") && now >= maybeTimestamp.longValue();
        return promotionExpired;
    }

    public static boolean isCappingPeriodPassed(String promoId, int value, String unit) {

        try {

            String cappingPeriod = PeriodUtils.getPeriodUnit(unit);
            //check capping
            //date
            if (cappingPeriod.equals("time")) {
                TimedState timedState = PromoManager.getInstance().getPromoStatuses().get(promoId);
                Number timestamp = timedState != null ? timedState.getTime() : null;
                // With no stored time the history is 0, so any realistic interval has already
                // elapsed and capping passes.
                long date = timestamp != null ? timestamp.longValue() : 0L;
                //expired
                return PeriodUtils.isPeriodElapsed(date, value, unit);
            }
            //session
            else if (cappingPeriod.equals("session")) {
                Integer sessionCount = PromoManager.getInstance().getSessionCounts().get(promoId);
                // False only when a count exists and is at most value; e.g. value 2 blocks counts
                // 0 to 2 and passes at 3 or with no count.
                return sessionCount != null && sessionCount.intValue() <= value ? false : true;
            }
        } catch (Exception e) {
            Logger2.error("Failed to check if period passed " + e.getMessage());
        }
        // Units that are neither time nor session, and any exception such as a null unit, also
        // count as passed.
        return true;

    }

    public static String getPeriodUnit(String unit) {
        switch (unit) {
            case "sessions":
                return "session";
            case "months":
            case "weeks":
            case "days":
                return "time";
        }
        return unit;
    }
}
