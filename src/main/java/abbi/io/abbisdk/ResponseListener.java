package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;

import o.align_KFBX0sM;

/**
 * onResponse receives the body and response headers. onError receives the error body and its
 * cause.
 */
public interface ResponseListener {
    void onResponse(align_KFBX0sM response, Map<String, List<String>> headers);

    void onError(align_KFBX0sM errorResponse, Error error);
}
