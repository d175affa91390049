/*
 * Evaluates a segmentation expression through one shared ExpressionEvaluator2 and returns a
 * ParseResult in place of an exception: an empty expression counts as true, and a failed
 * evaluation is logged and yields the default result.
 */
package abbi.io.abbisdk;

public class ExpressionEvaluatorHelper {

    public static final ExpressionEvaluator2 evaluator = new ExpressionEvaluator2();

    public static ExpressionEvaluator2.ParseResult evaluateExpression(String expression) {
        // Returned on any failure, including a null expression, whose isEmpty call throws into the
        // outer catch.
        ExpressionEvaluator2.ParseResult check = new ExpressionEvaluator2.ParseResult(false, "", false);
        try {
            if (expression.isEmpty()) {
                Logger2.verboseFeature(Logger2.LogFeature.SEGMENTATION, "Expression is empty, return true");
                check.setResult(true);
            } else {
                try {
                    check = evaluator.evaluate(expression);
                } catch (Exception e) {
                    Logger2.errorFeature(Logger2.LogFeature.SEGMENTATION, "Failed to eval exp:" + expression + " with error: " + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.errorFeature(Logger2.LogFeature.SEGMENTATION, "===ERR eval " + expression + " , " + e.getLocalizedMessage());
        }
        return  check;
    }
}
