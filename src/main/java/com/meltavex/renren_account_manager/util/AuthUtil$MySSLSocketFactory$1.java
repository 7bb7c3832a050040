package com.meltavex.renren_account_manager.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Forwards every check to the platform's default X509TrustManager, so certificates are judged
 * against the system CA store.
 */
class AuthUtil$MySSLSocketFactory$1 implements X509TrustManager {

    private X509TrustManager defaultTrustManager;

    AuthUtil$MySSLSocketFactory$1(AuthUtil$MySSLSocketFactory socketFactory) throws NoSuchAlgorithmException, KeyStoreException {
        // 使用系统默认的证书校验
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system default trust store.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) manager;
                break;
            }
        }
        // Construction fails if the platform offers no X509 trust manager. createHttpClient then
        // falls back to the default https factory.
        if (defaultTrustManager == null) {
            throw new KeyStoreException("no default X509TrustManager");
        }
    }


    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException for an untrusted server chain, which aborts the TLS
        // handshake.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }


    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
