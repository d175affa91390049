package o;

/**
 * List rows that react to clicks on their item.
 */
public interface ItemActions {
}
