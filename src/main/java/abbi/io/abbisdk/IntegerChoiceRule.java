/*
 * Base for rules whose result token either maps the operand values through computeValue or
 * inspects the raw tokens through computeAlternative, chosen by alwaysApplies.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;

public abstract class IntegerChoiceRule extends BaseRule {

    public IntegerChoiceRule(int defaultValue) {
        super(defaultValue);
    }

    public IntegerChoiceRule(int defaultValue, int elseOption) {
        super(defaultValue, elseOption);
    }

    public abstract Integer computeValue(List<Integer> values);

    public Integer computeAlternative(List<ExpressionEvaluator2.Token> tokens) {
        return 0;
    }

    @Override
   public ExpressionEvaluator2.Token evaluate(final List<ExpressionEvaluator2.Token> tokens) {
        // alwaysApplies is read once here, and that value is fixed for the returned token.
        final boolean applies = alwaysApplies();
        List<Integer> values = new ArrayList<>();
        // Operand values are copied eagerly, but the returned token computes its result on every
        // getValue call.
        for (ExpressionEvaluator2.Token token : tokens) {
            values.add(token.getValue());
        }

        return new ExpressionEvaluator2.Token() {

            @Override
            public Integer getValue() {
                return applies ? computeAlternative(tokens): computeValue(values);
            }
        };
    }
}
