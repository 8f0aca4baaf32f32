/*
 * Supplies a symmetric SecretKey on demand through a single get method. Its declared checked
 * exceptions span I/O, keystore, key recovery, certificate, provider and algorithm errors, so
 * every caller must handle or declare them.
 */
package app.license;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;

/**
 * 提供对称密钥。
 */
public interface SecretKeyProvider {
    SecretKey get() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException;
}
