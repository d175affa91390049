/*
 * Contract for named sources that build SignatureData from a map of inputs.
 */
package o;

import java.util.Map;

public interface SignatureProvider {
    String getName();

    SignatureData provideSignature(Map map);
}
