/*
 * Application subclass that, at startup, builds an SSLSocketFactory trusting only the CA
 * certificate bundled as the asset ca_cert.pem. It keeps that factory in a public static field and
 * remembers the KeyStore holding the CA. trustAllHosts then uses that KeyStore to install a
 * default HttpsURLConnection factory: chains valid under the platform trust store are accepted,
 * and the bundled CA is the fallback. The fallback exists only once getSSlFactory has succeeded;
 * before that only platform trust applies. getX509TrustManager supplies the X509TrustManager for a
 * given KeyStore, or for the platform store when passed null.
 */
package com.peltavan.imagepool.utils;

import android.app.Application;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class sunApplication extends Application {

    /**
     * Set in onCreate; stays null if loading or using the bundled certificate failed.
     */
    public static SSLSocketFactory socketFactory;
    private static final String TAG = "sunApplication";
    /**
     * Written by getSSlFactory and read by trustAllHosts, which treats null as "no bundled CA
     * fallback".
     */
    private static KeyStore caKeyStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // The factory is built only while the field is null, so one already set in this process is
        // reused.
        if (socketFactory == null) {
            socketFactory = getSSlFactory(getApplicationContext());
        }
    }

    /**
     * Returns null when any of the caught certificate, IO, algorithm or keystore exceptions
     * occurs, after printing it. Other runtime exceptions propagate.
     */
    public static SSLSocketFactory getSSlFactory(Context context) {
        SSLSocketFactory ssf = null;
        // 添加证书
        try {
            // 证书工厂
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // 获取证书
            final InputStream inCrt = new BufferedInputStream(context.getAssets().open("ca_cert.pem"));
            Certificate ca = null;
            try {
                // generateCertificate reads a single certificate, so only the first one in
                // ca_cert.pem is used.
                ca = cf.generateCertificate(inCrt);
                LogUtil.d("SslFactory", "ca=" + ((X509Certificate) ca).getSubjectDN());
                LogUtil.d("SslFactory", "key=" + ((X509Certificate) ca).getPublicKey());
            } finally {
                inCrt.close();
            }
            // 创建包含证书的KeyStore
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initialises an empty keystore, which must happen before an entry
            // can be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            // 创建TrustManager
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The factory is initialised with just this keystore, so sockets from ssf trust only
            // chains ending at the bundled CA, not the platform CAs.
            tmf.init(keyStore);
            // Stored only after tmf.init succeeds, so trustAllHosts never sees a keystore that
            // failed to initialise a trust manager.
            caKeyStore = keyStore;

            // 创建SSLContext
            SSLContext sc = SSLContext.getInstance("TLS");
            // 初始化TrustManager[]
            sc.init(null, tmf.getTrustManagers(), null);
            ssf = sc.getSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return ssf;

    }


    /**
     * 将需要访问的URL设置为信任的URL
     */
    static void trustAllHosts() {
        // Install a trust manager that accepts the platform's CAs and the bundled CA certificate
        try {
            // A null keystore makes the factory use the platform's default trusted CAs.
            final X509TrustManager platformTrustManager = getX509TrustManager(null);
            final X509TrustManager caTrustManager = caKeyStore == null ? null : getX509TrustManager(caKeyStore);
            // Accepted issuers and client checks come only from the platform manager; the bundled
            // CA takes part only in server checks.
            final TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return platformTrustManager.getAcceptedIssuers();
                }

                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    platformTrustManager.checkClientTrusted(chain, authType);
                }

                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    try {
                        // The platform check runs first. The bundled CA is tried only after it
                        // fails, and if that check also fails, its exception is what the caller
                        // sees.
                        platformTrustManager.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        if (caTrustManager == null) {
                            throw e;
                        }
                        caTrustManager.checkServerTrusted(chain, authType);
                    }
                }
            }};

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            // This becomes the default for later HttpsURLConnection instances in the process that
            // do not set their own factory.
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // On failure the previous default socket factory stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Returns the first X509TrustManager the default factory produces for keyStore. It throws
     * KeyStoreException if there is none.
     */
    private static X509TrustManager getX509TrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }
}
