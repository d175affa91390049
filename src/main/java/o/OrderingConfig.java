/*
 * Holds a primary and a secondary sort order, each paired with a HeaderEntry. All four fields are
 * final, are set only by the constructor, and are stored without null checks.
 */
package o;

public class OrderingConfig {
    public final SortOrder primaryOrdering;
    public final SortOrder secondaryOrdering;
    public final HeaderEntry primaryInternal;
    public final HeaderEntry secondaryInternal;

    public OrderingConfig(SortOrder primaryOrdering, SortOrder secondaryOrdering, HeaderEntry primaryInternal, HeaderEntry secondaryInternal) {
        this.primaryOrdering = primaryOrdering;
        this.secondaryOrdering = secondaryOrdering;
        this.primaryInternal = primaryInternal;
        this.secondaryInternal = secondaryInternal;
    }
}
