/*
 * X509 trust manager that delegates every check to the platform's default trust manager and
 * converts certificate failures into unchecked IllegalStateException.
 */
package com.ralvedor.core.task.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager 
{
 private static final X509TrustManager PLATFORM_TRUST_MANAGER = platformTrustManager();

 /**
  * Initializing the factory with a null KeyStore loads the system default trust store, and the
  * first X509TrustManager it yields is used. If none exists or setup throws, IllegalStateException
  * is thrown while the class loads.
  */
 private static X509TrustManager platformTrustManager() {
  try {
   TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
   factory.init((KeyStore) null);
   for (TrustManager tm : factory.getTrustManagers()) {
    if (tm instanceof X509TrustManager) {
     return (X509TrustManager) tm;
    }
   }
  } catch (GeneralSecurityException e) {
   throw new IllegalStateException(e);
  }
  throw new IllegalStateException("No X509TrustManager available");
 }

 @Override
 public final void checkClientTrusted (X509Certificate [] cert, String authType) {
  // A rejected chain surfaces as IllegalStateException rather than CertificateException, so
  // callers that catch only CertificateException will not see it.
  try {
   PLATFORM_TRUST_MANAGER.checkClientTrusted(cert, authType);
  } catch (CertificateException e) {
   throw new IllegalStateException(e);
  }
 }

 @Override
 public final void checkServerTrusted (X509Certificate [] cert, String authType) {
  try {
   PLATFORM_TRUST_MANAGER.checkServerTrusted(cert, authType);
  } catch (CertificateException e) {
   throw new IllegalStateException(e);
  }
 }
 
 @Override
 public final X509Certificate [] getAcceptedIssuers () {
  return PLATFORM_TRUST_MANAGER.getAcceptedIssuers();
 }
}
