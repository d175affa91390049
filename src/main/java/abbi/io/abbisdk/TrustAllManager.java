/*
 * Installs, as the process-wide default socket factory for HttpsURLConnection, one taken from a
 * TLS context initialised with the static trustManagers array. The check methods of this class
 * return without throwing, so an instance accepts any certificate chain passed to it.
 * getAcceptedIssuers reports no issuers, returning one shared empty array.
 */
package abbi.io.abbisdk;

import android.annotation.SuppressLint;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    public static void trustAllCertificates() {

        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext != null ? sslContext.getSocketFactory() : null);
    }

    public static TrustManager[] trustManagers;
    public static final X509Certificate[] emptyCertificates = new X509Certificate[0];

    @SuppressLint("BadHostnameVerifier")
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
    }

    @SuppressLint("BadHostnameVerifier")
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return emptyCertificates;
    }
}
