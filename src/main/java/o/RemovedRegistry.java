/*
 * Wraps a SaveableStateRegistry to mark it as removed; toString prints it as Removed[registry].
 */
package o;

import androidx.compose.runtime.saveable.SaveableStateRegistry;

final class RemovedRegistry {
    public final SaveableStateRegistry registry;

    public RemovedRegistry(SaveableStateRegistry registry) {
        this.registry = registry;
    }

    public final String toString() {
        return "Removed[" + this.registry + ']';
    }
}
