package o;

/**
 * Marks the type adapters generated for the app's models, as opposed to Gson's own and custom ones.
 */
public interface GeneratedAdapter {
}
