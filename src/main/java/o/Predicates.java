/*
 * Builds a predicate that accepts an input only when both given predicates accept it. The combined
 * predicate keeps its parts in a list and checks them in order. Two such predicates are equal when
 * their lists are equal, and the hash comes from the list, so equal instances hash alike. Its
 * string form lists the parts inside "Predicates.and(...)".
 */
package o;

import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class Predicates {
    public static <T> Predicate<T> and(Predicate<? super T> firstPredicate, Predicate<? super T> secondPredicate) {
        return new AndPredicate(Arrays.asList(new Predicate[]{(Predicate) Preconditions.checkNotNull(firstPredicate), (Predicate) Preconditions.checkNotNull(secondPredicate)}));
    }

    static final class AndPredicate<T> implements Predicate<T>, Serializable {
        private static final long serialVersionUID = 0L;
        private final List<? extends Predicate<? super T>> predicates;

        private AndPredicate(List<? extends Predicate<? super T>> predicates) {
            this.predicates = predicates;
        }

        @Override
        public final boolean apply(T t) {
            // Short-circuits: with parts A and B, if A rejects the input then B is never called.
            for (int i = 0; i < this.predicates.size(); i++) {
                if (!((Predicate) this.predicates.get(i)).apply(t)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.predicates.hashCode() + 306654252;
        }

        @Override
        public final boolean equals(Object object) {
            if (object instanceof AndPredicate) {
                return this.predicates.equals(((AndPredicate) object).predicates);
            }
            return false;
        }

        @Override
        public final String toString() {
            List<? extends Predicate<? super T>> predicates = this.predicates;
            StringBuilder stringBuilder = new StringBuilder("Predicates.");
            stringBuilder.append("and");
            stringBuilder.append('(');
            // obj works as a first-item flag: it is non-null before the first part, so no comma
            // precedes that part, and null afterwards; parts A and B print as Predicates.and(A,B).
            Object obj = 1;
            for (Predicate predicate : predicates) {
                if (obj == null) {
                    stringBuilder.append(',');
                }
                stringBuilder.append(predicate);
                obj = null;
            }
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }
}
