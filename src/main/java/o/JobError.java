/*
 * Error value with a numeric code and a text description; only the description has a getter.
 */
package o;

public class JobError {
    private final int code;
    private final String description;

    public JobError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
