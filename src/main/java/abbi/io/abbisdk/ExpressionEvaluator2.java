/*
 * Evaluates an infix expression string. The input first goes through
 * ExpressionEvaluator.replaceExpressions and is split into tokens by Tokenizer. toPostfix then
 * converts it to reverse Polish order with a shunting-yard pass, and validate checks the operand
 * counts. evaluate walks the postfix list with a stack: it builds Token nodes for operators,
 * constants and plain values, and runs each BaseRule function right away on its collected
 * arguments, treating a final value above zero as true. When a function asks for it through
 * shouldReplace, the clause of the original expression that holds the call is rewritten to TRUE or
 * FALSE, and the rewritten text is returned in a ParseResult. The operator, function and constant
 * tables are static and shared by every instance.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Pattern;

public class ExpressionEvaluator2 {

    /**
     * Operator table keyed by symbol and not final. toPostfix reads each operator's priority and
     * list flag from it. Tokenizer uses it both to accept a run of symbol characters and to decide
     * whether a '-' starts a negative number.
     */
    public static Map<String, OperatorTable.Operator> operators = OperatorTable.createOperators();
    /**
     * toPostfix, validate and evaluate look up function names here in upper case, so calls are
     * found regardless of case; the Tokenizer's '!' scan compares keys exactly as stored.
     */
    public static final Map<String, BaseRule> functions = FunctionRegistry.createFunctions();  // predefined functions map
    /**
     * Each constant maps to an integer, and a constant token is carried through evaluation as that
     * integer's text.
     */
    public static final Map<String, Integer> constants = BooleanLookup.getBooleanValues(); // constants map

    /**
     * Sentinel that evaluate pushes for each "(" in the postfix list; function calls pop arguments
     * down to it, and the checks compare by reference, so only this instance marks an argument
     * list.
     */
    public static final Token parenMarker = new Token() {
        @Override
        public Integer getValue() {
            return 0;
        }
    };

    /**
     * Raw-typed view of the function map; the Tokenizer casts its key set to Set<String>.
     */
    public static Map getFunctions() {
        return functions;
    }

    /**
     * Static route to isNumber, used by the leaf tokens that evaluate creates.
     */
    public static boolean isNumeric(ExpressionEvaluator2 expressionEvaluator2, String expression) {
        return expressionEvaluator2.isNumber(expression);
    }

    /**
     * Parses with parse, which may throw ExpressionException, then reduces the postfix list on a
     * stack and reports true when the last value is above zero. The returned text is the rewritten
     * original expression when any function rewrite happened, otherwise an empty string.
     */
    public ParseResult evaluate(String expression) {
        boolean modifiedExpression = false;

        String replacedExpression = ExpressionEvaluator.replaceExpressions(expression);
        List<String> rpn = parse(replacedExpression);

        Stack<Token> stack = new Stack<>();

        for (String string : rpn) {
            Token token;
            if (operators.containsKey(string)) {
                // Java evaluates constructor arguments left to right, so the top of the stack, the
                // operand that came later in the postfix list, is stored as left and the one
                // beneath it as right; validate has already required two operands in scope.
                token = new Token(string, stack.pop(), stack.pop()) {
                    @Override
                    public Integer getValue() {
                        if (getToken() != null && getLeft() != null && getRight() != null) {
                            // A child that is an operator node or has no token passes its computed
                            // integer as text, while a plain leaf passes its raw token, so
                            // operators see names and quoted strings as written rather than their
                            // hash values.
                            String arg1 = (getLeft().getLeft() != null || getLeft().getRight() != null || getLeft().getToken() == null ? getLeft().getValue().toString() : getLeft().getToken());
                            String arg2 = (getRight().getLeft() != null || getRight().getRight() != null || getRight().getToken() == null ? getRight().getValue().toString() : getRight().getToken());
                            final OperatorTable.Operator operator = operators.get(getToken());
                            if (operator != null && arg1 != null && arg2 != null) {
                                return operator.evaluate(arg1, arg2);
                            }
                        }
                        // Any missing piece or unknown operator yields 0, which the final check
                        // reads as false.
                        return 0;
                    }
                };
            } else if (constants.containsKey(string)) {
                token = new Token(constants.get(string).toString()) {
                    @Override
                    public Integer getValue() {
                        // The constant's integer was stored as text, so it is parsed back here.
                        return getToken() == null ? 0 : Integer.parseInt(getToken());
                    }
                };
            } else if (functions.containsKey(string.toUpperCase(Locale.ROOT))) {
                BaseRule function = functions.get(string.toUpperCase(Locale.ROOT));
                if (function != null) {
                    // The count only sizes the list; the arguments actually taken are whatever
                    // lies above the paren marker.
                    int numParams = (function.isVarArgs() ? 0 /* All args */ : function.getParamCount() /* Fixed args */);
                    List<Token> args = new ArrayList<>(numParams);
                    while (!stack.isEmpty() && stack.peek() != parenMarker) {
                        // Because the "arguments" are on a stack, we need to insert them with the 0 index
                        // in order to have them in the expected order
                        args.add(0, stack.pop());
                    }

                    // Remove the paren marker that opened the argument list
                    if (stack.peek() == parenMarker) {
                        stack.pop();
                    }

                    // The function's token takes the place of its arguments and marker on the
                    // stack so an enclosing operator or call can use it, and whether its value is
                    // above zero decides both shouldReplace and the TRUE or FALSE text.
                    token = function.evaluate(args);
                    stack.push(token);
                    int value = token.getValue();

                    if (function.shouldReplace(value > 0)) {
                        try {
                            String firstArg = "";
                            // Rebuilds the call text from the argument tokens, joined by commas
                            // without spaces: a function f with arguments a and b gives f(a,b),
                            // which must appear exactly so in replacedExpression for the rewrite
                            // to run.
                            StringBuilder args2 = new StringBuilder(args.size() > 0 ? (firstArg = args.get(0).getToken()) : firstArg);
                            if (args.size() > 1) {
                                for (int i = 1; i < args.size(); i++) {
                                    args2.append(",");
                                    args2.append(args.get(i).getToken());
                                }
                            }
                            String expressionToModify = String.format("%s(%s)", string, args2);
                            if (replacedExpression.contains(expressionToModify)) {

                                int startIndex = 0;
                                int endIndex = 0;
                                // The text before the call is split on the quoted logical operator
                                // with limit -1 so a trailing empty piece is kept; the piece count
                                // is one plus the number of operators before the call, which
                                // numbers the call's clause. Example: the prefix "a && b && "
                                // gives 3 pieces.
                                String replacementExpr = replacedExpression.substring(0, replacedExpression.indexOf(expressionToModify));
                                String logicalOperator = getLogicalOperator(expression);
                                int argsCount = replacementExpr.split(Pattern.quote(logicalOperator), -1).length;

                                // Moves startIndex past one logical operator per earlier clause,
                                // plus one more character for the space after it. Example: in "a
                                // && b && c" with argsCount 2, the single step gives 2 + 2 + 1 =
                                // 5, the index of b. The clause number comes from
                                // replacedExpression but the positions are measured in expression.
                                for (int j = 0; j < argsCount - 1; j++) {
                                    startIndex = (expression.indexOf(logicalOperator, startIndex) + logicalOperator.length() + 1);
                                }

                                // The clause ends one character before the next logical operator,
                                // dropping the space there, or at the end of the string when none
                                // follows; continuing the example, indexOf returns 7, endIndex
                                // becomes 6, and substring(5, 6) is "b".
                                endIndex = expression.indexOf(logicalOperator, startIndex);
                                if (endIndex > 0) {
                                    endIndex = endIndex - 1;
                                } else {
                                    endIndex = expression.length();
                                }
                                expressionToModify = expression.substring(startIndex, endIndex);
                                String newExpression = Boolean.toString(value > 0).toUpperCase();
                                // String.replace swaps every occurrence of the clause text, giving
                                // "a && TRUE && c" in the example, and reassigning expression
                                // means later rewrites in the same run cut from the already
                                // rewritten text.
                                expression = expression.replace(expressionToModify, newExpression);
                                modifiedExpression = true;

                            }
                        } catch (Exception e) {
                            Logger2.error("failed to modify expression" + e);
                        }
                    }
                }
                // The function token was pushed above, so the shared push at the end of the loop
                // is skipped; a null map entry pushes nothing.
                continue;
            } else if ("(".equals(string)) {
                // In the postfix list "(" appears only just before a function's arguments, because
                // toPostfix emits it only after a function name.
                stack.push(parenMarker);
                continue;
            } else {
                token = new Token(string) {
                    @Override
                    public Integer getValue() {
                        Integer zero = 0;
                        if (getToken() != null) {
                            // isNumber accepts text such as "1.5" or "1e3" that parseInt rejects,
                            // so those leaves evaluate to 0. Non-numeric text returns its hash
                            // code, whose sign is arbitrary; that value counts only where the
                            // leaf's integer is used, such as when the leaf is the final result.
                            if (isNumeric(ExpressionEvaluator2.this, getToken())) {
                                try {
                                    return Integer.parseInt(getToken());
                                } catch (Exception e) {
                                    return zero;
                                }
                            }
                            return getToken().hashCode();
                        }
                        return zero;
                    }
                };
            }
            stack.push(token);
        }
        // validate has left exactly one value in the outer scope, so this pop is the whole
        // expression's value.
        int result = stack.pop().getValue();

        Logger2.verboseFeature(Logger2.LogFeature.SEGMENTATION, "Expression before eval: %s\nExpression after eval: %s",
                replacedExpression, result > 0);
        return new ParseResult(result > 0, modifiedExpression ? expression : "", modifiedExpression);
    }

    /**
     * Checks operand counts without evaluating: the stack holds one counter per open argument
     * list, starting with the outer scope. For f(1,2) the postfix list is "(", "1", "2", "f": the
     * counters go [0], [0,0], [0,1], [0,2], then f pops 2, checks it against a fixed parameter
     * count, and leaves [1], which passes the final checks.
     */
    public final void validate(List<String> rpn) {

        Stack<Integer> stack = new Stack<>();
        stack.push(0);

        for (String token : rpn) {
            if (operators.containsKey(token)) {
                if (stack.peek() < 2) {
                    throw new ExpressionException("Missing parameter(s) for operator " + token);
                }

                // An operator consumes two values and produces one.
                stack.set(stack.size() - 1, stack.peek() - 2 + 1);
            } else if (constants.containsKey(token)) {
                stack.set(stack.size() - 1, stack.peek() + 1);
            } else if (functions.containsKey(token.toUpperCase(Locale.ROOT))) {
                BaseRule function = functions.get(token.toUpperCase(Locale.ROOT));
                // A function's argument count is the counter of the scope its "(" opened;
                // variable-argument functions accept any count.
                int numParams = stack.pop();
                if (function != null && !function.isVarArgs() && numParams != function.getParamCount()) {
                    throw new ExpressionException(
                            "Function " + token + " expected " + function.getParamCount() + " parameters, got " + numParams);
                }
                // Nothing is left when the popped scope was the outermost one, which happens when
                // a function name has no "(" of its own before it in the list.
                if (stack.size() <= 0) {
                    throw new ExpressionException("Too many function calls, maximum scope exceeded");
                }
                // The call's result counts as one value in the enclosing scope.
                stack.set(stack.size() - 1, stack.peek() + 1);
            } else if ("(".equals(token)) {
                stack.push(0);
            } else {
                // Any other token counts as one operand, the same as a constant.
                stack.set(stack.size() - 1, stack.peek() + 1);
            }
        }

        // Valid input ends with only the outer scope left, holding exactly one value.
        if (stack.size() > 1) {
            throw new ExpressionException("Too many unhandled function parameter lists");
        } else if (stack.peek() > 1) {
            throw new ExpressionException("Too many numbers or variables");
        } else if (stack.peek() <= 0) {
            throw new ExpressionException("Empty expression");
        }
    }

    /**
     * Conversion and validation always run together, so evaluate receives either a checked list or
     * an ExpressionException.
     */
    public final List<String> parse(String infixExpression) {
        List<String> rpn = toPostfix(infixExpression);
        validate(rpn);
        return rpn;
    }

    /**
     * Only one kind of connector is returned: when both appear, && wins, and an expression with
     * neither yields an empty string.
     */
    public final String getLogicalOperator(String variableExp) {
        if (variableExp.contains("&&")) {
            return "&&";
        } else if (variableExp.contains("||")) {
            return "||";
        }
        return "";
    }

    /**
     * Checks characters only, not a full parse: "1-2" or "1e" passes, a lone sign or a leading e
     * or E fails, and an empty string throws from charAt(0).
     */
    public final boolean isNumber(String token) {
        if (token.charAt(0) == '-' && token.length() == 1) {
            return false;
        }
        if (token.charAt(0) == '+' && token.length() == 1) {
            return false;
        }
        if (token.charAt(0) == 'e' || token.charAt(0) == 'E') {
            return false;
        }
        for (char ch : token.toCharArray()) {
            if (!(Character.isDigit(ch) || ch == '-' || ch == '.' || ch == 'e' || ch == 'E' || ch == '+')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shunting-yard conversion: operands go to the output, while operators and function names wait
     * on operatorStack by priority. A "(" right after a function name is also copied to the
     * output, so evaluation can find where its arguments start. Syntax problems throw
     * ExpressionException, with a character position where one is known.
     */
    public final List<String> toPostfix(String infixExpression) {
        List<String> output = new ArrayList<>();
        Stack<String> operatorStack = new Stack<>();
        Tokenizer tokenizer = new Tokenizer(infixExpression);

        String lastFunction = null;
        String previousToken = null;
        int inQuotes = 0;

        while (tokenizer.hasNext()) {
            String token = tokenizer.readToken();
            if (token == null) {
                continue;
            }
            // Quoted or bracketed text is a single operand and goes straight to the output; a lone
            // "'" also matches, since it both starts and ends with a quote.
            if ((token.startsWith("\'") && token.endsWith("\'"))
                    || (token.startsWith("[") && token.endsWith("]"))) {
                output.add(token);
                previousToken = token;
            } else if (isNumber(token) || constants.containsKey(token)) {
                output.add(token);
                previousToken = token;
            }   // If function, push to stack
            else if (functions.containsKey(token.toUpperCase(Locale.ROOT))) {
                // A function name waits on the operator stack until its closing parenthesis
                // releases it after its arguments.
                operatorStack.push(token);
                lastFunction = token;
                previousToken = token;
            }   // If letter or number, push to stack
            else if (Character.isLetter(token.charAt(0)) || Character.isDigit(token.charAt(0))) {
                // Identifiers that are not functions also go onto the operator stack, so they
                // reach the output only when a ',' or ')' pops them; any still there at the end
                // cause the unknown operator or function error.
                operatorStack.push(token);
                previousToken = token;
            }   // If argument seperator (,)
            else if (",".equals(token)) {
                // A separator right after an operator means that operator lacks its right operand.
                if (previousToken != null && operators.containsKey(previousToken)) {
                    throw new ExpressionException(
                            "Missing parameter(s) for operator " + previousToken + " at character position "
                                    + (tokenizer.getPosition() - 1 - previousToken.length()));
                }
                // Pop until left paren is found
                while (!operatorStack.isEmpty() && !("(").equals(operatorStack.peek())) {
                    output.add(operatorStack.pop());
                }
                // A separator with no "(" on the stack is outside any function call.
                if (operatorStack.isEmpty()) {
                    throw new ExpressionException("Parse error for function '" + lastFunction + "'");
                }
                previousToken = token;
            }   // If operator
            else if (operators.containsKey(token)) {
                // An operator right after "(" or a separator has no left operand.
                if (",".equals(previousToken) || "(".equals(previousToken)) {
                    throw new ExpressionException(
                            "Missing parameter(s) for operator " + token + " at character position "
                                    + (tokenizer.getPosition() - token.length()));
                }
                OperatorTable.Operator o1 = operators.get(token);
                String token2 = operatorStack.isEmpty() ? null : operatorStack.peek();
                // Pops waiting operators of higher priority. For a list operator, equal priority
                // also pops, so a chain of the same list operator is emitted left to right.
                while (token2 != null && operators.containsKey(token2)
                        && ((o1.isListOperator() && o1.getPriority() <= operators.get(token2).getPriority()) || (o1
                        .getPriority() < operators.get(token2).getPriority()))) {
                    output.add(operatorStack.pop());
                    token2 = operatorStack.isEmpty() ? null : operatorStack.peek();
                }
                operatorStack.push(token);
                previousToken = token;
            }   // if ')'
            else if (")".equals(token)) {
                if (previousToken != null && operators.containsKey(previousToken)) {
                    throw new ExpressionException(
                            "Missing parameter(s) for operator " + previousToken + " at character position "
                                    + (tokenizer.getPosition() - 1 - previousToken.length()));
                }
                // Pop until left paren is found
                while (!operatorStack.isEmpty() && !("(").equals(operatorStack.peek())) {
                    output.add(operatorStack.pop());
                }
                if (operatorStack.isEmpty()) {
                    throw new ExpressionException("Mismatched parentheses");
                }
                // The "(" itself is dropped, and a function name directly beneath it is emitted
                // after its arguments.
                operatorStack.pop();
                if (!operatorStack.isEmpty() && functions.containsKey(operatorStack.peek().toUpperCase(Locale.ROOT))) {
                    output.add(operatorStack.pop());
                }
                previousToken = token;
            }   // else if (
            else if ("(".equals(token)) {
                if (previousToken != null) {
                    if (isNumber(previousToken)) {
                        throw new ExpressionException(
                                "Missing operator at character position " + tokenizer.getPosition());
                    }
                    // After a function name the "(" is also written to the output as the
                    // argument-list marker; for a function with a raw argument, everything up to
                    // the next ")" is read as one token, so f(a, b) passes "a, b" unsplit.
                    if (functions.containsKey(previousToken.toUpperCase(Locale.ROOT))) {
                        output.add(token);
                        BaseRule function = functions.get(previousToken.toUpperCase(Locale.ROOT));
                        if (function != null && function.hasRawArgument()) {
                            String next = tokenizer.readUntilClosingParen();
                            output.add(next);
                        }
                    }
                }
                operatorStack.push(token);
                previousToken = token;
            } else if ("'".equals(token)) {
                if (inQuotes > 0) {
                    output.add(operatorStack.pop());
                    inQuotes = 0;
                    previousToken = token;
                } else {
                    inQuotes++;
                    previousToken = token;
                }
            } else {
                previousToken = token;
            }
        }

        // Leftover parentheses or quote marks mean an unclosed group, and any non-operator left
        // over is a name that no separator or ')' released.
        while (!operatorStack.isEmpty()) {
            String element = operatorStack.pop();
            if ("(".equals(element) || ")".equals(element) || "'".equals(element)) {
                throw new ExpressionException("Mismatched parentheses");
            }
            if (!operators.containsKey(element)) {
                throw new ExpressionException("Unknown operator or function: " + element);
            }
            output.add(element);
        }


        return output;
    }

    /**
     * Carries the boolean outcome and, only when modified is true, the rewritten expression text;
     * otherwise expression is empty.
     */
    public static class ParseResult {
        /**
         * Unlike the other fields, result can be changed afterwards through setResult.
         */
        public boolean result;
        public final String expression;
        public final boolean modified;

        public ParseResult(boolean result, String expression, boolean modified) {
            this.result = result;
            this.expression = expression;
            this.modified = modified;
        }

        public String getExpression() {
            return expression;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean getResult() {
            return result;
        }

        public boolean isModified() {
            return modified;
        }
    }

    /**
     * Reads one token per call from the trimmed expression, advancing pos and remembering
     * lastToken, which decides whether a '-' begins a negative number.
     */
    public static class Tokenizer implements Iterator {
        public final String expression;
        public String lastToken;
        public int pos = 0;

        public Tokenizer(String input) {
            expression = input.trim();
        }

        public int getPosition() {
            return pos;
        }

        /**
         * Returns null once pos reaches the end; otherwise the first non-blank character chooses
         * the branch that reads the token.
         */
        public String readToken() {
            String nextToken = null;
            if (pos < expression.length()) {

                StringBuilder builder = new StringBuilder();

                char ch;

                // Skips blanks; because the constructor trims the input, trailing blanks do not
                // reach this loop.
                do {
                    ch = expression.charAt(pos);
                } while (Character.isWhitespace(ch) && ++pos < expression.length());

                // A quoted token runs through the next quote inclusive, so 'a b' stays one token;
                // an unclosed quote runs to the end of the text.
                if (ch == '\'') {
                    builder.append(ch);
                    pos++;
                    char prevChar;
                    do {
                        if (pos >= expression.length()) {
                            break;
                        }

                        prevChar = expression.charAt(pos);
                        builder.append(expression.charAt(pos++));
                    } while (prevChar != '\'');
                } else if (ch == '[') {
                    builder.append(ch);
                    pos++;
                    char prevChar;
                    do {
                        if (pos >= expression.length()) {
                            break;
                        }

                        prevChar = expression.charAt(pos);
                        builder.append(expression.charAt(pos++));
                    } while (prevChar != ']');
                } else if (Character.isDigit(ch)) {
                    // A number run may contain letters, '.', e or E, and a sign only right after e
                    // or E: "1e-5" is one token, while "1-5" splits into "1", "-" and "5".
                    while ((Character.isDigit(ch) || Character.isLetter(ch) || ch == '.' || ch == 'e'
                            || ch == 'E' || (ch == '-' && builder.length() > 0 && ('e' == (builder
                            .charAt(builder.length() - 1))
                            || 'E' == (builder.charAt(builder.length() - 1))))
                            || (ch == '+' && builder.length() > 0 && ('e' == (builder.charAt(builder
                            .length() - 1))
                            || 'E' == (builder.charAt(builder.length() - 1)))))
                            && (pos < this.expression.length())) {
                        builder.append(expression.charAt(pos++));
                        ch = pos == this.expression.length() ? 0 : this.expression.charAt(pos);
                    }
                } else if (ch == '-' && Character.isDigit(peekNextChar()) && ("("
                        .equals(lastToken)
                        || ",".equals(lastToken)
                        || lastToken == null
                        || operators.containsKey(lastToken))) {
                    builder.append('-');
                    pos++;
                    builder.append(readToken());
                } else if (Character.isLetter(ch) || ch == '_' || ch == '@' || ch == '.') {
                    while ((Character.isLetter(ch)
                            || Character.isDigit(ch)
                            || ch == '_'
                            || ch == '@'
                            || ch == '.')
                            && (pos < expression.length())) {
                        builder.append(expression.charAt(pos++));
                        ch = pos == expression.length() ? 0 : expression.charAt(pos);
                    }
                } else if (ch == '!' && expression.charAt(pos + 1) != '=') {
                    // If '!' without '=', assume it as 'NOT'
                    boolean nonAlphaFunction = false;
                    // Any function name written at this position is copied whole, and at least one
                    // character must follow it; if none matches, the '!' alone becomes "NOT", so
                    // "!x" reads as "NOT" then "x".
                    for (String function : (Set<String>) getFunctions().keySet()) {
                        if (expression.length() > pos + function.length() &&
                                expression.substring(pos, function.length() + pos).equals(function)) {
                            nonAlphaFunction = true;
                            builder.append(function);
                            pos += function.length();
                        }
                    }
                    if (!nonAlphaFunction) {
                        builder.append("NOT");
                        pos++;
                    }
                } else if (ch == '(' || ch == ')' || ch == ',') {
                    builder.append(ch);
                    pos++;
                } else {
                    // Collects a run of symbol characters and stops before a '-', so a negative
                    // number after an operator is read on its own; the run must be a known
                    // operator, or an exception reports its 1-based start.
                    while (!Character.isLetter(ch)
                            && !Character.isDigit(ch)
                            && ch != '_'
                            && !Character.isWhitespace(ch)
                            && ch != '('
                            && ch != ')'
                            && ch != ','
                            && (pos < expression.length())) {
                        builder.append(expression.charAt(pos));
                        pos++;
                        ch = pos == expression.length() ? 0 : expression.charAt(pos);
                        if (ch == '-') {
                            break;
                        }
                    }
                    if (!operators.containsKey(builder.toString())) {
                        throw new ExpressionException(
                                "Unknown operator '" + builder + "' at position " + (pos
                                        - builder.length() + 1));
                    }
                }

                nextToken = builder.toString();
            }
            // lastToken is also set to null once the end is reached.
            lastToken = nextToken;

            return nextToken;
        }

        /**
         * Used for raw-argument functions: copies everything up to, but not including, the first
         * ')' and leaves pos on it, so the next readToken returns ")"; nested parentheses are not
         * counted.
         */
        public String readUntilClosingParen() {
            StringBuilder builder = new StringBuilder();
            while (pos < expression.length()) {
                if (expression.charAt(pos) != ')') {
                    builder.append(expression.charAt(pos++));
                } else {
                    break;
                }
            }
            lastToken = builder.toString();
            return lastToken;
        }

        /**
         * The character after the current one, or 0 when there is none.
         */
        public final char peekNextChar() {
            return pos < expression.length() - 1 ? expression.charAt(pos + 1) : 0;
        }

        @Override
        public boolean hasNext() {
            return (pos < expression.length());
        }

        @Override
        public Object next() {
            return readToken();
        }

        @Override
        public void remove() {
            throw new ExpressionException("remove() not supported");
        }
    }

    /**
     * Unchecked, so it propagates out of parse and evaluate to the caller.
     */
    public static class ExpressionException extends RuntimeException {
        public ExpressionException(String message) {
            super(message);
        }
    }

    /**
     * Expression tree node: leaves carry only token text, operator nodes also hold two children,
     * and each subclass in evaluate decides how getValue turns this into an integer.
     */
    public abstract static class Token {
        public String token;
        public Token left;
        public Token right;

        public Token() {
        }

        public Token(String token) {
            this.token = token;
        }

        public Token(String token, Token left, Token right) {
            this.token = token;
            this.left = left;
            this.right = right;
        }

        public abstract Integer getValue();

        public String getToken() {
            return this.token;
        }

        public Token getLeft() {
            return left;
        }

        public Token getRight() {
            return right;
        }
    }
}
