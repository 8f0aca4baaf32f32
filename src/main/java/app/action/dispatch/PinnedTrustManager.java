/*
 * Checks server certificate chains against a fixed set of trust anchors plus pinned extra
 * certificates, and refuses every client certificate. checkServerTrusted asks the PKIX path
 * builder for a path from the leaf to an anchor, offering the presented chain and the pinned
 * certificates as candidate intermediates. If that fails, it retries once with the pinned CA
 * certificates added as extra anchors. getAcceptedIssuers reports only the configured anchors.
 */
package app.action.dispatch;

import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.net.ssl.X509TrustManager;

public final class PinnedTrustManager implements X509TrustManager {
  public final Set<TrustAnchor> trustAnchors;
  public final ArrayList<X509Certificate> certificates;

  /**
   * Returns normally when PKIX can build a path from the certificate matched by selector to one of
   * trustAnchors, using certificates as the intermediate pool; any failure surfaces as an
   * exception, and the built path is discarded.
   */
  public static void buildPath(
      Set<TrustAnchor> trustAnchors,
      X509CertSelector selector,
      List<X509Certificate> certificates)
      throws InvalidAlgorithmParameterException,
      NoSuchAlgorithmException,
      CertPathBuilderException {
    PKIXParameters pkixParams = new PKIXBuilderParameters(trustAnchors, selector);
    // With revocation off, path building needs no CRL or OCSP data.
    pkixParams.setRevocationEnabled(false);
    pkixParams.addCertStore(
        CertStore.getInstance("Collection", new CollectionCertStoreParameters(certificates)));
    CertPathBuilder pathBuilder = CertPathBuilder.getInstance("PKIX");
    pathBuilder.build(pkixParams);

  }

  public PinnedTrustManager(
      Set<TrustAnchor> trustAnchors,
      ArrayList<X509Certificate> certificates) {
    this.trustAnchors = trustAnchors;
    this.certificates = certificates;
  }

  @Override
  public void checkClientTrusted(
      X509Certificate[] chain,
      String authType) throws CertificateException {
    throw new CertificateException("client auth disabled");
  }

  @Override
  public void checkServerTrusted(
      X509Certificate[] chain,
      String authType)
      throws CertificateException {
    var trustAnchors = this.trustAnchors;
    var certificates = this.certificates;
    // The leaf at index zero is the path target, so a null or empty chain is rejected before any
    // path building.
    if (chain == null || chain.length == 0) {
      throw new CertificateException("empty server chain");
    }
    X509CertSelector selector = new X509CertSelector();
    selector.setCertificate(chain[0]);

    try {
      buildPath(trustAnchors, selector,
          CollectionsKt.plus(ArraysKt.asList(chain), certificates));
    } catch (Exception e) {
      // 以固定证书中的 CA 证书作为额外信任锚重试
      List<X509Certificate> caCertificates = new ArrayList<>();
      for (X509Certificate certificate : certificates) {
        // getBasicConstraints returns -1 for non-CA certificates, so only pinned CA certificates
        // become candidate anchors.
        if (certificate.getBasicConstraints() >= 0) {
          caCertificates.add(certificate);
        }
      }
      List<TrustAnchor> extraTrustAnchors = new ArrayList<>(
          CollectionsKt.collectionSizeOrDefault(caCertificates, 10));
      for (X509Certificate cert : caCertificates) {
        extraTrustAnchors.add(new TrustAnchor(cert, null));
      }
      Set<TrustAnchor> trustAnchors1 = SetsKt.plus(trustAnchors, extraTrustAnchors);
      // An unchanged size means no new anchor was added, for example when none of the pinned
      // certificates is a CA, so a retry could not change the outcome and the first failure is
      // reported.
      if (trustAnchors1.size() == trustAnchors.size()) {
        throw new CertificateException(Optional.ofNullable(e.getMessage()).orElse("baked anchor rejected"), e);
      }
      try {
        buildPath(trustAnchors1, selector,
            CollectionsKt.plus(ArraysKt.asList(chain), certificates));
      } catch (Exception retryException) {
        // Even when the retry fails, the first failure is the one wrapped and reported, with a
        // fixed message when it has none.
        throw new CertificateException(Optional.ofNullable(e.getMessage()).orElse("baked anchor rejected"), e);
      }
    }
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    var trustAnchors = this.trustAnchors;
    var anchors = trustAnchors;

    var collection1 = new ArrayList<X509Certificate>(CollectionsKt.collectionSizeOrDefault(anchors, 10));
    for (var current : anchors) {
      var cert = current.getTrustedCert();
      collection1.add(cert);
    }

    X509Certificate[] array = collection1.toArray(new X509Certificate[0]);
    return array;
  }

}
