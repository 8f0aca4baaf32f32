package app.data.dao;

import com.garroro.app.domain.model.AppRights;

import app.database.entity.InstalledAppEntity;
import app.license.SharePolicyKeyContinuation;
import app.license.UninstallBySharePolicyKeyCoroutine;
import coroutine.Continuation2;
import coroutine.SuspendLambda;
import flows.AppsFlow;

/**
 * Every method except observeSessions takes a continuation as its last parameter and returns
 * Object. observeSessions returns a flow instead.
 */
public interface AppRepository {
    Object getSessionTitle(String sessionId, Continuation2 continuation);

    AppsFlow observeSessions();

    Object saveRights(AppRights rights, SharePolicyKeyContinuation continuation);

    Object loadRights(AppRights rights, SharePolicyKeyContinuation continuation);

    Object uninstallBySharePolicyKey(String downloadUrl, UninstallBySharePolicyKeyCoroutine continuation);

    Object updateRights(String sharePolicyKey, boolean hasSourceCode, boolean isPrivateDeployment, long rewardMultiplier, AppRights expireAt, SharePolicyKeyContinuation continuation);

    Object upsertInstalledApp(InstalledAppEntity app, Continuation2 continuation);

    Object removeInstalledApp(String packageId, SuspendLambda continuation);
}
