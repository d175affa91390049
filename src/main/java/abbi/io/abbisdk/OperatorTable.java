/*
 * Builds a case-insensitive table of binary operators that take two string operands and return 1
 * for true or 0 for false. Each Operator carries a priority (2 for ||, 4 for &&, 7 for equality,
 * 10 for ordering and |>, 30 for CONTAINS) and a list flag, which is set only on CONTAINS. The
 * ordering and equality operators all share compareValues, which tries numbers first, then dotted
 * versions, then plain string equality.
 */
package abbi.io.abbisdk;

import java.util.Map;
import java.util.TreeMap;

public class OperatorTable {

    /**
     * Base for one operator: subclasses implement evaluate and reuse the helpers below. Priority
     * and the list flag are stored but not read in this file.
     */
    public static abstract class Operator {
        public final int priority;
        public final boolean listOperator;

        public Operator(int priority, boolean listOperator) {
            this.priority = priority;
            this.listOperator = listOperator;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isListOperator() {
            return listOperator;
        }

        public abstract Integer evaluate(String left, String right);

        /**
         * Returns the sign of right compared with left: 1 when right is greater, -1 when smaller,
         * 0 when equal. For example, left "3" and right "5" give Double.compare(5, 3) = 1.
         */
        public Integer compareValues(String left, String right) {
            try {
                double a = Double.parseDouble(left);
                double b = Double.parseDouble(right);
                return Double.compare(b, a);
            } catch (Exception ex) {
                // Reached when either operand isn't a number, such as a quoted string or a version
                // like 1.2.3.
                try {
                    // remove surrounding quotes if exist
                    left = unquote(left);
                    right = unquote(right);

                    if (isVersion(left) && isVersion(right)) {
                        String[] as = left.split("\\.");
                        String[] bs = right.split("\\.");

                        // The shorter version is padded with zeros, so "1.2" and "1.2.0" compare
                        // equal: at i = 2 both sides read 0.
                        int n = Math.max(as.length, bs.length);

                        for (int i = 0; i < n; i++) {

                            int currentB = (i < bs.length) ? Integer.parseInt(bs[i]) : 0;
                            int currentA = (i < as.length) ? Integer.parseInt(as[i]) : 0;

                            if (currentB < currentA) {
                                return -1;
                            }

                            if (currentB > currentA) {
                                return 1;
                            }
                        }
                        return 0;
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            // Reached for operands that are neither both numbers nor both versions, or when
            // version parsing throws. Only exact equality gives 0 and any difference gives -1, so
            // for unequal strings '<' and '!=' give 1 and '>' gives 0.
            return left != null && left.equals(right) ? 0 : -1;
        }


        /**
         * Trims, then strips one pair of matching single or double quotes. A two-character string
         * such as '' is kept as is, because the test needs a length over 2. A null argument
         * throws.
         */
        public String unquote(String str) {
            str = str.trim();
            return str.length() > 2 &&
                    ((str.startsWith("'") && str.endsWith("'")) || (str.startsWith("\"") && str.endsWith("\"")))
                    ? str.substring(1, str.length() - 1)
                    : str;
        }

        /**
         * Any text wrapped in square brackets counts as a list; "[]" is an empty list.
         */
        public boolean isList(String str) {
            return str != null
                    && str.length() >= 2
                    && str.startsWith("[") && str.endsWith("]");
        }

        /**
         * Matches digits joined by single dots, such as 1.10.3. A plain integer like 7 also
         * matches.
         */
        public boolean isVersion(String str) {
            return str.matches("[0-9]+(\\.[0-9]+)*");
        }
    }

    public static Map<String, Operator> createOperators() {
        // CASE_INSENSITIVE_ORDER lets a lookup such as "contains" find "CONTAINS".
        Map<String, Operator> ops = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        // For two plain strings, this is true when left is a substring of right. If either side is
        // a bracketed list, it is true only when every unquoted left element equals some right
        // element. For example, left [a,b] with right [a,b,c] gives 1, while left [a,d] gives 0.
        // Any exception is logged and gives 0.
        ops.put("CONTAINS", new Operator(30, true) {
            @Override
            public Integer evaluate(String left, String right) {
                try {
                    left = unquote(left);
                    right = unquote(right);

                    if (!isList(left) && !isList(right)) {
                        return right.contains(left) ? 1 : 0;
                    }

                    // Elements are split on bare commas; unquote trims each one below, so "[a, b]"
                    // yields a and b.
                    String[] lefts = isList(left) ? left.substring(1, left.length() - 1)
                            .split(",") : new String[]{left};
                    String[] rights = isList(right) ? right.substring(1, right.length() - 1)
                            .split(",") : new String[]{right};

                    for (String l : lefts) {
                        l = unquote(l);

                        boolean found = false;

                        for (String r : rights) {
                            r = unquote(r);
                            if (r.equals(l)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            return 0;
                        }
                    }

                    return 1;
                } catch (Exception ex) {
                    Logger2.error(ex.getMessage());
                }
                return 0;
            }
        });
        // && and || treat any nonzero number as true. A non-numeric operand makes the result 0,
        // even for ||.
        ops.put("&&", new Operator(4, false) {
            @Override
            public Integer evaluate(String left, String right) {
                try {
                    double a = Double.parseDouble(left);
                    double b = Double.parseDouble(right);
                    boolean l1 = a != 0;
                    boolean l2 = b != 0;
                    return l1 && l2 ? 1 : 0;
                } catch (Exception ex) {
                    return 0;
                }
            }
        });
        ops.put("||", new Operator(2, false) {
            @Override
            public Integer evaluate(String left, String right) {
                try {
                    double a = Double.parseDouble(left);
                    double b = Double.parseDouble(right);
                    boolean l1 = a != 0;
                    boolean l2 = b != 0;
                    return l1 || l2 ? 1 : 0;
                } catch (Exception ex) {
                    return 0;
                }
            }
        });
        // Because compareValues returns the sign of right against left, this yields 1 when right
        // is greater than left.
        ops.put(">", new Operator(10, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) > 0 ? 1 : 0;
            }
        });

        ops.put(">=", new Operator(10, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) >= 0 ? 1 : 0;
            }
        });
        ops.put("<", new Operator(10, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) < 0 ? 1 : 0;
            }
        });
        ops.put("<=", new Operator(10, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) <= 0 ? 1 : 0;
            }
        });
        // = and == are identical, as are != and <>.
        ops.put("=", new Operator(7, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) == 0 ? 1 : 0;
            }
        });
        ops.put("==", new Operator(7, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) == 0 ? 1 : 0;
            }
        });
        ops.put("!=", new Operator(7, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) != 0 ? 1 : 0;
            }
        });
        ops.put("<>", new Operator(7, false) {
            @Override
            public Integer evaluate(String left, String right) {
                return compareValues(left, right) != 0 ? 1 : 0;
            }
        });
        // Left is a comma list of indexes into the comma list on the right, and the result is 1 if
        // any indexed entry is exactly "true". For example, left "0,2" with right "false,x,true"
        // checks entries 0 and 2 and gives 1. A bad or out-of-range index is logged and ends the
        // loop with 0, unless an earlier index already matched.
        ops.put("|>", new Operator(10, false) {
            @Override
            public Integer evaluate(String left, String right) {
                try {

                    left = unquote(left);
                    right = unquote(right);

                    String[] values = right.split(",");

                    for (String item : left.split(",")) {
                        if (values[Integer.parseInt(item)].equals("true")) {
                            return 1;
                        }
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.getMessage());

                }
                return 0;
            }

        });
        return ops;
    }
}
