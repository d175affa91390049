/*
 * A zero-argument Kotlin function that always returns false, shared as INSTANCE;
 * setCollectionItemInfo uses it as the selected default for explicit item info.
 */
package o;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FalseDefaultSelected extends Lambda<Boolean> implements Function0<Boolean> {
    public static final FalseDefaultSelected INSTANCE = new FalseDefaultSelected();

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }

    FalseDefaultSelected() {
        super(0);
    }
}
