/*
 * Immutable value record for one parameter: a required name, an optional value, an optional inline
 * class name and four flags. equals, hashCode and toString each cover all seven fields, so two
 * instances are equal exactly when all seven match.
 */
package o;

import kotlin.jvm.internal.Intrinsics;

public final class ParameterInformation {
    private final String name;
    private final Object value;
    private final boolean fromDefault;
    private final boolean isStatic;
    private final boolean isCompared;
    private final String inlineClassName;
    private final boolean isStable;

    public ParameterInformation(String name, Object value, boolean fromDefault,
                                boolean isStatic, boolean isCompared, String inlineClassName, boolean isStable) {
        // A null name throws NullPointerException here. hashCode relies on this, because it calls
        // name.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
        this.fromDefault = fromDefault;
        this.isStatic = isStatic;
        this.isCompared = isCompared;
        this.inlineClassName = inlineClassName;
        this.isStable = isStable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParameterInformation)) {
            return false;
        }
        ParameterInformation that = (ParameterInformation) other;
        // Fields are compared in declaration order. value and inlineClassName use null-aware
        // equality, so two nulls count as equal.
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
        }
        if (this.fromDefault != that.fromDefault) {
            return false;
        }
        if (this.isStatic != that.isStatic) {
            return false;
        }
        if (this.isCompared != that.isCompared) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inlineClassName, that.inlineClassName)) {
            return false;
        }
        return this.isStable == that.isStable;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold, where null fields add 0 and true flags add 1. For name "a"
        // with every other field null or false, 97 is multiplied by 31 six times and wraps in int
        // arithmetic to 188511137.
        int result = this.name.hashCode();
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
        result = 31 * result + (this.fromDefault ? 1 : 0);
        result = 31 * result + (this.isStatic ? 1 : 0);
        result = 31 * result + (this.isCompared ? 1 : 0);
        int hashCode = this.inlineClassName != null ? this.inlineClassName.hashCode() : 0;
        result = 31 * result + hashCode;
        return 31 * result + (this.isStable ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Some labels differ from the field names: isStatic prints as static, isCompared as
        // compared, inlineClassName as inlineClass and isStable as stable.
        return "ParameterInformation(name=" + this.name + ", " + ("value=" + this.value + ", fromDefault=" + this.fromDefault + ", static=" + this.isStatic + ", compared=" + this.isCompared + ", inlineClass=" + this.inlineClassName + ", stable=" + this.isStable) + ')';
    }
}
