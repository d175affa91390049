/*
 * Turns any object, including null, into its String.valueOf text once, then keeps it as a
 * serializable value.
 */
package o;

import java.io.Serializable;

public final class StringifiedValue implements Serializable {

	private final String value;

	public StringifiedValue(Object value) {
		this.value = String.valueOf(value);
	}

	@Override
	public String toString() {
		return this.value;
	}
}
