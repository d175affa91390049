/*
 * Pairs a map with a UseCaseDeactivator, both fixed at construction; the class exposes neither.
 */
package o;

import java.util.Map;

public class MapHolder {
    private final Map map;
    private final UseCaseDeactivator useCaseDeactivator;

    public MapHolder(Map map, UseCaseDeactivator useCaseDeactivator) {
        this.map = map;
        this.useCaseDeactivator = useCaseDeactivator;
    }
}
