/*
 * Holds two final values with value-based equality, a hash built from both, and a "(first,
 * second)" string form; component1 and component2 return the same fields as the getters.
 */
package o;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // A pair of "a" and null prints as "(a, null)".
        sb.append('(');
        sb.append(this.first);
        sb.append(", ");
        sb.append(this.second);
        sb.append(')');
        return sb.toString();
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The check ignores type arguments, so two pairs with equal contents are equal whatever
        // their declared types.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        // Intrinsics.areEqual treats two nulls as equal and does not call equals on a null.
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        A a = this.first;
        int i = 0;
        int hashCode = a == null ? 0 : a.hashCode();
        B b = this.second;
        if (b != null) {
            i = b.hashCode();
        }
        // A null component hashes as 0; first hash 1 and second hash 2 give 1*31+2 = 33, which
        // stays consistent with equals.
        return (hashCode * 31) + i;
    }
}
