/*
 * Builds two variants of an integer choice rule, each of which overrides computeAlternative to
 * test the current time. The variants are a time window with id 2 and an hourly weekly mask with
 * id 1. Each returns 1 when the current time matches and 0 otherwise, including on bad or missing
 * parameters. computeValue is fixed at 0 and alwaysApplies is fixed at true for both.
 */
package abbi.io.abbisdk;

import java.util.Calendar;
import java.util.List;

public class ScheduleRule extends IntegerChoiceRule {

    public ScheduleRule(int id) {
        super(id);
    }

    /**
     * The two parameters are parsed as epoch milliseconds, and the range includes both ends. Fewer
     * than two parameters or an unparseable number gives 0, with the parse error logged.
     */
    public static ScheduleRule timeRangeRule() {

        return new ScheduleRule(2) {
            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> params) {
                int result = 0;

                try {
                    if (params.size() > 1) {
                        String from = params.get(0).getToken();
                        String to = params.get(1).getToken();

                        if (from != null && to != null) {

                            long timestamp = System.currentTimeMillis();

                            if (timestamp >= Long.parseLong(from) && timestamp <= Long.parseLong(to)) {
                                result = 1;

                            }
                        }

                    }

                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }

                return result;
            }
        };

    }

    /**
     * The raw argument is a 168-character mask, one character per hour of the week starting at
     * Sunday midnight, because Calendar numbers Sunday as 1. For example, Tuesday (3) at 14:00
     * reads position (3-1)*24+14 = 62, and the rule matches only when that character is '1'. A
     * mask of any other length always gives 0.
     */
    public static ScheduleRule weeklyScheduleRule() {

        return new ScheduleRule(1) {


            @Override
            public boolean hasRawArgument() {
                return true;
            }


            @Override
            public Integer computeAlternative(List<ExpressionEvaluator2.Token> params) {
                int result = 0;
                try {
                    if (params.size() > 0) {

                        String innerExp = params.get(0).getToken();
                        if (innerExp != null) {

                            if (innerExp.length() == 168) { // full week

                                Calendar cal = Calendar.getInstance();
                                int day = cal.get(Calendar.DAY_OF_WEEK);
                                int hour = cal.get(Calendar.HOUR_OF_DAY);

                                // Uses the device's default time zone through
                                // Calendar.getInstance().
                                int position = ((day - 1) * 24) + hour;

                                Logger2.debug("innerExp - " + innerExp);
                                Logger2.debug("weekday*24 - " + ((day - 1) * 24));
                                Logger2.debug("hour - " + hour);
                                Logger2.debug("(exp.charAt((weekday*24)+hour))) - " + (innerExp.charAt(position)));

                                if (innerExp.charAt(position) == '1') {
                                    result = 1;
                                }

                            }

                        }
                    }

                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }

                return result;
            }
        };
    }

    @Override
    public Integer computeValue(List<Integer> integers) {
        return 0;
    }

    @Override
    public boolean alwaysApplies() {
        return true;
    }
}
