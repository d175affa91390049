/*
 * Navigation callbacks for a verification flow's steps, errors and password screen.
 */
package app;

public interface VerificationNavigator {

	void next();

	void moveToNextQuestion();

	void showGenericError();

	void moveBackToVerificationOptionsActivity();

	void moveToSetPasswordScreen();
}
