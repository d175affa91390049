package o;

import java.util.HashMap;

/**
 * Subclassing keeps the full generic HashMap type arguments, which erasure would otherwise drop.
 */
public final class StringMapToken
  extends TypeCapture<HashMap<String, String>>
{}
