package o;

/**
 * Configuration values for touch interaction.
 *
 * The interface implements default values for gesture interactions.
 */
public interface ViewConfiguration {
    /**
     * The timeout used to detect long press gestures.
     */
    long getLongPressTimeoutMillis();

    /**
     * The timeout used to detect double tap gestures.
     */
    long getDoubleTapTimeoutMillis();

    long getDoubleTapMinTimeMillis();

    float getTouchSlop();

    /**
     * The minimum size of the touch target region.
     */
    long getMinimumTouchTargetSize_MYxV2XQ();

    /**
     * Default implementation of the [ViewConfiguration] interface: a 48 x 48 dp minimum touch target.
     */
    final class DefaultImpls {
        /**
         * This is the default for Java implementers, with the receiver passed explicitly as
         * viewConfiguration.
         */
        public static long getMinimumTouchTargetSize_MYxV2XQ(ViewConfiguration viewConfiguration) {
            Intrinsics.checkNotNullParameter(viewConfiguration, "this");
            // Both sides are 48 dp, packed into a single long DpSize value.
            return DpSizeKt.DpSize_YgX7TsA(Dp.constructor_impl_2(48.0F), Dp.constructor_impl_2(48.0F));
        }
    }
}
