/*
 * Maps an Auth0 AuthenticationException to an AuthErrorResult that holds a string resource id and
 * an optional description. buildFrom tests the exception's flags, code and description in a fixed
 * order, and the first match picks the message. Anything that matches nothing falls back to the
 * instance's default message.
 */
package o;

import com.auth0.android.authentication.AuthenticationException;

public final class AuthErrorMapper
{
    /**
     * These five message ids are shared by every instance and are read from ResourceIds once, in
     * the static block; only the default and invalid-credentials ids vary per instance.
     */
    private static final int INVALID_MFA_MESSAGE;
    private static final int TOO_MANY_ATTEMPTS_MESSAGE;
    private static final int UNAUTHORIZED_MESSAGE;
    private static final int USER_EXISTS_ERROR_MESSAGE;
    private static final int WRONG_CLIENT_TYPE_MESSAGE;
    private int defaultMessage;
    private int invalidCredentialsMessage;
    
    static {
        USER_EXISTS_ERROR_MESSAGE = ResourceIds.Strings.com_auth0_lock_db_signup_user_already_exists_error_message;
        UNAUTHORIZED_MESSAGE = ResourceIds.Strings.com_auth0_lock_db_login_error_unauthorized_message;
        INVALID_MFA_MESSAGE = ResourceIds.Strings.com_auth0_lock_db_login_error_invalid_mfa_code_message;
        TOO_MANY_ATTEMPTS_MESSAGE = ResourceIds.Strings.com_auth0_lock_db_too_many_attempts_error_message;
        WRONG_CLIENT_TYPE_MESSAGE = ResourceIds.Strings.com_auth0_lock_db_login_error_wrong_client_type_message;
    }
    
    public AuthErrorMapper() {
        this(ResourceIds.Strings.com_auth0_lock_db_login_error_message, ResourceIds.Strings.com_auth0_lock_db_login_error_invalid_credentials_message);
    }
    
    /**
     * Lets a caller swap the fallback and invalid-credentials messages while the five static
     * messages stay fixed.
     */
    public AuthErrorMapper(final int defaultMessage, final int invalidCredentialsMessage) {
        this.defaultMessage = defaultMessage;
        this.invalidCredentialsMessage = invalidCredentialsMessage;
    }
    
    public final AuthErrorResult buildFrom(final AuthenticationException ex) {
        final int defaultMessage = this.defaultMessage;
        int messageRes = defaultMessage;
        String description = null;
        if (ex.isInvalidCredentials()) {
            messageRes = this.invalidCredentialsMessage;
        }
        else if (ex.isMultifactorCodeInvalid()) {
            messageRes = AuthErrorMapper.INVALID_MFA_MESSAGE;
        }
        else if ("user_exists".equals(ex.getCode()) || "username_exists".equals(ex.getCode())) {
            messageRes = AuthErrorMapper.USER_EXISTS_ERROR_MESSAGE;
        }
        else if (ex.isRuleError()) {
            messageRes = AuthErrorMapper.UNAUTHORIZED_MESSAGE;
            // A rule error shows its own description, except for a blocked user, who gets only the
            // unauthorized text with a null description.
            if (!"user is blocked".equals(ex.getDescription())) {
                description = ex.getDescription();
            }
        }
        else if ("Unauthorized".equals(ex.getDescription())) {
            messageRes = AuthErrorMapper.WRONG_CLIENT_TYPE_MESSAGE;
        }
        else if ("too_many_attempts".equals(ex.getCode())) {
            messageRes = AuthErrorMapper.TOO_MANY_ATTEMPTS_MESSAGE;
        }
        return new AuthErrorResult(messageRes, description);
    }
}
