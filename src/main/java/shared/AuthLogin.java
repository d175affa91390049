/*
 * Carries an AuthConnection together with an optional username and password for a login, and
 * passes the connection's name and strategy straight through from that source.
 */
package shared;

public class AuthLogin {

    private final AuthConnection source;
    private String username;
    private String password;

    public AuthLogin(AuthConnection source, String login, String password) {
        this(source);
        username = login;
        this.password = password;
    }

    public AuthLogin(AuthConnection source) {
        this.source = source;
    }

    /**
     * True only when both credentials are non-null, which the one-argument constructor never
     * produces because it leaves them unset.
     */
    public boolean useActiveFlow() {
        return username != null && password != null;
    }

    public String getConnection() {
        return source.getName();
    }

    public String getStrategy() {
        return source.getStrategy();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
