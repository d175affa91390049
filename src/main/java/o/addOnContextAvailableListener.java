package o;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a single String. Equality, hash and text all come from that string, so two wrappers of
 * equal strings behave the same.
 */
public final class addOnContextAvailableListener {
    public static final dismissCampaign dismissCampaign = new dismissCampaign(null);
    private static final String getApp;
    private static final String clearPrivateUserAttributes;
    private final String ABBI;

    static {
        getApp = "Enter";
        clearPrivateUserAttributes = "Exit";
    }

    private addOnContextAvailableListener(String str) {
        this.ABBI = str;
    }

    public static final addOnContextAvailableListener box_impl_2(String str) {
        return new addOnContextAvailableListener(str);
    }

    public final String unbox_impl_2() {
        return this.ABBI;
    }

    public static String toString_impl_2(String str) {
        Intrinsics.checkNotNullParameter(str, "arg0");
        return str;
    }

    @Override
    public final String toString() {
        return toString_impl_2(this.ABBI);
    }

    @Override
    public final boolean equals(Object obj) {
        return equals_impl_2(this.ABBI, obj);
    }

    /**
     * A bare String never matches here, only another wrapper holding an equal string.
     * equals_impl0_2 compares two raw strings instead.
     */
    public static boolean equals_impl_2(String str, Object obj) {
        if (!(obj instanceof addOnContextAvailableListener)) {
            return false;
        }
        if (!Intrinsics.areEqual(str, ((addOnContextAvailableListener) obj).unbox_impl_2())) {
            return false;
        }
        return true;
    }

    public static final boolean equals_impl0_2(String str, String other) {
        return Intrinsics.areEqual(str, other);
    }

    @Override
    public final int hashCode() {
        return hashCode_impl(this.ABBI);
    }

    public static int hashCode_impl(String str) {
        return str.hashCode();
    }

    public static final class dismissCampaign {
        private dismissCampaign() {
        }

        /**
         * The clock argument is ignored. Every instance returns the same two constants.
         */
        public dismissCampaign(DefaultConstructorMarker clock) {
            this();
        }

        public final String getEnter_q9NwIk0() {
            return addOnContextAvailableListener.getApp;
        }

        public final String getExit_q9NwIk0() {
            return addOnContextAvailableListener.clearPrivateUserAttributes;
        }
    }
}
