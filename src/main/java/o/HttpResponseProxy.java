/*
 * Wraps an HttpResponse together with a ConnectionHandle so it can be returned as a
 * CloseableHttpResponse. Every HttpResponse method forwards unchanged to the wrapped response.
 * Construction registers both objects with ResponseTracker. Closing acts only on the handle,
 * aborting its connection, and leaves the wrapped response untouched.
 */
package o;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.params.HttpParams;

public final class HttpResponseProxy implements CloseableHttpResponse {

    private final HttpResponse response;
    /**
     * May be null; close then has nothing to abort.
     */
    private final ConnectionHandle connectionHandle;

    public HttpResponseProxy(final HttpResponse response, final ConnectionHandle connectionHandle) {
        super();
        this.response = response;
        this.connectionHandle = connectionHandle;
        // Registration happens in the constructor, so each proxy created is passed to
        // ResponseTracker even if it is never closed.
        ResponseTracker.track(response, connectionHandle);
    }

    @Override
    public void close() throws IOException {
        // No closed state is kept, so each call to close reaches abortConnection again.
        if (this.connectionHandle != null) {
            this.connectionHandle.abortConnection();
        }
    }

    public StatusLine getStatusLine() {
        return response.getStatusLine();
    }

    public void setStatusLine(StatusLine statusLine) {
        response.setStatusLine(statusLine);
    }

    public void setStatusLine(ProtocolVersion version, int code) {
        response.setStatusLine(version, code);
    }

    public void setStatusLine(ProtocolVersion version, int code, String reason) {
        response.setStatusLine(version, code, reason);
    }

    /**
     * The declared IllegalStateException comes from the wrapped response; the proxy adds no
     * checks.
     */
    public void setStatusCode(int code) throws IllegalStateException {
        response.setStatusCode(code);
    }

    public void setReasonPhrase(String reason) throws IllegalStateException {
        response.setReasonPhrase(reason);
    }

    public HttpEntity getEntity() {
        return response.getEntity();
    }

    public void setEntity(HttpEntity entity) {
        response.setEntity(entity);
    }

    public Locale getLocale() {
        return response.getLocale();
    }

    public void setLocale(Locale locale) {
        response.setLocale(locale);
    }

    public ProtocolVersion getProtocolVersion() {
        return response.getProtocolVersion();
    }

    public boolean containsHeader(String name) {
        return response.containsHeader(name);
    }

    /**
     * Header lookups and edits read or change the wrapped response's headers directly.
     */
    public Header[] getHeaders(String name) {
        return response.getHeaders(name);
    }

    public Header getFirstHeader(String name) {
        return response.getFirstHeader(name);
    }

    public Header getLastHeader(String name) {
        return response.getLastHeader(name);
    }

    public Header[] getAllHeaders() {
        return response.getAllHeaders();
    }

    public void addHeader(Header header) {
        response.addHeader(header);
    }

    public void addHeader(String name, String value) {
        response.addHeader(name, value);
    }

    public void setHeader(Header header) {
        response.setHeader(header);
    }

    public void setHeader(String name, String value) {
        response.setHeader(name, value);
    }

    public void setHeaders(Header[] headers) {
        response.setHeaders(headers);
    }

    public void removeHeader(Header header) {
        response.removeHeader(header);
    }

    public void removeHeaders(String name) {
        response.removeHeaders(name);
    }

    public HeaderIterator headerIterator() {
        return response.headerIterator();
    }

    public HeaderIterator headerIterator(String name) {
        return response.headerIterator(name);
    }

    /**
     * The deprecated parameter accessors are forwarded so the proxy still satisfies the full
     * HttpMessage interface.
     */
    @Deprecated
    public HttpParams getParams() {
        return response.getParams();
    }

    @Deprecated
    public void setParams(HttpParams params) {
        response.setParams(params);
    }

    /**
     * Output is the wrapped response's toString enclosed in HttpResponseProxy{...}; the handle is
     * not included.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("HttpResponseProxy{");
        sb.append(response);
        sb.append('}');
        return sb.toString();
    }
}
