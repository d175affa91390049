/*
 * A zero-argument Kotlin function that always returns false, shared as INSTANCE;
 * setCollectionItemInfo uses it as the fallback for the selected key.
 */
package o;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FalseDefaultRestart extends Lambda<Boolean> implements Function0<Boolean> {
    public static final FalseDefaultRestart INSTANCE = new FalseDefaultRestart();

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }

    FalseDefaultRestart() {
        super(0);
    }
}
