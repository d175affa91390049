/*
 * Mutable holder for an error's status, title, detail and source. Only the detail can be read
 * back, through its getter.
 */
package o;

public final class ErrorInfo {
    private String status;

    private String title;

    private String detail;

    private Source source;

    public final void setStatus(final String status) {
        this.status = status;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getDetail() {
        return detail;
    }

    public final void setDetail(final String detail) {
        this.detail = detail;
    }

    public final void setSource(Source source) {
        this.source = source;
    }
}
