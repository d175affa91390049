package abbi.io.abbisdk;

import java.util.List;

/**
 * A function of the expression language (see ExpressionEvaluator2). It takes a fixed number of
 * arguments, or any number when the count is negative. The second constructor argument says
 * whether the clause holding the call is rewritten to its result: 1 when the result is true, 2
 * when it is false, anything else never.
 */
public abstract class BaseRule {
    public final int paramCount;
    public final int replaceMode;

    public BaseRule(int paramCount) {
        this(paramCount, -1);
    }

    public BaseRule(int paramCount, int replaceMode) {
        this.paramCount = paramCount;
        this.replaceMode = replaceMode;
    }

    public int getParamCount() {
        return paramCount;
    }

    public boolean isVarArgs() {
        return paramCount < 0;
    }

    public boolean shouldReplace(boolean result) {
        return replaceMode == 1 ? result : replaceMode == 2 && !result;
    }

    /**
     * True when the result comes from the argument tokens themselves rather than from their
     * values.
     */
    public boolean alwaysApplies() {
        return false;
    }

    /**
     * True when the argument is read as written, up to the closing parenthesis.
     */
    public boolean hasRawArgument() {
        return false;
    }

    public abstract ExpressionEvaluator2.Token evaluate(List<ExpressionEvaluator2.Token> tokens);
}
