/*
 * Supplies the license key-encryption key by delegating to the shared LicenseKek instance, which
 * returns an existing key or creates one; every checked exception from key store access passes
 * through unchanged.
 */
package app.action.dispatch;

import app.license.SecretKeyProvider;

import app.share.LicenseKek;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;

public final class DefaultSecretKeyProvider implements SecretKeyProvider {
  @Override
  public SecretKey get()
      throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
      NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
      CertificateException {
    return LicenseKek.INSTANCE.getOrCreateKek();
  }
}
