package common;

import o.StateEventHolder;

/**
 * View model of the Compose test screen.
 */
public final class TestKotlinViewModel extends StateEventHolder<Object, TestKotlinEvent> {
}
