package o;

public interface Aligner {
    /**
     * Returns a modifier that applies the given horizontal alignment.
     */
    Modifier align(Modifier modifier, Alignment.Horizontal alignment);
}
