/*
 * BaseResultHelper subclass whose private constructor blocks outside instantiation.
 */
package app;

public final class ResultHelper extends BaseResultHelper {
    private ResultHelper() {
        super();
    }
}
