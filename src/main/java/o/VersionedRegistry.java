/*
 * Builds a VersionedSet once, during class initialization, from those of seven entry types whose
 * isApplicable check passes. It then serves lookups by class from that set.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class VersionedRegistry {
    private static final VersionedSet registry;

    // Only entries whose own check passes are registered.
    private static final List<Versioned> getRegistryConnections() {
        // Entries are added in a fixed First-to-Seventh order, which is the order the VersionedSet
        // receives them.
        List<Versioned> out = new ArrayList<>();
        if (FirstEntry.isApplicable()) {
            out.add(new FirstEntry());
        }
        if (SecondEntry.isApplicable()) {
            out.add(new SecondEntry());
        }
        if (ThirdEntry.isApplicable()) {
            out.add(new ThirdEntry());
        }
        if (FourthEntry.isApplicable()) {
            out.add(new FourthEntry());
        }
        if (FifthEntry.isApplicable()) {
            out.add(new FifthEntry());
        }
        if (SixthEntry.isApplicable()) {
            out.add(new SixthEntry());
        }
        if (SeventhEntry.isApplicable()) {
            out.add(new SeventhEntry());
        }
        return out;
    }

    static {
        // Runs once when the class is initialized, so each isApplicable check runs once per load
        // and later results do not change the set.
        VersionedSet created = new VersionedSet(getRegistryConnections());
        registry = created;
    }

    public static <T extends Versioned> T get(Class<T> clz) {
        return registry.get(clz);
    }
}
