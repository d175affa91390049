package o;

/**
 * A row of the module list: a section header or an item.
 */
public interface ModuleListItem {
}
