package o;

import java.util.ArrayList;

/**
 * Fixes ArrayList<String> as the superclass type argument so that the element type survives
 * erasure.
 */
public final class StringArrayListToken extends padding_VpY3zN4$default<ArrayList<String>> {}
