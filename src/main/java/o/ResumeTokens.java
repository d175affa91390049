package o;

public final class ResumeTokens
{
	/**
	 * Shared key whose label string matches this constant's field name.
	 */
	public static final TokenKey RESUME_TOKEN = new TokenKey("RESUME_TOKEN");
}
