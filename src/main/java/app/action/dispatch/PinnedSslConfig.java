/*
 * Immutable pair of an SSL socket factory and the PinnedTrustManager it goes with, compared and
 * hashed by both members, so two configs are equal only when both parts are equal.
 */
package app.action.dispatch;

import javax.net.ssl.SSLSocketFactory;

public final class PinnedSslConfig {
  public final SSLSocketFactory socketFactory;
  public final PinnedTrustManager trustManager;

  public PinnedSslConfig(SSLSocketFactory socketFactory, PinnedTrustManager trustManager) {
    this.socketFactory = socketFactory;
    this.trustManager = trustManager;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PinnedSslConfig)) {
      return false;
    } else {
      PinnedSslConfig it = (PinnedSslConfig) other;
      if (!this.socketFactory.equals(it.socketFactory)) {
        return false;
      } else {
        return this.trustManager.equals(it.trustManager);
      }
    }
  }

  @Override
  public int hashCode() {
    int result = this.socketFactory.hashCode();
    // Combines the two member hashes as 31 times the factory hash plus the trust manager hash; for
    // hashes 2 and 5 this gives 67.
    result = result * 31 + this.trustManager.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "PinnedSslConfig(socketFactory=" + this.socketFactory + ", trustManager=" + this.trustManager + ')';
  }
}
