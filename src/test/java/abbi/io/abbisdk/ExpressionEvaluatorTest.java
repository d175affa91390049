package abbi.io.abbisdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Campaign targeting expressions: operators, precedence and the registered functions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpressionEvaluatorTest {

    private static boolean eval(String expression) {
        return ExpressionEvaluatorHelper.evaluateExpression(expression).getResult();
    }

    @Test
    public void comparesAndCombines() {
        assertTrue(eval("2 > 1 && 3 >= 3"));
        assertFalse(eval("2 > 1 && 3 < 3"));
        assertTrue(eval("1 > 2 || 3 == 3"));
        assertFalse(eval("'a' == 'b'"));
    }

    @Test
    public void emptyExpressionTargetsEveryone() {
        assertTrue(eval(""));
    }

    @Test
    public void campaignWithoutAFilterTargetsEveryone() throws Exception {
        PromotionEvaluator evaluator = new PromotionEvaluator();
        evaluator.setPromotionContextProvider(new PromotionDataStore(new JSONObject("{\"promotions\": {\"1001\": {\"context\": {}}}}")));
        assertTrue(evaluator.evalPromotionFilter("1001"));
    }

    @Test
    public void timeRangeFunctionChecksNow() {
        assertTrue(eval("TIME_RANGE_RULE(0, 99999999999999) > 0"));
        assertFalse(eval("TIME_RANGE_RULE(0, 1) > 0"));
    }

    @Test
    public void replaceModeSaysWhenTheClauseIsRewritten() {
        assertTrue(ConditionRule2.isTrackedLong().shouldReplace(true));
        assertFalse(ConditionRule2.isTrackedLong().shouldReplace(false));
        assertTrue(ConditionRule2.isTrackedString().shouldReplace(false));
        assertFalse(ConditionRule2.isNotTrackedLong().shouldReplace(true));
    }
}
