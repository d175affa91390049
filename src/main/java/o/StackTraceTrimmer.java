/*
 * Contract mapping a stack trace array to a trimmed stack trace array.
 */
package o;

public interface StackTraceTrimmer
{
	StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace);
}
