package o;

/**
 * How a filter takes its input: one option, several options, or a single value.
 */
public enum FilterType {
    SINGLE_CHOICE,
    MULTIPLE_CHOICE,
    VALUE
}
