/*
 * Holds one shared java.util.logging logger; the class cannot be instantiated.
 */
package o;

import java.util.logging.Logger;

public final class LoggerHolder
{
	static final Logger LOGGER = Logger.getLogger(LoggerHolder.class.getName());

	private LoggerHolder()
	{
	}
}
