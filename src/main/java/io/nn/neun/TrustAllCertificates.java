/*
 * Trust strategy whose isTrusted returns true for every certificate chain and auth type without
 * inspecting them; INSTANCE is a shared instance, since the class holds no state.
 */
package io.nn.neun;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.apache.http.ssl.TrustStrategy;

/**
 * TrustStrategy implementation which marks all certificates as trusted.
 */
public class TrustAllCertificates implements TrustStrategy {

    public static final TrustAllCertificates INSTANCE = new TrustAllCertificates();

    @Override
    public boolean isTrusted(X509Certificate[] cert, String authType)
            throws CertificateException {
        // accepting everything
        return true;
    }
}
