package o;

import android.net.Uri;

/**
 * Payload factory. Builds a concrete payload instance out of a uri
 */
public final class PayloadFactory {

    /**
     * Builds a concrete payload instance out of a uri.
     * Supported schemes: resource, uri, file and bytes.
     * @param uri An uri as returned by {@link Payload#toUri()} of one of the supported payload classes.
     * @return Will return a new Payload of one of the {@link Payload} subclasses or null, if couldn't handle the given uri.
     */
    public static Payload fromUri(String uri) {
        Uri parsedUri = Uri.parse(uri);
        String scheme = parsedUri.getScheme();
        Payload payload;

        // A string without a scheme, such as a bare path, yields null rather than a payload.
        if (scheme == null) {
            return null;
        } else {
            // Scheme matching is case-sensitive, so "FILE" falls through to null.
            switch (scheme) {
                case "resource":
                    payload = new ResourceIdPayload();
                    break;
                case "uri":
                    payload = new UriPayload();
                    break;
                case "file":
                    payload = new FilePathPayload();
                    break;
                case "bytes":
                    payload = new BytesPayload();
                    break;
                default:
                    return null;
            }
        }

        // Only the host part of the uri is passed on; the path and query are not used.
        payload.setHost(parsedUri.getHost());
        return payload;

    }
}
