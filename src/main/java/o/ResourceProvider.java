package o;

/**
 * viewHolder is generic, so each caller picks T with no check made here.
 */
public interface ResourceProvider {
    OptionRetriever dialogController();

    HeaderSource header();

    <T> ViewHolderFactory<T> viewHolder();
}
