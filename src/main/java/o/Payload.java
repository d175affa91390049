package o;

import android.content.Context;

import com.cloudinary.android.payload.PayloadNotFoundException;

/**
 * Represents a piece of data to process. Can be any file, byte array or uri.
 */
public abstract class Payload<T> {

    /**
     * Drives equals and hashCode; may be null.
     */
    protected T value;

    public Payload() {
    }

    public Payload(T value) {
        this.value = value;
    }

    /**
     * Returns a uri representation of the payload.
     */
    public abstract String toUri();

    /**
     * Prepare the payload to behave as the requested type, if needed.
     * @param context the context.
     * @return an object that will be used by the payload processor maker.
     * @throws PayloadNotFoundException in case the payload didn't found.
     */
    public abstract Object prepare(Context context) throws PayloadNotFoundException;

    /**
     * Returns the payload size in bytes
     * @param context The context.
     * @return The payload length in bytes.
     * @throws PayloadNotFoundException in case the payload couldn't be found.
     */
    public abstract long getLength(Context context) throws PayloadNotFoundException;

    /**
     * Internally used to set the host taken from the payload uri.
     */
    abstract void setHost(String host);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so payloads of different subclasses never compare equal,
        // even with equal values.
        if (o == null || getClass() != o.getClass()) return false;

        Payload<?> payload = (Payload<?>) o;

        // Two payloads whose values are both null count as equal.
        return value != null ? value.equals(payload.value) : payload.value == null;

    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, which keeps hashCode consistent with equals.
        return value != null ? value.hashCode() : 0;
    }
}
