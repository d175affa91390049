/*
 * Gives access to a dialog controller, a toolbar header and view holders for any item type.
 */
package o;

public interface ResourceProvider {
    DialogControl dialogController();

    ActivityToolbar header();

    <T> BaseViewHolder<T> viewHolder();
}
