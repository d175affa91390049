/*
 * Declares one method that returns an install identifier as a string.
 */
package o;

public interface InstallIdProvider {
    String getCrashlyticsInstallId();
}
