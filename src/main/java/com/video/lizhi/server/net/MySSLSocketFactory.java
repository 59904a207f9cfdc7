/*
 * Builds a TLS socket factory for mutual authentication from two asset files. One is loaded as a
 * trust store in the platform default keystore type, and the other as a PKCS12 client keystore
 * whose keys back the key managers. Both streams are closed in finally, whether or not setup
 * succeeds. Any failure is printed and null is returned, so callers must handle a null factory.
 * The Home verifier delegates to the default hostname check while remembering the session it last
 * saw.
 */
package com.video.lizhi.server.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MySSLSocketFactory {

    /**
     * Each verify call overwrites sslSession, so the field holds the session from the most recent
     * verification. The true or false result comes entirely from HttpsURLConnection's default
     * verifier.
     */
    public static class Home implements HostnameVerifier {
        public SSLSession sslSession;

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            this.sslSession = sslSession;
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    /**
     * Returns a new verifier on each call, so each instance records only the sessions it verifies
     * itself.
     */
    public static Home getHoms() {
        return new Home();
    }

    private static final String KEY_STORE_TYPE_BKS = "bks";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";

    /**
     * Kept in static fields so the finally block can close whichever streams were opened,
     * including when an open or load throws partway through.
     */
    private static InputStream trustInput;
    private static InputStream clientInput;
    /**
     * One password opens both keystores and also unlocks the client private key in kmf.init. All
     * three must therefore share it, or loading fails and null is returned.
     */
    public static String KEY_STORE_PASSWORD = "5242470";
    private static final String KEY_ALIAS_24 = "24";
    private static final String FAS_CONFIG_NAME = "fas";

    public static SSLSocketFactory getSocketFactory(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            // If opening or loading either asset throws, control jumps to the catch. The finally
            // block still closes the streams, and the method returns null.
            trustInput = context.getResources().getAssets().open("fastjson");
            clientInput = context.getResources().getAssets().open("M2401");
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType()); //信任证书库
            trustStore.load(trustInput, KEY_STORE_PASSWORD.toCharArray());
            KeyStore clientStore = KeyStore.getInstance(KEY_STORE_TYPE_P12); //客户端证书库
            clientStore.load(clientInput, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientStore, KEY_STORE_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            // The key managers let the client present its certificate when the server asks for
            // one, and the trust managers decide which server chains are accepted. A fresh
            // SecureRandom seeds the context.
            sslcontext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslcontext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(trustInput);
            closeQuietly(clientInput);
        }


        return sslSocketFactory;
    }

    /**
     * A null-tolerant close that prints an IOException instead of throwing it, so cleanup in
     * finally cannot replace the method's return value with an exception.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] cert, String s) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

}
