/*
 * Callbacks a view implements to learn whether profile creation succeeded or failed.
 */
package o;

public interface CreateProfileView {
    void showCreateProfileSuccess();
    void showCreateProfileFailure();
}
