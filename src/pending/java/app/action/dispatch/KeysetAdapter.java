/*
 * Adapts an AttestationClient and a DeviceIdentityProvider to the LcsExecGateway interface:
 * license issuance reads the device tag on each call and forwards it with the request to the
 * client, while readiness and reset go straight to the client.
 */
package app.action.dispatch;

import app.license.IssueWithRetryContinuation;
import app.license.LcsExecGateway;

import app.llm.DeviceIdentityProvider;

import app.share.AttestationClient;

public final class KeysetAdapter implements LcsExecGateway {
  public final AttestationClient keyManager;
  public final DeviceIdentityProvider tokenSource;

  public KeysetAdapter(AttestationClient keyManager, DeviceIdentityProvider tokenSource) {
    this.keyManager = keyManager;
    this.tokenSource = tokenSource;
  }

  @Override
  public Enum issueLicense(String appId,
      String appUid,
      String paramDat,
      IssueWithRetryContinuation callback) {
    String jKeyToken = tokenSource.getDeviceTag();
    return keyManager.issue(jKeyToken, appId, appUid, paramDat, callback);
  }

  @Override
  public boolean isReady() {
    return keyManager.isReady();
  }

  @Override
  public void reset() {
    keyManager.clear();
  }

  @Override
  public AttestationClient.Settings fetchSettings(String appId,
      String appUid,
      String certChain) {
    // Uses neither field; the settings come from the static builder with the given arguments.
    return AttestationClient.buildSettings(appId, appUid, certChain);
  }
}
