package com.garroro.app.data.explore;

import tools.ControlDescriptionContinuation;
import tools.ControlLookupContinuation;
import tools.SequenceCountContinuation;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索记忆 DAO。
 */
public interface ExplorerDao {
    /**
     * Every method takes the caller's continuation last and returns Object. That Object is either
     * the result or the suspended marker that RunEngineScriptContinuation checks for. Callers must
     * pass the marker back up unchanged and never treat it as row data.
     */
    Object getScreensByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getVerifyRunById(String runId, VerifyRunLookupContinuation continuation);

    Object findActionByScreen(String appPackage, String screenId, String actionKey,
            ActionStoreContinuation continuation);

    Object getScreenTextsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getControlsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getSequencesByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteRunsBefore(long cutoff, RunLogContinuation continuation);

    Object getNotesByApp(String appPackage, NoteStoreContinuation continuation);

    Object getEdgesByApp(String appPackage, EdgeStoreContinuation continuation);

    Object getScreensUpdatedSince(String appPackage, long since, RecentScreensContinuation continuation);

    Object getRunsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    /**
     * lastSuccessAt is boxed so callers may pass null. updateVerifyProgress, updateVerifyStatus,
     * updateVerifyFailure and updateVerifyNote all resume the same VerifyProgressContinuation
     * type.
     */
    Object updateVerifyProgress(String sequenceId, long now, Long lastSuccessAt,
            VerifyProgressContinuation continuation);

    Object getVariantsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getScreenByKey(String appPackage, String screenKey, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object updateVerifyRunResult(String runId, int status, String detail, String reason,
            VerifyRecordContinuation continuation);

    Object touchScreen(String screenId, String status, long now, ScreenSnapshotContinuation continuation);

    Object deactivateScreenTexts(String screenId, long now, ScreenTextStoreContinuation continuation);

    Object updateStepStatus(String sequenceId, String status, int stepIndex, long now,
            StepStatusContinuation continuation);

    Object getFunctionCardsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object markRunFinished(String runId, long now, RunStatusContinuation continuation);

    Object deleteScreensOlderThan(String appPackage, long cutoff, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object countScreensByApp(String appPackage, ScreenCountContinuation continuation);

    /**
     * countScreens, countScreenTexts, countControls and countFunctionCards share one stats
     * continuation type. countSequences takes its own.
     */
    Object countScreens(stats.CountsContinuation continuation);

    Object countSequences(SequenceCountContinuation continuation);

    Object countScreenTexts(stats.CountsContinuation continuation);

    Object getPopupRulesByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteScreensByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object upsertApp(ExplorerAppEntity app, AppRecordContinuation continuation);

    /**
     * The two timestamps come before runId, and durationMs is a third long further on. Swapping
     * any of these three longs still compiles, so keep argument order exactly as declared.
     * errorCode is boxed and may be null.
     */
    Object insertVerifyStepResult(long startedAt, long finishedAt, String runId, String sequenceId, int stepIndex,
            long durationMs, Integer errorCode, int attempt, String status, String detail,
            VerifyRecordContinuation continuation);

    Object upsertFlow(ExplorerFlowEntity flow, kotlin.coroutines.jvm.internal.SuspendLambda continuation);

    Object getRecentVariants(String screenId, int limit, VariantStoreContinuation continuation);

    Object archiveVariant(String variantId, String status, long now, VariantArchiveContinuation continuation);

    Object updateScreenTitle(String screenId, String title, long now, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object updateNote(String noteId, String title, String content, String tags, long now,
            NoteStoreContinuation continuation);

    Object getScreenTextsBySlot(String screenId, String slotKey, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteEdgesByApp(String appPackage, EdgeStoreContinuation continuation);

    Object deleteScreenTextsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteControlsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getScreenTextsSince(String appPackage, long since, RecentTextsContinuation continuation);

    Object updateVerifyStatus(String sequenceId, String status, long now, VerifyProgressContinuation continuation);

    Object deleteSequencesByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getVariantsByScreen(String screenId, VariantStoreContinuation continuation);

    Object getMapEntries(String appPackage, int limit, String source, MapEntriesContinuation continuation);

    Object deleteNotesByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getNoteById(String noteId, NoteStoreContinuation continuation);

    Object updateVerifyFailure(String sequenceId, String reason, long now, VerifyProgressContinuation continuation);

    Object getFlowsByApp(String appPackage, kotlin.coroutines.jvm.internal.SuspendLambda continuation);

    Object deleteRunsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    /**
     * getOldestPopupRuleIds, countPopupRules and deletePopupRulesByIds all take
     * EnforceLimitContinuation. That type records three suspension points in
     * ExplorerPopupRuleStore.enforceLimit.
     */
    Object getOldestPopupRuleIds(int limit, EnforceLimitContinuation continuation);

    Object deleteVariantsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getScreenTextsByScreen(String screenId, ScreenTextsContinuation continuation);

    Object insertVariant(ExplorerVariantEntity variant, VariantStoreContinuation continuation);

    Object insertVerifyRun(ExplorerVerifyRunEntity run, VerifyRecordContinuation continuation);

    Object getSequenceById(String sequenceId, SequenceLookupContinuation continuation);

    Object markSequenceVerified(String sequenceId, long now, SequenceVerifyContinuation continuation);

    Object findControlByResourceId(String appPackage, String screenId, String resourceId,
            ControlLookupContinuation continuation);

    Object insertRun(ExplorerRunEntity run, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getAllNotes(NoteStoreContinuation continuation);

    Object deleteFunctionCardsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object updateAppExploredAt(String appPackage, long now, AppRecordContinuation continuation);

    Object findScreenTextId(String screenId, String slotKey, String text, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getControlsSince(String appPackage, long since, ControlQueryContinuation continuation);

    Object insertControl(ExplorerControlEntity control, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object countControls(stats.CountsContinuation continuation);

    Object updateSequenceStatus(String sequenceId, String status, long now, SequenceStatusContinuation continuation);

    Object findVariantByFingerprint(String screenId, String fingerprint, VariantStoreContinuation continuation);

    /**
     * finishedAt and stepCount are boxed so either may be passed as null.
     */
    Object updateRunStatus(String runId, String status, long now, Long finishedAt, Integer stepCount,
            RunStatusContinuation continuation);

    Object updateVerifyNote(String sequenceId, String note, long now, VerifyProgressContinuation continuation);

    Object getScreensPage(String appPackage, String cursorKey, int limit, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object upsertScreen(ExplorerScreenEntity screen, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object updateScreenStatus(String screenId, String status, long now, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deletePopupRulesByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object insertRunStep(ExplorerRunStepEntity step, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object countFunctionCards(stats.CountsContinuation continuation);

    Object updateControlLabel(String controlId, String label, long now, ControlLabelContinuation continuation);

    Object searchScreenTexts(String appPackage, int limit, String query, TextSearchContinuation continuation);

    /**
     * The ids collection is a raw ArrayList, and deletePopupRulesByIds takes a raw List. The
     * element type is not checked when compiling, so callers must supply the id values the query
     * expects.
     */
    Object deleteScreensByIds(ArrayList ids, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getControlsByScreen(String appPackage, String screenId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object insertNote(ExplorerNoteEntity note, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object insertRunLog(String runId, String level, String message, int stepIndex, long now,
            RunLogContinuation continuation);

    Object getScreenById(String screenId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object findSequenceByName(String appPackage, String name, String status, SequenceSearchContinuation continuation);

    Object getSequenceSteps(String sequenceId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object insertPopupRule(ExplorerPopupRuleEntity rule, PopupRuleSaveContinuation continuation);

    Object deleteScreenTextsByScreen(String appPackage, String screenId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getControlById(String controlId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object updateControlDescription(String controlId, String description, long now,
            ControlDescriptionContinuation continuation);

    /**
     * title, description and activity are three adjacent Strings here and in updateScreenSnapshot.
     * A swap compiles silently.
     */
    Object updateScreenInfo(String screenId, String title, String description, String activity, long now,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getExploredApps(stats.ExploredAppsContinuation continuation);

    Object getLatestRun(LatestRunLoadContinuation continuation);

    Object getLatestRunByApp(String appPackage, LatestRunContinuation continuation);

    Object insertAction(ExplorerActionEntity action, ActionStoreContinuation continuation);

    Object insertSequence(ExplorerSequenceEntity sequence, SequenceSaveContinuation continuation);

    /**
     * getScreenSummary, getSequenceSummary, getNoteSummary and getRunSummary resume
     * LoadContinuation. That continuation is created for ExplorerHomeRepository.load.
     */
    Object getScreenSummary(String appPackage, LoadContinuation continuation);

    Object updateControlInfo(String controlId, String text, String cls, String resourceId, long now,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getSequenceSummary(String appPackage, LoadContinuation continuation);

    Object getEdgesFromScreen(String screenId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getControlsByText(String appPackage, String text, ControlQueryContinuation continuation);

    Object getScreenOverview(String appPackage, screens.OverviewContinuation continuation);

    Object deletePopupRulesByIds(List ids, EnforceLimitContinuation continuation);

    /**
     * Fourteen positional values, including adjacent ints sourceWidth and sourceHeight. lowValue
     * and snapshotStable are both booleans. Keep the order identical at every call site.
     */
    Object updateScreenSnapshot(String screenId, String title, String description, String activity, boolean lowValue,
            int sourceWidth, int sourceHeight, long now, String skeletonJson, int dynamicZones,
            boolean snapshotStable, String screenTemplate, String templateSig, int templateInstanceCount,
            ScreenSnapshotContinuation continuation);

    Object deleteVariantsByScreen(String screenId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getSequenceStepsByApp(String appPackage, StepListContinuation continuation);

    Object getFlowById(String flowId, kotlin.coroutines.jvm.internal.SuspendLambda continuation);

    Object updateFunctionCard(String cardId, String title, String description, String targetScreenId, String status,
            long now, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object insertEdge(ExplorerEdgeEntity edge, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getNoteSummary(String appPackage, LoadContinuation continuation);

    Object getSequenceStatus(String sequenceId, SequenceVerifyContinuation continuation);

    Object markSequenceFailed(String sequenceId, long now, SequenceVerifyContinuation continuation);

    Object getActiveScreenTexts(String screenId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object updateScreenDescription(String screenId, String description, long now, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object countPopupRules(EnforceLimitContinuation continuation);

    Object getScreenIdsByApp(String appPackage, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getRunById(String runId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object deleteNote(String noteId, NoteStoreContinuation continuation);

    Object getRunSummary(String appPackage, LoadContinuation continuation);

    Object insertScreenText(ExplorerScreenTextEntity text, ScreenTextStoreContinuation continuation);

    Object deleteControlsBefore(String appPackage, long cutoff, ControlPruneContinuation continuation);
}
