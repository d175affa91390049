/*
 * Holds a single shared coroutine Symbol constant named RESUME_TOKEN.
 */
package o;

import kotlinx.coroutines.internal.Symbol;

public final class ResumeTokens
{
	public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");
}
