/*
 * Answers every ExplorerDao call with literal SQL against the explorer_* tables: sequences, steps,
 * notes, screens and their controls, texts, annotations and variants, assets, script assets,
 * function cards, popup rules, verify runs, failure events and change proposals. A read builds a
 * statement with its placeholder count and passes each placeholder index with the argument or
 * fixed value for it. It then gives b_2.a.a the database, a CancellationSignal, a callable built
 * from this DAO and the statement, and the caller's continuation. A write gives b_2.a.b the
 * database, the flag true, a callable built from this DAO and the arguments, and the continuation.
 * Every callable receives this DAO, so the public fields set once in the constructor are the state
 * they share.
 */
package com.garroro.app.data.explore;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import kotlin.coroutines.Continuation;

import com.garroro.app.data.local.AppDatabase_Impl;

import app.database.entity.Converters;
import app.data.dao.AppMaintenanceQuery;
import app.data.dao.CleanupQuery;
import app.data.dao.DeleteStatement;
import app.data.dao.ExecContextQuery;
import app.data.dao.ExplorerScreenQuery;
import app.data.dao.InstalledAppSharingQuery;
import app.data.dao.MixedDeleteUpdateQuery;
import app.data.dao.MixedInsertAdapter;
import app.data.dao.OpenSessionKeyQuery;
import app.data.dao.ProvenanceUpdateQuery;
import app.data.dao.RecordUpdateQuery;
import app.data.dao.ScreenArriveQuery;
import app.data.dao.ServerShareQuery;
import app.data.dao.SessionDeleteUpdateQuery;
import app.data.dao.SessionInsertAdapter;
import dao.SharedStatementQuery;
import app.data.dao.SkeletonQuery;
import app.data.dao.StatusUpdateQuery;
import app.data.dao.UpdateStatement;
import app.data.dao.UpsertScreenControlAdapter;
import agent.memory.ExplorerStatementQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * No method here reads a row or runs a statement itself. Each one only picks a callable class and
 * an integer and returns whatever b_2.a.a or b_2.a.b returns, typed as Object. All fields are
 * public and final, so after construction they can be read by the callables that get this DAO but
 * never reassigned.
 */
public final class ExplorerDaoImpl implements ExplorerDao {
  /**
   * Created by the field initializer, so it already exists when the constructor body runs and when
   * ExplorerStepInsertAdapter receives this DAO.
   */
  public final Converters __converters = new Converters();

  /**
   * Every adapter and statement constructor receives this value, and so do all b_2.a calls. That
   * is why the constructor assigns it before building anything else.
   */
  public final AppDatabase_Impl __db;

  /** The same database as __db, under the name the callables read. */
  public final AppDatabase_Impl database;

  /**
   * Each adapter field is filled exactly once in the constructor. The type declared here is the
   * object stored, so this field holds a NoteInsertAdapter built from __db alone.
   */
  public final NoteInsertAdapter __insertAdapterOfExplorerSequenceEntity;

  public final ExplorerSequenceInsertAdapter __insertAdapterOfExplorerNoteEntity;

  public final ExplorerStepInsertAdapter __insertAdapterOfExplorerStepEntity;

  /**
   * Built with 1. The update field __updateAdapterOfExplorerScreenEntity holds another
   * ExplorerRecordInsertAdapter built with 0, so the two are distinct objects of one class.
   */
  public final ExplorerRecordInsertAdapter __insertAdapterOfExplorerScreenEntity;

  public final ExplorerFunctionCardInsertAdapter __insertAdapterOfExplorerControlEntity;

  /**
   * Built with the integer 0.
   */
  public final ExplorerEntityInsertAdapter __insertAdapterOfExplorerScreenTextEntity;

  /**
   * Built with the integer 1.
   */
  public final UpsertScreenControlAdapter __insertAdapterOfExplorerScreenAnnotationEntity;

  public final MixedInsertAdapter __insertAdapterOfExplorerAssetEntity;

  public final SessionInsertAdapter __insertAdapterOfExplorerScreenVariantEntity;

  public final ExplorerPopupRuleInsertAdapter __insertAdapterOfExplorerSkillVersionEntity;

  /**
   * Built from __db alone, with no integer.
   */
  public final ChangeProposalInsertAdapter __insertAdapterOfExplorerFailureEventEntity;

  /**
   * Built with 0. The update field __updateAdapterOfExplorerPopupRuleEntity is the same class
   * built with 1.
   */
  public final ExplorerInsertAdapter __insertAdapterOfExplorerPopupRuleEntity;

  /**
   * Same class as __insertAdapterOfExplorerScreenEntity but built with 0 instead of 1. The integer
   * is passed unchanged to that class's constructor, so what it selects is decided there.
   */
  public final ExplorerRecordInsertAdapter __updateAdapterOfExplorerScreenEntity;

  /**
   * A ScreenVariantInsertAdapter built from __db alone, held in an update field.
   */
  public final ScreenVariantInsertAdapter __updateAdapterOfExplorerVerifyRunEntity;

  public final ExplorerInsertAdapter __updateAdapterOfExplorerPopupRuleEntity;

  /**
   * UpdateStatementAdapter is built three times, with 0, 1 and 2, for
   * __preparedStmtOfDeleteSequence, __preparedStmtOfDeleteScreenControlsBySequence and
   * __preparedStmtOfDeleteControl. Only the integer tells those objects apart.
   */
  public final UpdateStatementAdapter __preparedStmtOfDeleteSequence;

  /**
   * RecordUpdateQuery is built twice, with 2 here and 3 for __preparedStmtOfUpdateRuleAttribution.
   */
  public final RecordUpdateQuery __preparedStmtOfDeleteSequenceCascade;

  /**
   * ExplorerStatementQuery backs three fields, built with 1, 2 and 3 (DeleteScript,
   * DeleteScreenTextsByType, UpdateScreenState).
   */
  public final ExplorerStatementQuery __preparedStmtOfDeleteScript;

  /**
   * SequenceStatementFactory built with 0. __preparedStmtOfSequenceStatement holds another one
   * built with 1.
   */
  public final SequenceStatementFactory __preparedStmtOfUpdateSequenceStatus;

  public final UpdateStatementAdapter __preparedStmtOfDeleteScreenControlsBySequence;

  public final DeleteStatement __preparedStmtOfDeleteScreenControlsByScreen;

  public final UpdateStatement __preparedStmtOfClearScreenControls;

  public final ExplorerUpdateStatement __preparedStmtOfDeleteScreenAnnotations;

  public final StatusUpdateQuery __preparedStmtOfDeleteScreenAnnotationsByTarget;

  public final CleanupQuery __preparedStmtOfRenameSkillKeepReference;

  public final ExecContextQuery __preparedStmtOfUpdateNoteUserDisposition;

  public final SkeletonQuery __preparedStmtOfUpdateScreenSource;

  public final ProvenanceUpdateQuery __preparedStmtOfUpdateScreenAnnotationValue;

  public final MixedDeleteUpdateQuery __preparedStmtOfClearControlScreenAnnotationValues;

  public final AppMaintenanceQuery __preparedStmtOfDetachSceneScreenVariants;

  public final InstalledAppSharingQuery __preparedStmtOfDeleteScreenVariants;

  public final ExplorerScreenQuery __preparedStmtOfDeleteScreenVariantsByScreen;

  /**
   * ExplorerScreenStatements is built with 0 here and with 1 for __preparedStmtOfUpdateScreenText.
   */
  public final ExplorerScreenStatements __preparedStmtOfUpsertScreenText;

  public final ExplorerStatementQuery __preparedStmtOfDeleteScreenTextsByType;

  /**
   * One of the two statement classes constructed from __db alone. The other is
   * ExplorerFailureAttributionUpdateStatement.
   */
  public final ExplorerScreenStatusUpdateStatement __preparedStmtOfDeleteScreenText;

  public final ServerShareQuery __preparedStmtOfDeleteScreenTextsByScreen;

  public final OpenSessionKeyQuery __preparedStmtOfDeleteScreenVariantsBySequence;

  public final SessionDeleteUpdateQuery __preparedStmtOfDeleteScreenAnnotationById;

  public final ExplorerFailureAttributionUpdateStatement __preparedStmtOfDeleteScreenAnnotationsByScreen;

  public final SequenceStatementFactory __preparedStmtOfSequenceStatement;

  /**
   * Built with 1, just as the step factory in __preparedStmtOfStepStatement is.
   */
  public final ProposalStatementFactory __preparedStmtOfDeleteScreenAnnotationByTarget;

  public final StepStatementFactory __preparedStmtOfStepStatement;

  public final UpdateStatementAdapter __preparedStmtOfDeleteControl;

  public final UpdateStatement __preparedStmtOfUpdateControl;

  /**
   * The only stored AssetStatementFactory, built with 1.
   */
  public final AssetStatementFactory __preparedStmtOfUpdateControlRole_1;

  public final ExplorerUpdateStatement __preparedStmtOfSetRuleEnabled;

  public final StatusUpdateQuery __preparedStmtOfDeleteVerifyRunsForRule;

  public final CleanupQuery __preparedStmtOfUpdateRuleLastHit;

  public final RecordUpdateQuery __preparedStmtOfUpdateRuleAttribution;

  public final ScreenArriveQuery __preparedStmtOfUpdateRuleStatus;

  public final ExecContextQuery __preparedStmtOfUpdateRuleLastFollowup;

  public final SkeletonQuery __preparedStmtOfDeleteRule;

  public final ProvenanceUpdateQuery __preparedStmtOfDeleteRulesByKey;

  public final AppMaintenanceQuery __preparedStmtOfDeleteFailureEventsByTask;

  public final InstalledAppSharingQuery __preparedStmtOfStrengthenSkillVersion;

  public final ExplorerScreenQuery __preparedStmtOfUpdateSkillVersionApplied;

  public final ExplorerScreenStatements __preparedStmtOfUpdateScreenText;

  public final ExplorerStatementQuery __preparedStmtOfUpdateScreenState;

  /**
   * The names the callables read: each is one of the adapters or statements above, picked by the
   * table and the placeholders that callable binds.
   */
  public final SharedSQLiteStatement keyPairStatement;

  public final SharedSQLiteStatement textTypeStatement;

  public final ExplorerRecordInsertAdapter screenInsertAdapter;

  public final UpsertScreenControlAdapter annotationInsertAdapter;

  public final ExplorerFunctionCardInsertAdapter controlInsertAdapter;

  public final SessionInsertAdapter insertionAdapterOfExplorerEntryEntity;

  public final ExplorerSequenceInsertAdapter insertionAdapterOfExplorerItemEntity;

  public final SharedSQLiteStatement verifiedStatements;

  public final SharedSQLiteStatement variantStatements;

  public final SharedSQLiteStatement staleUpdateAdapter;

  public final ScreenVariantInsertAdapter stepUpdateAdapter;

  public final SharedSQLiteStatement stepDeleteAdapter;

  public final SharedSQLiteStatement annotationDeleteStatement;

  public final SharedSQLiteStatement statusUpdateStatement;

  public final SharedSQLiteStatement timestampUpdateStatement;

  public final ExplorerInsertAdapter popupRuleInsertAdapter;

  public final SharedSQLiteStatement sequenceStatusStatement;

  public final ExplorerRecordInsertAdapter screenUpdateAdapter;

  public final ExplorerScreenStatements variantStatusStatement;

  public final ExplorerUpdateStatement functionCardDeleteStatement;

  public final ExplorerUpdateStatement annotationDesignationStatement;

  public final ExplorerScreenStatements variantFingerprintStatement;

  public final ExplorerScreenStatements assetStatusStatement;

  public final ExplorerUpdateStatement controlsByScreenDeleteStatement;

  public final ExplorerScreenStatements assetSeenStatement;

  public final ExplorerUpdateStatement annotationTargetStatement;

  public final ExplorerScreenStatements controlScreenStatement;

  public final ExplorerUpdateStatement proposalDeleteStatement;

  public final ExplorerUpdateStatement variantsByScreenDeleteStatement;

  public final ExplorerScreenStatements screenUpdateStatements;

  public final MixedDeleteUpdateQuery __preparedStmtOfUpdateScreenKind;

  public final ScreenArriveQuery screenDeleteStatement;

  public final ExplorerUpdateStatement attributionStatement;

  public final SharedSQLiteStatement controlDeleteAdapter;

  public final SharedSQLiteStatement functionCardInsertAdapter;

  /**
   * More names the merged callables read, each the adapter or statement whose placeholders match
   * what that callable binds, in order.
   */
  public final SharedSQLiteStatement updateNoteStatement;

  public final SharedSQLiteStatement updateVerifiedAtStatement;

  public final SharedSQLiteStatement updateCreatedAtStatement;

  public final SharedSQLiteStatement sequenceDeleteAdapter;

  public final SharedSQLiteStatement updateValueStatement;

  public final SharedSQLiteStatement countAdapter;

  public final SharedSQLiteStatement ownerUpdateAdapter;

  public final SharedSQLiteStatement noteDeleteAdapter;

  public final SharedSQLiteStatement updateStatement;

  public final SharedSQLiteStatement insertAssetStatement;

  public final SharedSQLiteStatement timestampStatement;

  public final SharedSQLiteStatement screenDeleteAdapter;

  public final SharedSQLiteStatement ocrTextStatements;

  public final SharedSQLiteStatement screenStatusStatements;

  public final SharedSQLiteStatement textUpdateAdapter;

  public final SharedSQLiteStatement changeProposalInsertAdapter;

  public final SharedSQLiteStatement sequenceUpdateStatement;

  public final SharedSQLiteStatement singleKeyStatement;

  public final SharedSQLiteStatement deleteByKeyStatement;

  public final SharedSQLiteStatement deleteByRefStatement;

  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement __preparedStmtOfDeleteScreenTexts2;

  public final ExplorerInsertAdapter popupRuleUpdateAdapter;

  public final ExplorerSequenceInsertAdapter noteInsertAdapter;

  public final NoteInsertAdapter sequenceInsertAdapter;

  public final ExplorerInsertAdapter stepInsertAdapter;

  public final ExplorerEntityInsertAdapter textInsertAdapter;

  public final ChangeProposalInsertAdapter failureEventInsertAdapter;

  public final MixedInsertAdapter insertionAdapterOfExplorerRowEntity;




  /**
   * Builds every adapter and statement once, so each write callable can reuse the same objects for
   * the life of the DAO. The order matters only where a constructor receives this DAO, because
   * fields assigned later are still null at that moment.
   */
  public ExplorerDaoImpl(AppDatabase_Impl __db) {
    this.__db = __db;
    this.database = __db;
    // Each constructor below receives the database, and most also receive an integer. That integer
    // is passed through unchanged, so changing one changes which variant of that class the field
    // holds.
    this.__insertAdapterOfExplorerSequenceEntity = new NoteInsertAdapter(__db);
    this.__insertAdapterOfExplorerNoteEntity = new ExplorerSequenceInsertAdapter(__db);
    // The only adapter that receives the DAO itself. It is built while the constructor is still
    // running, so at this point only __converters, __db and
    // __insertAdapterOfExplorerSequenceEntity are set. Every field assigned after this line is
    // still null.
    this.__insertAdapterOfExplorerStepEntity = new ExplorerStepInsertAdapter(this, __db);
    this.__insertAdapterOfExplorerScreenEntity = new ExplorerRecordInsertAdapter(__db, 1);
    this.__insertAdapterOfExplorerControlEntity = new ExplorerFunctionCardInsertAdapter(__db);
    this.__insertAdapterOfExplorerScreenTextEntity = new ExplorerEntityInsertAdapter(__db, 0);
    this.__insertAdapterOfExplorerScreenAnnotationEntity = new UpsertScreenControlAdapter(__db, 1);
    this.__insertAdapterOfExplorerAssetEntity = new MixedInsertAdapter(__db, 1);
    new ExplorerEntityInsertAdapter(__db, 1);
    this.__insertAdapterOfExplorerScreenVariantEntity = new SessionInsertAdapter(__db, 1);
    this.__insertAdapterOfExplorerSkillVersionEntity = new ExplorerPopupRuleInsertAdapter(__db);
    this.__insertAdapterOfExplorerFailureEventEntity = new ChangeProposalInsertAdapter(__db);
    this.__insertAdapterOfExplorerPopupRuleEntity = new ExplorerInsertAdapter(__db, 0);
    this.__updateAdapterOfExplorerScreenEntity = new ExplorerRecordInsertAdapter(__db, 0);
    this.__updateAdapterOfExplorerVerifyRunEntity = new ScreenVariantInsertAdapter(__db);
    this.__updateAdapterOfExplorerPopupRuleEntity = new ExplorerInsertAdapter(__db, 1);
    // The statement fields start here. Each is a class and integer pair that must stay exactly as
    // written, because methods elsewhere reach these objects through the field names.
    this.__preparedStmtOfDeleteSequence = new UpdateStatementAdapter(__db, 0);
    this.__preparedStmtOfDeleteSequenceCascade = new RecordUpdateQuery(__db, 2);
    this.__preparedStmtOfDeleteScript = new ExplorerStatementQuery(__db, 1);
    this.__preparedStmtOfUpdateSequenceStatus = new SequenceStatementFactory(__db, 0);
    new ProposalStatementFactory(__db, 0);
    new StepStatementFactory(__db, 0);
    this.__preparedStmtOfDeleteScreenControlsBySequence = new UpdateStatementAdapter(__db, 1);
    this.__preparedStmtOfDeleteScreenControlsByScreen = new DeleteStatement(__db, 1);
    this.__preparedStmtOfClearScreenControls = new UpdateStatement(__db, 1);
    new AssetStatementFactory(__db, 0);
    this.__preparedStmtOfDeleteScreenAnnotations = new ExplorerUpdateStatement(__db, 0);
    this.__preparedStmtOfDeleteScreenAnnotationsByTarget = new StatusUpdateQuery(__db, 1);
    this.__preparedStmtOfRenameSkillKeepReference = new CleanupQuery(__db, 1);
    new ScreenArriveQuery(__db, 2);
    this.__preparedStmtOfUpdateNoteUserDisposition = new ExecContextQuery(__db, 1);
    this.__preparedStmtOfUpdateScreenSource = new SkeletonQuery(__db, 1);
    this.__preparedStmtOfUpdateScreenAnnotationValue = new ProvenanceUpdateQuery(__db, 1);
    // MixedDeleteUpdateQuery is built only with 3. AppMaintenanceQuery, built next, is used with 2
    // and with 3.
    this.__preparedStmtOfClearControlScreenAnnotationValues = new MixedDeleteUpdateQuery(__db, 3);
    this.__preparedStmtOfDetachSceneScreenVariants = new AppMaintenanceQuery(__db, 2);
    this.__preparedStmtOfDeleteScreenVariants = new InstalledAppSharingQuery(__db, 1);
    this.__preparedStmtOfDeleteScreenVariantsByScreen = new ExplorerScreenQuery(__db, 1);
    this.__preparedStmtOfUpsertScreenText = new ExplorerScreenStatements(__db, 0);
    this.__preparedStmtOfDeleteScreenTextsByType = new ExplorerStatementQuery(__db, 2);
    // No integer is passed here.
    this.__preparedStmtOfDeleteScreenText = new ExplorerScreenStatusUpdateStatement(__db);
    this.__preparedStmtOfDeleteScreenTextsByScreen = new ServerShareQuery(__db, 1);
    this.__preparedStmtOfDeleteScreenVariantsBySequence = new OpenSessionKeyQuery(__db, 1);
    this.__preparedStmtOfDeleteScreenAnnotationById = new SessionDeleteUpdateQuery(__db, 1);
    new SharedStatementQuery(__db, 1);
    this.__preparedStmtOfDeleteScreenAnnotationsByScreen = new ExplorerFailureAttributionUpdateStatement(__db);
    // Second SequenceStatementFactory, built with 1. The first one, built with 0, sits in
    // __preparedStmtOfUpdateSequenceStatus.
    this.__preparedStmtOfSequenceStatement = new SequenceStatementFactory(__db, 1);
    this.__preparedStmtOfDeleteScreenAnnotationByTarget = new ProposalStatementFactory(__db, 1);
    this.__preparedStmtOfStepStatement = new StepStatementFactory(__db, 1);
    this.__preparedStmtOfDeleteControl = new UpdateStatementAdapter(__db, 2);
    this.__preparedStmtOfUpdateControl = new UpdateStatement(__db, 2);
    this.__preparedStmtOfUpdateControlRole_1 = new AssetStatementFactory(__db, 1);
    this.__preparedStmtOfSetRuleEnabled = new ExplorerUpdateStatement(__db, 1);
    this.__preparedStmtOfDeleteVerifyRunsForRule = new StatusUpdateQuery(__db, 2);
    this.__preparedStmtOfUpdateRuleLastHit = new CleanupQuery(__db, 2);
    this.__preparedStmtOfUpdateRuleAttribution = new RecordUpdateQuery(__db, 3);
    this.__preparedStmtOfUpdateRuleStatus = new ScreenArriveQuery(__db, 3);
    this.__preparedStmtOfUpdateRuleLastFollowup = new ExecContextQuery(__db, 2);
    this.__preparedStmtOfDeleteRule = new SkeletonQuery(__db, 2);
    this.__preparedStmtOfDeleteRulesByKey = new ProvenanceUpdateQuery(__db, 2);
    this.__preparedStmtOfDeleteFailureEventsByTask = new AppMaintenanceQuery(__db, 3);
    this.__preparedStmtOfStrengthenSkillVersion = new InstalledAppSharingQuery(__db, 2);
    this.__preparedStmtOfUpdateSkillVersionApplied = new ExplorerScreenQuery(__db, 2);
    this.__preparedStmtOfUpdateScreenText = new ExplorerScreenStatements(__db, 1);
    // Last assignment. After this every public field is non-null, except that
    // ExplorerStepInsertAdapter saw many of them as null while being built.
    this.__preparedStmtOfUpdateScreenState = new ExplorerStatementQuery(__db, 3);
    this.keyPairStatement = __preparedStmtOfDeleteScreenTextsByType;
    this.textTypeStatement = __preparedStmtOfDeleteScreenVariantsByScreen;
    this.screenInsertAdapter = __insertAdapterOfExplorerScreenEntity;
    this.annotationInsertAdapter = __insertAdapterOfExplorerScreenAnnotationEntity;
    this.controlInsertAdapter = __insertAdapterOfExplorerControlEntity;
    this.insertionAdapterOfExplorerEntryEntity = __insertAdapterOfExplorerScreenVariantEntity;
    this.insertionAdapterOfExplorerItemEntity = __insertAdapterOfExplorerNoteEntity;
    this.verifiedStatements = __preparedStmtOfDeleteScreenAnnotationsByTarget;
    this.variantStatements = __preparedStmtOfDeleteScreenAnnotationById;
    this.staleUpdateAdapter = __preparedStmtOfRenameSkillKeepReference;
    this.stepUpdateAdapter = __updateAdapterOfExplorerVerifyRunEntity;
    this.stepDeleteAdapter = __preparedStmtOfDeleteScreenControlsBySequence;
    this.annotationDeleteStatement = __preparedStmtOfUpdateControlRole_1;
    this.statusUpdateStatement = __preparedStmtOfDeleteScript;
    this.timestampUpdateStatement = __preparedStmtOfSequenceStatement;
    this.popupRuleInsertAdapter = __insertAdapterOfExplorerPopupRuleEntity;
    this.sequenceStatusStatement = __preparedStmtOfDeleteSequence;
    this.screenUpdateAdapter = __updateAdapterOfExplorerScreenEntity;
    this.variantStatusStatement = new ExplorerScreenStatements(__db, 3);
    this.functionCardDeleteStatement = new ExplorerUpdateStatement(__db, 3);
    this.annotationDesignationStatement = new ExplorerUpdateStatement(__db, 2);
    this.variantFingerprintStatement = new ExplorerScreenStatements(__db, 2);
    this.assetStatusStatement = new ExplorerScreenStatements(__db, 4);
    this.controlsByScreenDeleteStatement = new ExplorerUpdateStatement(__db, 5);
    this.assetSeenStatement = new ExplorerScreenStatements(__db, 5);
    this.annotationTargetStatement = new ExplorerUpdateStatement(__db, 7);
    this.controlScreenStatement = new ExplorerScreenStatements(__db, 6);
    this.proposalDeleteStatement = new ExplorerUpdateStatement(__db, 4);
    this.variantsByScreenDeleteStatement = new ExplorerUpdateStatement(__db, 6);
    this.screenUpdateStatements = new ExplorerScreenStatements(__db, 7);
    this.__preparedStmtOfUpdateScreenKind = __preparedStmtOfClearControlScreenAnnotationValues;
    this.screenDeleteStatement = new ScreenArriveQuery(__db, 1);
    this.attributionStatement = new ExplorerUpdateStatement(__db, 9);
    this.controlDeleteAdapter = __preparedStmtOfUpdateRuleLastHit;
    this.functionCardInsertAdapter = __preparedStmtOfUpdateSequenceStatus;
    this.updateNoteStatement = __preparedStmtOfDeleteSequenceCascade;
    this.updateVerifiedAtStatement = new ProposalStatementFactory(__db, 0);
    this.updateCreatedAtStatement = __preparedStmtOfUpdateControl;
    this.sequenceDeleteAdapter = __preparedStmtOfDeleteScript;
    this.updateValueStatement = __preparedStmtOfUpdateRuleLastFollowup;
    this.countAdapter = __preparedStmtOfUpdateScreenState;
    this.ownerUpdateAdapter = __preparedStmtOfStrengthenSkillVersion;
    this.noteDeleteAdapter = __preparedStmtOfUpdateSkillVersionApplied;
    this.updateStatement = __preparedStmtOfDetachSceneScreenVariants;
    this.insertAssetStatement = __preparedStmtOfDeleteControl;
    this.timestampStatement = __preparedStmtOfDeleteFailureEventsByTask;
    this.screenDeleteAdapter = __preparedStmtOfDeleteScreenControlsByScreen;
    this.ocrTextStatements = __preparedStmtOfDeleteSequence;
    this.screenStatusStatements = __preparedStmtOfDeleteScreenText;
    this.textUpdateAdapter = annotationTargetStatement;
    this.changeProposalInsertAdapter = __preparedStmtOfUpdateRuleAttribution;
    this.sequenceUpdateStatement = __preparedStmtOfUpdateRuleStatus;
    this.singleKeyStatement = functionCardDeleteStatement;
    this.deleteByKeyStatement = proposalDeleteStatement;
    this.deleteByRefStatement = __preparedStmtOfStepStatement;
    this.deleteByIdStatement = __preparedStmtOfDeleteRule;
    this.__preparedStmtOfDeleteScreenTexts2 = __preparedStmtOfDeleteScreenVariants;
    this.popupRuleUpdateAdapter = __updateAdapterOfExplorerPopupRuleEntity;
    this.noteInsertAdapter = __insertAdapterOfExplorerNoteEntity;
    this.sequenceInsertAdapter = __insertAdapterOfExplorerSequenceEntity;
    this.stepInsertAdapter = __updateAdapterOfExplorerPopupRuleEntity;
    this.textInsertAdapter = __insertAdapterOfExplorerScreenTextEntity;
    this.failureEventInsertAdapter = __insertAdapterOfExplorerFailureEventEntity;
    this.insertionAdapterOfExplorerRowEntity = __insertAdapterOfExplorerAssetEntity;
  }

  /**
   * Returns every sequence for one note, highest version first. The single placeholder gets noteId
   * at index 1 through S_2.b, which also supplies the CancellationSignal. ForwardUiContinuation
   * is built with 0 here and with 1 in countSequencesByStatus, so the integer has to match the
   * shape of the SQL it is paired with.
   */
  @Override
  public final Object getSequencesByNoteId(final String noteId, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_sequences WHERE noteId = ? ORDER BY version DESC", 1);
    _fxStmt.bindString(1, noteId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ForwardUiContinuation(this, _fxStmt, 0), continuation);
  }

  /**
   * Lists an app's controls, most recently updated first, capped at 2000 rows. The package goes to
   * index 1, and the cap goes to index 2 through T_2.a. With 2500 matching controls, the 500 least
   * recently updated are left out without any signal to the caller.
   */
  @Override
  public final Object getControlsByApp(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_controls WHERE appPackage = ? ORDER BY updatedAt DESC LIMIT ?", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindLong(2, 2000); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerEntityQueryCallable(this, _fxStmt, 1), continuation);
  }

  /**
   * All four placeholders are passed here, the fourth being the fixed "PENDING", so a fresh
   * CancellationSignal is made instead of taking one from a helper. LIMIT 1 has no ORDER BY, so if
   * several pending proposals match, the SQL does not say which one is returned.
   */
  @Override
  public final Object findPendingProposal(final String targetType, final String targetId, final String type,
      final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_change_proposals WHERE targetType = ? AND targetId = ? AND type = ? AND status = ? LIMIT 1", 4);
    _fxStmt.bindString(1, targetType);
    _fxStmt.bindString(2, targetId);
    _fxStmt.bindString(3, type);
    _fxStmt.bindString(4, "PENDING");
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerPendingCallable(this, _fxStmt, 1), continuation);
  }

  /**
   * COUNT(*) always yields exactly one row, so an app with no notes gives 0 rather than no result.
   */
  @Override
  public final Object countNotesByApp(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_notes WHERE appPackage = ?", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new PutResourceContinuation(this, _fxStmt, 1), continuation);
  }

  /**
   * Same shape as getControlsByApp, but the cap is 200 and the table is explorer_screens.
   * ScreenSlotCallable is built with 0 here and with 1 in getActiveScreenTexts.
   */
  @Override
  public final Object getRecentScreensByApp(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens WHERE appPackage = ? ORDER BY updatedAt DESC LIMIT ?", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindLong(2, 200); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScreenSlotCallable(this, _fxStmt, 0), continuation);
  }

  /**
   * The cap of 1 makes this the single newest run by startedAt. If two runs share the same
   * startedAt, the SQL does not decide between them, and a sequence with no runs yields no row.
   */
  @Override
  public final Object getLatestVerifyRun(final String seqId, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_verify_runs WHERE seqId = ? ORDER BY startedAt DESC LIMIT ?", 2);
    _fxStmt.bindString(1, seqId);
    _fxStmt.bindLong(2, 1); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable2(this, _fxStmt, 1), continuation);
  }

  /**
   * COALESCE turns the NULL that SUM gives over zero rows into 0. The >= makes since inclusive.
   * Example: events at createdAt 100 with 2 calls and 200 with 3 calls give 3 for since = 150, 5
   * for since = 100, and 0 for since = 300.
   */
  @Override
  public final Object sumAttributionCallsSince(final long since, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(attributionCalls), 0) FROM explorer_failure_events WHERE createdAt >= ?", 1);
    _fxStmt.bindLong(1, since); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerNoteQuery(this, _fxStmt, 1), continuation);
  }

  /**
   * A write with no SQL here: the key goes straight to ExploreSingleQueryCallable with 0.
   * findVariantByFingerprint uses the same class with a statement and 1.
   */
  @Override
  public final Object deleteByKey(final String key, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new ExploreSingleQueryCallable(this, key, 0), continuation);
  }

  /**
   * Counts the screens that count as valuable for countValuableScreens and also have source
   * "ai_interpreted" and a non-blank description. TRIM rejects whitespace-only text, so
   * descriptions "Login", "   " and NULL count as 1. Because the WHERE clause only adds
   * conditions, this never exceeds countValuableScreens for the same package.
   */
  @Override
  public final Object countInterpretedScreens(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_screens WHERE appPackage = ? AND lowValue = 0 AND source = ? AND description IS NOT NULL AND TRIM(description) != ''", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, "ai_interpreted");
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerNoteQuery(this, _fxStmt, 2), continuation);
  }

  /**
   * The callable takes time before id, the reverse of this method's parameters. Many writes below
   * also move id to the last callable argument.
   */
  @Override
  public final Object updateTimestamp(final String id, final long time, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerLongStringUpdateTask(this, time, id), continuation);
  }

  /**
   * Returns only rows whose active column equals the literal 1. getScreenTexts returns every text
   * of the screen, active or not.
   */
  @Override
  public final Object getActiveScreenTexts(final String screenId, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_texts WHERE screenId = ? AND active = 1", 1);
    _fxStmt.bindString(1, screenId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScreenSlotCallable(this, _fxStmt, 1), continuation);
  }

  /**
   * lastTime is a boxed Long, so null is a possible value and is passed on as is.
   * updateControlRole also builds a ScreenVerifyUpdateCallable, but with (String, long, String),
   * so Java picks that constructor by the argument types.
   */
  @Override
  public final Object updateVerifyTimes(final String id, final long time, final Long lastTime,
      final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new ScreenVerifyUpdateCallable(this, time, lastTime, id), continuation);
  }

  /**
   * Ordered by useCount, with updatedAt breaking ties. getRankedFunctionCardsByApp adds rating and
   * status ahead of these keys.
   */
  @Override
  public final Object cardsForPackage(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_function_cards WHERE appPackage = ? ORDER BY useCount DESC, updatedAt DESC", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerEdgeCallable(this, _fxStmt, 0), continuation);
  }

  /**
   * first and second keep their order into the callable. Swapping them at a call site would still
   * compile, since both are Strings.
   */
  @Override
  public final Object deleteByKeys(final String first, final String second, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteByKeysCallable(this, first, second), continuation);
  }

  /**
   * The callable receives status, detail, id, count, unlike this method's id, count, status,
   * detail. The three Strings can be swapped without a compile error, so keep this order.
   */
  @Override
  public final Object updateStatus(final String id, final int count, final String status, final String detail,
      final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateStatusCallable(this, status, detail, id, count), continuation);
  }

  /**
   * The callable receives status, updatedAt, id, with id moved last.
   */
  @Override
  public final Object updateScreenStatus(final String id, final String status, final long updatedAt,
      final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateScreenStatusCallable(this, status, updatedAt, id), continuation);
  }

  @Override
  public final Object updateRuleTimestamp(final String id, final long time, final Continuation continuation) {
    // Like updateTimestamp, time goes before id.
    return CoroutinesRoom.Companion.execute(__db, true, new TimestampUpdateCallable(this, time, id), continuation);
  }

  /**
   * result, attempts and time keep their order, and id is moved to the end.
   */
  @Override
  public final Object recordAttempt(final String id, final String result, final int attempts, final long time,
      final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerAttemptRecordTask(this, result, attempts, time, id), continuation);
  }

  /**
   * Sort keys in turn: cards rated 'USELESS' go last, then status 'VERIFIED' comes first, with a
   * NULL status treated as 'DRAFT' and so unverified. useCount descending and updatedAt descending
   * follow. A NULL userRating is not 'USELESS' and ranks with the rest. Example: A (VERIFIED, 1
   * use), B (NULL status, 9 uses), C (USELESS, VERIFIED) come back as A, B, C.
   */
  @Override
  public final Object getRankedFunctionCardsByApp(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_function_cards WHERE appPackage = ? ORDER BY CASE WHEN userRating = 'USELESS' THEN 1 ELSE 0 END ASC, CASE WHEN COALESCE(status, 'DRAFT') = 'VERIFIED' THEN 0 ELSE 1 END ASC, useCount DESC, updatedAt DESC", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // ExploreMixedCallable is built with 2 here, with 0 in getUnverifiedSequenceIds, with 1 in
    // getFailureEventById, and with a control entity and 3 in upsertControl.
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreMixedCallable(this, _fxStmt, 2), continuation);
  }

  @Override
  public final Object markStale(final String id, final long time, final Continuation continuation) {
    // time before id, as in the other timestamp writes.
    return CoroutinesRoom.Companion.execute(__db, true, new MarkStaleUpdateCallable(this, time, id), continuation);
  }

  @Override
  public final Object deleteScreenControls(final String id, final long time, final Continuation continuation) {
    // Takes a time as well as the id. What rows change is decided inside
    // DeleteScreenControlsCallable.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteScreenControlsCallable(this, time, id), continuation);
  }

  /**
   * Only screens where both screenTemplate and templateSig are set. Ordering by id gives the same
   * order on every call, whatever the update times.
   */
  @Override
  public final Object getTemplatedScreens(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens WHERE appPackage = ? AND screenTemplate IS NOT NULL AND templateSig IS NOT NULL ORDER BY id", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScreenRecordCallable(this, _fxStmt, 1), continuation);
  }

  /**
   * Covers all apps, newest by updatedAt first, capped at 200. Its ExplorerRowsCallable (0)
   * differs from the one in getScreenTexts (1).
   */
  @Override
  public final Object getRecentScreens(final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens ORDER BY updatedAt DESC LIMIT ?", 1);
    _fxStmt.bindLong(1, 200); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerRowsCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object screenControlCounts(final Continuation continuation) {
    // No placeholders, hence 0. A screen with no controls produces no row, so a caller looking up
    // its screenId must read absence as a count of zero.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT screenId, COUNT(*) AS count FROM explorer_screen_controls GROUP BY screenId", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable(this, _fxStmt, 1), continuation);
  }

  /**
   * Counts "VERIFIED" sequences across every app. countSequencesByStatus filters by package and
   * any status.
   */
  @Override
  public final Object countVerifiedSequences(final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_sequences WHERE status = ?", 1);
    _fxStmt.bindString(1, "VERIFIED"); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreStepCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getNotesByApp(final String appPackage, final Continuation continuation) {
    // Newest notes first by createdAt. getRecentNotes instead orders by updatedAt across apps.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_notes WHERE appPackage = ? ORDER BY createdAt DESC", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerMultiQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object countPages(final String appPackage, final Continuation continuation) {
    // One count row, 0 for an unknown package.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_screens WHERE appPackage = ?", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreCountOrRecordListCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object upsertControl(final ExplorerScreenControlEntity control,
      final Continuation continuation) {
    // The entity goes to ExploreMixedCallable with 3, the same class used by three read queries
    // with 0 to 2.
    return CoroutinesRoom.Companion.execute(__db, true, new ExploreRecordCallable(this, control, 2), continuation);
  }

  @Override
  public final Object insertVariant(final long createdAt, final long updatedAt, final String id,
      final String screenId, final int index, final long capturedAt, final Integer code, final int count,
      final String status, final String detail, final Continuation continuation) {
    // The callable takes createdAt last, after detail, while this method takes it first. The longs
    // createdAt, updatedAt and capturedAt can be swapped without a compile error, so this argument
    // order must be kept exactly.
    return CoroutinesRoom.Companion.execute(__db, true, new InsertVariantCallable(this, updatedAt, id, screenId, index, capturedAt, code, count, status, detail, createdAt), continuation);
  }

  @Override
  public final Object upsertFunctionCard(final ExplorerFunctionCardEntity card,
      final Continuation continuation) {
    // ExploreStepCallable gets the entity with 3. The same class serves countVerifiedSequences
    // (0), getFailureEventsByApp (1) and countValuableScreens (2).
    return CoroutinesRoom.Companion.execute(__db, true, new ExploreStepCallable(this, card, 3), continuation);
  }

  @Override
  public final Object getOldestActiveVariantIds(final String appPackage, final int limit,
      final Continuation continuation) {
    // Only ids are returned, oldest capturedAt first, among this app's "ACTIVE" variants. The
    // caller's limit goes to index 3, so a limit of 0 yields an empty result.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT id FROM explorer_screen_variants WHERE appPackage = ? AND status = ? ORDER BY capturedAt ASC LIMIT ?", 3);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, "ACTIVE");
    _fxStmt.bindLong(3, limit); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerMultiQueryCallable(this, _fxStmt, 2), continuation);
  }

  @Override
  public final Object updateVariant(final String id, final String value, final long time,
      final Continuation continuation) {
    // value, time, id order, with id last.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateVariantCallable(this, value, time, id), continuation);
  }

  @Override
  public final Object updateSequenceStatus(final String id, final String status, final long time,
      final Continuation continuation) {
    // status, time, id, with id last.
    return CoroutinesRoom.Companion.execute(__db, true, new SequenceStatusUpdateCallable(this, status, time, id), continuation);
  }

  @Override
  public final Object updateAnnotationValue(final String id, final String targetType, final String targetId,
      final String value, final long time, final Continuation continuation) {
    // targetType, targetId and value keep their order, and id is appended after time.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateAnnotationValueCallable(this, targetType, targetId, value, time, id), continuation);
  }

  @Override
  public final Object findScreenByKey(final String appPackage, final String screenKey,
      final Continuation continuation) {
    // LIMIT 1 with no ORDER BY. If the same screenKey appears twice for a package, the SQL does
    // not say which row comes back.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens WHERE appPackage = ? AND screenKey = ? LIMIT 1", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, screenKey);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerScreenCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object countValuableScreens(final String appPackage, final Continuation continuation) {
    // A screen counts when lowValue is exactly 0, so any other stored value, or NULL, is left out.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_screens WHERE appPackage = ? AND lowValue = 0", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreStepCallable(this, _fxStmt, 2), continuation);
  }

  @Override
  public final Object screensForPackage(final String appPackage, final Continuation continuation) {
    // No limit and no ordering. Row order is whatever the database yields.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens WHERE appPackage = ?", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScreenRecordCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getScriptAssetById(final String id, final Continuation continuation) {
    // Returns at most one row, or nothing for an unknown id.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_script_assets WHERE id = ? LIMIT 1", 1);
    _fxStmt.bindString(1, id); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerSingleQueryCallable(this, _fxStmt, 2), continuation);
  }

  @Override
  public final Object archive(final String id, final long time, final Continuation continuation) {
    // time before id.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateTimestampCallable(this, "ARCHIVED", time, id), continuation);
  }

  @Override
  public final Object updateDescription(final String id, final String description, final long time,
      final Continuation continuation) {
    // description, time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateDescriptionCallable(this, description, time, id), continuation);
  }

  @Override
  public final Object stepsForSequence(final String sequenceId, final Continuation continuation) {
    // Steps in ascending ord. Equal ord values have no tie-breaker in the SQL.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_steps WHERE sequenceId = ? ORDER BY ord ASC", 1);
    _fxStmt.bindString(1, sequenceId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerNoteQuery(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object countActiveVariants(final String appPackage, final Continuation continuation) {
    // Same filter as getOldestActiveVariantIds but counting, so this is the total that limit is
    // drawn from.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_screen_variants WHERE appPackage = ? AND status = ?", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, "ACTIVE");
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new StringListQueryCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object updateVariantStatus(final String id, final int count, final String status,
      final Continuation continuation) {
    // status, id, count: id sits between the String and the int.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateVariantStatusCallable(this, status, id, count), continuation);
  }

  @Override
  public final Object getScriptAssetsByApp(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_script_assets WHERE appPackage = ? ORDER BY updatedAt DESC", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // ExplorerQueryCallable2 is built with 2 here, 1 in getLatestVerifyRun and 0 in
    // getLatestVerifiedSequence.
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable2(this, _fxStmt, 2), continuation);
  }

  @Override
  public final Object deleteFunctionCards(final String appPackage, final Continuation continuation) {
    // DeleteFunctionCardsCallable with 0. deleteFunctionCardsBySequence uses a different class,
    // taking time and id.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteFunctionCardsCallable(this, appPackage, 0), continuation);
  }

  @Override
  public final Object updateControlRole(final String id, final String role, final long time,
      final Continuation continuation) {
    // Reuses ScreenVerifyUpdateCallable through its (String, long, String) constructor: role,
    // time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new ScreenVerifyUpdateCallable(this, role, time, id), continuation);
  }

  @Override
  public final Object getAnnotationsByScreen(final String screenId, final Continuation continuation) {
    // Every annotation of the screen, with no source filter. findInterpretedAnnotation narrows to
    // one "ai_interpreted" row.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_annotations WHERE screenId = ?", 1);
    _fxStmt.bindString(1, screenId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreCountOrRecordListCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object getActiveVariantsByScreen(final String screenId, final Continuation continuation) {
    // Oldest capture first among "ACTIVE" variants of one screen.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_variants WHERE screenId = ? AND status = ? ORDER BY capturedAt ASC", 2);
    _fxStmt.bindString(1, screenId);
    _fxStmt.bindString(2, "ACTIVE");
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable(this, _fxStmt, 2), continuation);
  }

  @Override
  public final Object getOldestPopupRuleIds(final int limit, final Continuation continuation) {
    // A rule's age is lastHitAt when set, otherwise createdAt. Example: rule A never hit, created
    // at 10; rule B created at 1, last hit at 5. The order is B (5), then A (10).
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT id FROM explorer_popup_rules ORDER BY COALESCE(lastHitAt, createdAt) ASC LIMIT ?", 1);
    _fxStmt.bindLong(1, limit); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScriptAssetQueryCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object sequencesForPackage(final String appPackage, final Continuation continuation) {
    // Newest first by createdAt, in contrast to getSequencesByNoteId, which orders by version.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_sequences WHERE appPackage = ? ORDER BY createdAt DESC", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new PutResourceContinuation(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getFailureEventsByApp(final String appPackage, final Continuation continuation) {
    // Capped at 200 newest events.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_failure_events WHERE appPackage = ? ORDER BY createdAt DESC LIMIT ?", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindLong(2, 200); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreStepCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object upsertScreen(final ExplorerScreenEntity screen, final Continuation continuation) {
    // ScreenRecordCallable gets the entity with 2. getScreensByApp and getTemplatedScreens use it
    // with statements and 0 and 1.
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerInsertCallable(this, __insertAdapterOfExplorerScreenTextEntity, screen), continuation);
  }

  @Override
  public final Object insertVerifyRun(final ExplorerVerifyRunEntity run, final Continuation continuation) {
    // ScriptAssetQueryCallable with 2. The reads getAssetsByApp (0) and getOldestPopupRuleIds (1) use
    // the same class.
    return CoroutinesRoom.Companion.execute(__db, true, new ScriptAssetQueryCallable(this, run, 2), continuation);
  }

  @Override
  public final Object deleteScreenTexts(final String screenId, final Continuation continuation) {
    // DeleteScreenTextsCallable with a String and 1. insertStep uses the same class with a step
    // entity and 0.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteScreenTextsCallable(this, screenId, 1), continuation);
  }

  @Override
  public final Object markSequenceStatus(final String id, final long time,
      final Continuation continuation) {
    // time before id.
    return CoroutinesRoom.Companion.execute(__db, true, new SequenceStatusCallable(this, time, id), continuation);
  }

  @Override
  public final Object updateUserSource(final String id, final String source, final String value,
      final Continuation continuation) {
    // One of the few writes whose callable keeps id first: id, source, value, in the method's
    // order.
    return CoroutinesRoom.Companion.execute(__db, true, new UserSourceCallable(this, id, source, value), continuation);
  }

  @Override
  public final Object upsertAnnotation(final ExplorerScreenAnnotationEntity annotation,
      final Continuation continuation) {
    // ExplorerScreenCallable with 2. getScreenById (0) and findScreenByKey (1) build it with
    // statements.
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerScreenCallable(this, annotation, 2), continuation);
  }

  @Override
  public final Object getAllScreens(final Continuation continuation) {
    // No filter, no limit and no order: every screen row is selected, so the cost grows with the
    // whole table.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScreenListCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getProposalById(final String id, final Continuation continuation) {
    // ExplorerEdgeCallable with 1. It is also used by getFunctionCardsByApp (0) and
    // insertFailureEvent (entity, 2).
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_change_proposals WHERE id = ? LIMIT 1", 1);
    _fxStmt.bindString(1, id); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerEdgeCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object updateLastVerified(final String id, final long time,
      final Continuation continuation) {
    // time before id.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateLastVerifiedCallable(this, time, id), continuation);
  }

  @Override
  public final Object findAsset(final String appPackage, final String kind, final String value,
      final Continuation continuation) {
    // Exact match on all three columns. LIMIT 1 without ORDER BY leaves the choice among
    // duplicates to the database.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_assets WHERE appPackage = ? AND kind = ? AND value = ? LIMIT 1", 3);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, kind);
    _fxStmt.bindString(3, value);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreRecordCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object deleteSequence(final String id, final long time,
      final Continuation continuation) {
    // time before id.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteSequenceCallable(this, time, id), continuation);
  }

  @Override
  public final Object upsertNote(final ExplorerNoteEntity note, final Continuation continuation) {
    // The note entity goes to SwitchingEntityCallable with 0.
    return CoroutinesRoom.Companion.execute(__db, true, new SwitchingEntityCallable(this, note, 0), continuation);
  }

  @Override
  public final Object getRecentScriptAssets(final Continuation continuation) {
    // Capped at 200 across all apps. upsertScriptAssets builds SkillQueryCallable from a list with
    // 1.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_script_assets ORDER BY updatedAt DESC LIMIT ?", 1);
    _fxStmt.bindLong(1, 200); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new SkillQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object updateSequence(final String id, final String value, final long time,
      final Continuation continuation) {
    // value, time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new BindStringLongStringCallable(this, value, time, id), continuation);
  }

  @Override
  public final Object findVariantByFingerprint(final String screenId, final String fingerprint,
      final Continuation continuation) {
    // At most one variant per screen and fingerprint. No match yields no row.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_variants WHERE screenId = ? AND fingerprint = ? LIMIT 1", 2);
    _fxStmt.bindString(1, screenId);
    _fxStmt.bindString(2, fingerprint);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreSingleQueryCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object updateStepResult(final String id, final String result, final long time, final Long duration,
      final Integer code, final Continuation continuation) {
    // duration (Long) and code (Integer) are boxed, so null is a possible value and is passed
    // through unchanged.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateStepResultCallable(this, result, time, duration, code, id), continuation);
  }

  @Override
  public final Object updateFunctionCardStats(final String id, final String stats, final long time,
      final Continuation continuation) {
    // stats, time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new FunctionCardStatsCallable(this, stats, time, id), continuation);
  }

  @Override
  public final Object searchScreenIdsByControl(final String appPackage, final String keyword, final int limit,
      final Continuation continuation) {
    // The keyword appears in four LIKE tests, so it is passed four times at indexes 2 to 5, and
    // the limit goes to index 6. Under SQL LIKE, '%' and '_' inside the keyword act as wildcards,
    // and an empty keyword matches every row whose column is non-null. DISTINCT collapses screens
    // that match on several controls before LIMIT counts them.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT DISTINCT screenId FROM explorer_screen_controls WHERE appPackage = ? AND (role LIKE '%' || ? || '%' OR purposeText LIKE '%' || ? || '%' OR anchorJson LIKE '%' || ? || '%' OR uiPropsJson LIKE '%' || ? || '%') LIMIT ?", 6);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, keyword);
    _fxStmt.bindString(3, keyword);
    _fxStmt.bindString(4, keyword);
    _fxStmt.bindString(5, keyword);
    _fxStmt.bindLong(6, limit); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new StringListQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object deletePopupRules(final List ids, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new RuleDeleteCallable(this, ids, 0), continuation);
  }

  @Override
  public final Object insertPopupRule(final ExplorerPopupRuleEntity rule, final Continuation continuation) {
    // InsertScreenTextListCallable with a single rule and 1. insertScreenTexts uses it with a list
    // and 0.
    return CoroutinesRoom.Companion.execute(__db, true, new InsertScreenTextListCallable(this, rule, 1), continuation);
  }

  @Override
  public final Object updateScreenAnnotation(final String id, final String value, final long time,
      final Continuation continuation) {
    // value, time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateScreenAnnotationCallable(this, value, time, id), continuation);
  }

  @Override
  public final Object getScreenTexts(final String screenId, final Continuation continuation) {
    // No active filter, unlike getActiveScreenTexts.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_texts WHERE screenId = ?", 1);
    _fxStmt.bindString(1, screenId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerRowsCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object upsertAsset(final ExplorerAssetEntity asset, final Continuation continuation) {
    // ExploreRecordCallable with 2. findAsset (0) and countPopupRules (1) build it with
    // statements.
    return CoroutinesRoom.Companion.execute(__db, true, new ExploreMixedCallable(this, asset, 3), continuation);
  }

  @Override
  public final Object getTopFunctionCards(final Continuation continuation) {
    // The top 200 cards across all apps, by useCount and then updatedAt.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_function_cards ORDER BY useCount DESC, updatedAt DESC LIMIT ?", 1);
    _fxStmt.bindLong(1, 200); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerEdgeListCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object updateVariantFingerprint(final String id, final String fingerprint, final long time,
      final Continuation continuation) {
    // fingerprint, time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateVariantFingerprintCallable(this, fingerprint, time, id), continuation);
  }

  @Override
  public final Object updateAssetStatus(final String id, final int count, final String status,
      final Continuation continuation) {
    // status, id, count, like updateVariantStatus.
    return CoroutinesRoom.Companion.execute(__db, true, new AssetStatusUpdateCallable(this, status, id, count), continuation);
  }

  @Override
  public final Object upsertScriptAssets(final ArrayList list, final Continuation continuation) {
    // A raw ArrayList with 1. getRecentScriptAssets builds the same SkillQueryCallable class from
    // a statement with 0.
    return CoroutinesRoom.Companion.execute(__db, true, new SkillQueryCallable(this, list, 1), continuation);
  }

  @Override
  public final Object deleteControlsByScreen(final String appPackage, final String screenId,
      final Continuation continuation) {
    // The callable receives screenId before appPackage, the reverse of this method's parameters.
    // Both are Strings, so a swap would compile.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteControlsByScreenCallable(this, screenId, appPackage), continuation);
  }

  @Override
  public final Object insertStep(final ExplorerStepEntity step, final Continuation continuation) {
    // The step entity goes to DeleteScreenTextsCallable with 0.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteScreenTextsCallable(this, step, 0), continuation);
  }

  @Override
  public final Object updateStepOrder(final String id, final String screenId, final String actionType,
      final int ord, final long time, final Continuation continuation) {
    // screenId, actionType, ord and time keep their order, and id is appended.
    return CoroutinesRoom.Companion.execute(__db, true, new SequenceUpdateCallable(this, screenId, actionType, ord, time, id), continuation);
  }

  /**
   * Retitles screen id as a sensitive page whose structure alone is kept.
   */
  @Override
  public final Object markSensitive(final String id, final long now, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateScreenKindCallable(this, now, id), continuation);
  }

  /**
   * Deletes screen id; its controls, texts, variants and annotations go by cascade.
   */
  @Override
  public final Object deleteScreen(final String id, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerStatementCallable(this, screenDeleteStatement, id), continuation);
  }

  /**
   * Stores an attribution on failure event id and adds calls to its attribution call count.
   */
  @Override
  public final Object recordAttribution(final String id, final String verdict, final String attributionJson, final int calls,
      final long now, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true,
        new ExplorerStatementCallable(this, attributionStatement, verdict, attributionJson, calls, now, id), continuation);
  }

  /**
   * Counts the sequences (routes) stored for one app.
   */
  @Override
  public final Object countRoutes(final String appPackage, final Continuation continuation) {
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_sequences WHERE appPackage = ?", 1);
    _fxStmt.bindString(1, appPackage);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new PutResourceContinuation(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object countSkills(final String appPackage, final Continuation continuation) {
    // ExplorerPendingCallable with 0. findPendingProposal (1) and upsertScriptAsset (entity, 2)
    // share the class.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_function_cards WHERE appPackage = ?", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerPendingCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object findInterpretedAnnotation(final String screenId, final String targetType,
      final String targetId, final Continuation continuation) {
    // The fourth placeholder is the fixed source "ai_interpreted", so annotations from any other
    // source are never returned here.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_annotations WHERE screenId = ? AND targetType = ? AND targetId = ? AND source = ? LIMIT 1", 4);
    _fxStmt.bindString(1, screenId);
    _fxStmt.bindString(2, targetType);
    _fxStmt.bindString(3, targetId);
    _fxStmt.bindString(4, "ai_interpreted");
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable3(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object getScreensByArriveSequence(final String seqId, final Continuation continuation) {
    // All screens reached by one sequence, newest first. ScreenArriveListCallable is the one
    // callable constructed without an integer.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens WHERE arriveSeqId = ? ORDER BY updatedAt DESC", 1);
    _fxStmt.bindString(1, seqId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScreenArriveListCallable(this, _fxStmt), continuation);
  }

  @Override
  public final Object insertSequence(final ExplorerSequenceEntity sequence,
      final Continuation continuation) {
    // ExplorerEdgeListCallable with the entity and 1. getTopFunctionCards uses the same class with
    // 0.
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerEdgeListCallable(this, sequence, 1), continuation);
  }

  @Override
  public final Object countSkillsByStatus(final String appPackage, final String status,
      final Continuation continuation) {
    // Both placeholders come from the caller, so any status string can be counted. An unknown
    // status simply gives 0.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_sequences WHERE appPackage = ? AND status = ?", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, status);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ForwardUiContinuation(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object getNoteById(final String id, final Continuation continuation) {
    // Returns at most one note.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_notes WHERE id = ? LIMIT 1", 1);
    _fxStmt.bindString(1, id); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object updateAssetSeen(final String id, final String value, final long time,
      final Continuation continuation) {
    // value, time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateAssetSeenCallable(this, value, time, id), continuation);
  }

  @Override
  public final Object updateScreenControl(final String id, final String role, final String purpose,
      final String anchor, final long time, final Continuation continuation) {
    // role, purpose, anchor and time keep their order, and id is appended.
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerUpdateCallable(this, role, purpose, anchor, time, id), continuation);
  }

  @Override
  public final Object getRecentNotes(final Continuation continuation) {
    // 200 most recently updated notes across apps, via ExplorerSingleQueryCallable with 0.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_notes ORDER BY updatedAt DESC LIMIT ?", 1);
    _fxStmt.bindLong(1, 200); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerSingleQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getPendingProposals(final Continuation continuation) {
    // At most 50 "PENDING" proposals, newest first. Older pending proposals beyond 50 are not
    // returned.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_change_proposals WHERE status = ? ORDER BY createdAt DESC LIMIT ?", 2);
    _fxStmt.bindString(1, "PENDING");
    _fxStmt.bindLong(2, 50); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ProposalQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getSlotAnnotationsByApp(final String appPackage,
      final Continuation continuation) {
    // targetType is fixed to 'CONTROL', and targetId must start with "slot:". Only appPackage is a
    // placeholder.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_annotations WHERE appPackage = ? AND targetType = 'CONTROL' AND targetId LIKE 'slot:%'", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScreenListCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object insertProposal(final ExplorerChangeProposalEntity proposal,
      final Continuation continuation) {
    // ProposalQueryCallable with 1. getPendingProposals uses it with a statement and 0.
    return CoroutinesRoom.Companion.execute(__db, true, new ProposalQueryCallable(this, proposal, 1), continuation);
  }

  @Override
  public final Object upsertVariant(final ExplorerScreenVariantEntity variant,
      final Continuation continuation) {
    // DeleteVariantsByScreenCallable gets the entity with 1. deleteVariantsByScreen uses it with a
    // screenId and 0.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteVariantsByScreenCallable(this, variant, 1), continuation);
  }

  @Override
  public final Object getSequenceCoverage(final String appPackage, final Continuation continuation) {
    // The LEFT JOIN keeps screens without controls. COUNT(c.screenId) skips their NULLs, and
    // COUNT(DISTINCT s.id) undoes the row multiplication from the join. Example: a sequence
    // reaching s1 with 3 controls and s2 with none gives screenCount 2 and controlCount 3. Screens
    // with no arriveSeqId are excluded.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT s.arriveSeqId AS seqId, COUNT(DISTINCT s.id) AS screenCount, COUNT(c.screenId) AS controlCount FROM explorer_screens s LEFT JOIN explorer_screen_controls c ON c.screenId = s.id WHERE s.appPackage = ? AND s.arriveSeqId IS NOT NULL GROUP BY s.arriveSeqId", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerMultiQueryCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object updateNoteFields(final String id, final String title, final String content,
      final String tags, final long time, final Continuation continuation) {
    // title, content, tags, time, then id.
    return CoroutinesRoom.Companion.execute(__db, true, new BindFiveValuesCallable(this, title, content, tags, time, id), continuation);
  }

  @Override
  public final Object getUnverifiedSequenceIds(final String appPackage, final Continuation continuation) {
    // Only ids whose status is one of the four listed. "VERIFIED", "DRAFT", NULL and any other
    // value are left out.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT id FROM explorer_sequences WHERE appPackage = ? AND status IN ('VERIFYING','PARTIAL','FAILED','FAILED_BUDGET')", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreMixedCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getScreenById(final String id, final Continuation continuation) {
    // Returns at most one screen.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screens WHERE id = ? LIMIT 1", 1);
    _fxStmt.bindString(1, id); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerScreenCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object findPopupRule(final String appPackage, final String fingerprint,
      final Continuation continuation) {
    // At most one rule per package and fingerprint.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_popup_rules WHERE appPackage = ? AND fingerprint = ? LIMIT 1", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, fingerprint);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new SessionLookupCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object getLatestVerifiedSequence(final String appPackage,
      final Continuation continuation) {
    // Four placeholders. Index 1 is fixed to "VERIFIED", indexes 2 and 3 carry the package, and
    // index 4 the cap of 1. Recency uses lastVerifiedAt when set, otherwise updatedAt.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_sequences WHERE status = ? AND (? IS NULL OR appPackage = ?) ORDER BY COALESCE(lastVerifiedAt, updatedAt) DESC LIMIT ?", 4);
    _fxStmt.bindString(1, "VERIFIED");
    // For the SQL to span all apps, index 2 must be NULL, since `? IS NULL` is then true for every
    // row. The null branches call h on indexes 2 and 3 instead of passing null to n. Both checks
    // test the same parameter, so they must change together. Example: package "p" gives the newest
    // verified sequence of p, and null gives the newest verified sequence of any app.
    if (appPackage == null) {
      _fxStmt.bindNull(2);
    } else {
      _fxStmt.bindString(2, appPackage);
    }
    if (appPackage == null) {
      _fxStmt.bindNull(3);
    } else {
      _fxStmt.bindString(3, appPackage);
    }
    _fxStmt.bindLong(4, 1); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable2(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object insertScreenTexts(final List list, final Continuation continuation) {
    // A raw List with 0.
    return CoroutinesRoom.Companion.execute(__db, true, new InsertScreenTextListCallable(this, list, 0), continuation);
  }

  @Override
  public final Object insertAssetRecord(final String id, final String appPackage, final String name,
      final String content, final boolean enabled, final int count, final int priority, final long time,
      final String source, final int version, final boolean verified, final String status, final String note,
      final int useCount, final Continuation continuation) {
    // Fourteen values follow the DAO in the method's order, and id is moved from first to last.
    // Several ints and booleans sit next to each other, so a swap among them would compile and
    // store the wrong column.
    return CoroutinesRoom.Companion.execute(__db, true, new InsertProposalCallable(this, appPackage, name, content, enabled, count, priority, time, source, version, verified, status, note, useCount, id), continuation);
  }

  @Override
  public final Object getControlsByScreen(final String screenId, final Continuation continuation) {
    // Controls of one screen in creation order.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_screen_controls WHERE screenId = ? ORDER BY createdAt ASC", 1);
    _fxStmt.bindString(1, screenId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerQueryCallable3(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getAssetsByApp(final String appPackage, final Continuation continuation) {
    // ScriptAssetQueryCallable with 0.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_assets WHERE appPackage = ? ORDER BY updatedAt DESC", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ScriptAssetQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object deleteScreenAnnotations(final String screenId, final Continuation continuation) {
    // The screenId goes to DeleteScreenAnnotationsCallable with 1.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteScreenAnnotationsCallable(this, screenId, 1), continuation);
  }

  @Override
  public final Object updateScreenAnnotationValue(final String id, final String screenId, final String targetType,
      final String targetId, final String value, final long time, final Continuation continuation) {
    // screenId, targetType, targetId, value and time keep their order, and id is appended.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateTextFieldsCallable(this, screenId, targetType, targetId, value, time, id), continuation);
  }

  @Override
  public final Object insertFailureEvent(final ExplorerFailureEventEntity event,
      final Continuation continuation) {
    // ExplorerEdgeCallable with the event and 2.
    return CoroutinesRoom.Companion.execute(__db, true, new ExplorerEdgeCallable(this, event, 2), continuation);
  }

  @Override
  public final Object countControlsByApp(final String appPackage, final Continuation continuation) {
    // Selects controls by whether their screen belongs to the app, through the subquery on
    // explorer_screens, not by the controls' own appPackage column. getControlsByApp filters on
    // that column instead.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_screen_controls WHERE screenId IN (SELECT id FROM explorer_screens WHERE appPackage = ?)", 1);
    _fxStmt.bindString(1, appPackage); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerSingleQueryCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object deleteVariantsByScreen(final String screenId,
      final Continuation continuation) {
    // The screenId goes to DeleteVariantsByScreenCallable with 0.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteVariantsByScreenCallable(this, screenId, 0), continuation);
  }

  @Override
  public final Object deleteControlsBySequence(final String id, final long time,
      final Continuation continuation) {
    // time before id.
    return CoroutinesRoom.Companion.execute(__db, true, new DeleteControlsBySequenceCallable(this, time, id), continuation);
  }

  @Override
  public final Object getFailureEventById(final String id, final Continuation continuation) {
    // ExploreMixedCallable with 1.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_failure_events WHERE id = ? LIMIT 1", 1);
    _fxStmt.bindString(1, id); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreMixedCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object updateStepScreen(final String id, final String screenId, final long time,
      final Continuation continuation) {
    // screenId, time, id.
    return CoroutinesRoom.Companion.execute(__db, true, new UpdateStepScreenCallable(this, screenId, time, id), continuation);
  }

  @Override
  public final Object countPopupRules(final Continuation continuation) {
    // Counts every popup rule, across all apps.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_popup_rules", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExploreRecordCallable(this, _fxStmt, 1), continuation);
  }

  @Override
  public final Object getSequenceById(final String id, final Continuation continuation) {
    // ExplorerEntityQueryCallable with 0. getControlsByApp (1) and getUsableScriptAssets (2) share
    // the class.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_sequences WHERE id = ? LIMIT 1", 1);
    _fxStmt.bindString(1, id); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerEntityQueryCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object getUsableScriptAssets(final String appPackage, final Continuation continuation) {
    // status != 'ARCHIVED' is not true for a NULL status, so script assets with no status are left
    // out along with archived ones. Most used come first, then most recently updated.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT * FROM explorer_script_assets WHERE appPackage = ? AND status != ? ORDER BY useCount DESC, updatedAt DESC", 2);
    _fxStmt.bindString(1, appPackage);
    _fxStmt.bindString(2, "ARCHIVED");
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new ExplorerEntityQueryCallable(this, _fxStmt, 2), continuation);
  }

  @Override
  public final Object deleteChangeProposals(final String id, final Continuation continuation) {
    // SwitchingDeleteCallable with the id and 0.
    return CoroutinesRoom.Companion.execute(__db, true, new SwitchingDeleteCallable(this, id, 0), continuation);
  }

  @Override
  public final Object countTextInputSteps(final String sequenceId, final Continuation continuation) {
    // Counts only steps whose actionType is exactly 'TEXT_INPUT'.
    final RoomSQLiteQuery _fxStmt = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM explorer_steps WHERE sequenceId = ? AND actionType = 'TEXT_INPUT'", 1);
    _fxStmt.bindString(1, sequenceId); final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new SessionLookupCallable(this, _fxStmt, 0), continuation);
  }

  @Override
  public final Object upsertScriptAsset(final ExplorerScriptAssetEntity asset,
      final Continuation continuation) {
    // SwitchingDeleteCallable with the asset and 1.
    return CoroutinesRoom.Companion.execute(__db, true, new SwitchingDeleteCallable(this, asset, 1), continuation);
  }

  @Override
  public final Object deleteFunctionCardsBySequence(final String id, final long time,
      final Continuation continuation) {
    // time before id, in a TimestampUpdateCallable2, which is distinct from
    // deleteFunctionCards' per-app callable.
    return CoroutinesRoom.Companion.execute(__db, true, new TimestampUpdateCallable2(this, time, id), continuation);
  }

  @Override
  public final Object insertSkillArtifact(final SkillArtifactIndex artifact, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, SkillArtifactIndex.insertCallable(__db, artifact), continuation);
  }

  @Override
  public final Object countSkillPacks(final String packageName, final Continuation continuation) {
    return CoroutinesRoom.Companion.execute(__db, true, SkillArtifactIndex.countCallable(__db, packageName), continuation);
  }
}
