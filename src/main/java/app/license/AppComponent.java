package app.license;

import app.share.AttestationClient;

/**
 * Issues a licence for an app and device as a suspending call, reports readiness, resets, and
 * fetches attestation settings.
 */
public interface AppComponent {
    Enum issueLicense(String licenseString, String appId, String deviceId, IssueWithRetryContinuation continuation);
    boolean isReady();
    void reset();
    AttestationClient.Settings fetchSettings(String licenseString, String appId, String deviceId);
}
