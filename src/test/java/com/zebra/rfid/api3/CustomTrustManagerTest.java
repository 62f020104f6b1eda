/*
 * Checks that CustomTrustManager refuses a chain the platform does not trust, both as a server
 * chain and as a client chain. The chain is the single self-signed certificate below, parsed with
 * the standard X.509 CertificateFactory.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class CustomTrustManagerTest {
    // Self-signed, so no platform trust store holds it.
    private static final String UNTRUSTED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBfDCCASOgAwIBAgIUO1KarphL9bycQNb1MWW5Q22zlAowCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJdW50cnVzdGVkMB4XDTI2MTIxNzE5MzY1MloXDTM2MTIxNDE5\n"
            + "MzY1MlowFDESMBAGA1UEAwwJdW50cnVzdGVkMFkwEwYHKoZIzj0CAQYIKoZIzj0D\n"
            + "AQcDQgAEzahrflavfbjIAxRD4iKX4hAyqe1iHAj1pNIuFHiwtY9AZk8kx+83AMXN\n"
            + "5evjJEJdctnapt8I8wqbOxHynpLddKNTMFEwHQYDVR0OBBYEFLUHjXQJZFqecb+B\n"
            + "zARAtZ83wBsTMB8GA1UdIwQYMBaAFLUHjXQJZFqecb+BzARAtZ83wBsTMA8GA1Ud\n"
            + "EwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDRwAwRAIgCeEBDIEzuqNdFNEJu29rL3zl\n"
            + "/eGdyYDGUBUY769j4XQCIH6DeiFt1j6bmJL/ljBOKll+kaV4m4P7Tdl315tj4+Ka\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void refusesCertificatesThePlatformDoesNotTrust() throws Exception {
        // PEM text is pure ASCII, so its US_ASCII bytes are what the factory parses.
        X509Certificate[] chain = {(X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(UNTRUSTED.getBytes(StandardCharsets.US_ASCII)))};
        CustomTrustManager trustManager = new CustomTrustManager();
        // Both directions must throw CertificateException, even though each gets a different auth
        // type string, ECDHE_ECDSA and EC.
        assertThrows(CertificateException.class, () -> trustManager.checkServerTrusted(chain, "ECDHE_ECDSA"));
        assertThrows(CertificateException.class, () -> trustManager.checkClientTrusted(chain, "EC"));
    }
}
