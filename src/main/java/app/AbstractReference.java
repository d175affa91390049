/*
 * Abstract base joining BaseReference with Reference, passing each constructor's arguments
 * unchanged to the matching BaseReference constructor.
 */
package app;

public abstract class AbstractReference extends BaseReference implements Reference {
	public AbstractReference() {
	}

	public AbstractReference(Object message) {
		super(message);
	}

	public AbstractReference(Object message, Class messageType, String file, String method, int line) {
		super(message, messageType, file, method, line);
	}
}
