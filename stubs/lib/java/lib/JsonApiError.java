package lib;

/**
 * Stand-in for the JSON:API converter library's error object (one entry of "errors").
 */
public class JsonApiError {

    private String status;
    private String title;
    private String detail;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
