/*
 * Adds no members of its own and only names SecurityHelperApi under another type.
 */
package o;

public interface SecurityHelperFactoryApi extends SecurityHelperApi {
}
