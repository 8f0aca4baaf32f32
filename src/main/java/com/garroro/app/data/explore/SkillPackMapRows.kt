package com.garroro.app.data.explore

import com.garroro.app.data.explore.SkillPackValidator.ValidatedControl
import com.garroro.app.data.explore.SkillPackValidator.ValidatedScreen
import com.garroro.app.data.explore.SkillPackValidator.ValidatedSkillPack
import com.garroro.app.domain.model.ActionType
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID

/**
 * The rows a validated skill pack is stored as in the explore map: a function card (the skill), a
 * DRAFT note, a sequence with its steps, and the screens with their controls. The remaining views
 * of the pack (transitions, invariants, entries, nodes, edges, observed traces) go into the
 * [SkillArtifactIndex] row together with the readable report.
 */

/** Stable id of the pack: the same package, name and steps give the same id, so a rewrite replaces. */
val ValidatedSkillPack.toolId: String
    get() = "skill_" + UUID.nameUUIDFromBytes(
        "$appPackage\n$skillName\n${sequence.normalizedStepsJson}".toByteArray(),
    ).toString().replace("-", "")

val ValidatedSkillPack.sequenceId: String get() = "seq_" + toolId.removePrefix("skill_")
val ValidatedSkillPack.packageName: String get() = appPackage
val ValidatedSkillPack.name: String get() = skillName
val ValidatedSkillPack.title: String get() = skillName
val ValidatedSkillPack.description: String get() = skillDescription
val ValidatedSkillPack.plan: DraftValidator.ValidatedDraft get() = sequence

val DraftValidator.ValidatedDraft.finalAssertion: String get() = terminalAssertionJson
val DraftValidator.ValidatedStep.index: Int get() = ord
val DraftValidator.ValidatedStep.action: ActionType get() = actionType
val DraftValidator.ValidatedStep.locatorBy: String? get() = locatorKind
val DraftValidator.ValidatedStep.expectBy: String? get() = expectEffectKind
val DraftValidator.ValidatedStep.expectValue: String? get() = expectEffectValue
val DraftValidator.ValidatedStep.highRisk: Boolean get() = riskFlag

val ValidatedScreen.name: String get() = title
val ValidatedScreen.firstStep: Int? get() = arriveFromStep
val ValidatedScreen.lastStep: Int? get() = arriveToStep
val ValidatedScreen.elements: List<ValidatedControl> get() = controls
val ValidatedControl.label: String get() = role
val ValidatedControl.anchorBy: String get() = anchorKind
val ValidatedControl.effect: String? get() = purposeText
val ValidatedControl.condition: String? get() = availabilityConditionsText

private fun ValidatedSkillPack.screenId(screen: ValidatedScreen): String =
    "scr_" + UUID.nameUUIDFromBytes("$appPackage\n${screen.screenKey}".toByteArray()).toString().replace("-", "")

/** The skill as a function card; [packageVersion] is "package@versionCode" or null. */
fun ValidatedSkillPack.toData(now: Long, packageVersion: String?): ExplorerFunctionCardEntity =
    ExplorerFunctionCardEntity(
        id = toolId,
        appPackage = appPackage,
        name = skillName,
        description = skillDescription,
        arriveSeqId = sequenceId,
        arriveFromStep = null,
        arriveToStep = null,
        entryActivity = sequence.entryActivity,
        createdAt = now,
        updatedAt = now,
        source = "ai_session",
        capturedAt = now,
        appVersionCode = packageVersion?.substringAfterLast('@')?.toLongOrNull(),
    )

/** The DRAFT note of the skill, pointing at its sequence. */
fun ValidatedSkillPack.toCandidate(now: Long): ExplorerNoteEntity =
    ExplorerNoteEntity(
        toolId, appPackage, skillName, skillDescription, "[]", null, "ai_session", "DRAFT", sequenceId, null, now, now,
    )

/** The step sequence of the skill. */
fun ValidatedSkillPack.toGraph(now: Long): ExplorerSequenceEntity =
    ExplorerSequenceEntity(
        id = sequenceId,
        appPackage = appPackage,
        noteId = toolId,
        source = "ai_session",
        title = skillName,
        version = 1,
        status = "DRAFT",
        stepsJson = sequence.normalizedStepsJson,
        terminalAssertionJson = sequence.terminalAssertionJson,
        entryActivity = sequence.entryActivity,
        appVersionCode = null,
        firstScreenTreeHash = null,
        deviceSdkInt = null,
        screenBucket = null,
        lastVerifiedAt = null,
        costTokensIn = 0,
        costTokensOut = 0,
        llmCalls = 0,
        riskAcknowledgedAt = null,
        createdAt = now,
        updatedAt = now,
    )

/** The pack's screens, as they go into the explore map. */
class SkillPackScreenFlows(private val pack: ValidatedSkillPack) {
    fun toMap(now: Long): List<ExplorerScreenEntity> = pack.screens.map { screen ->
        ExplorerScreenEntity(
            id = pack.screenId(screen),
            appPackage = pack.appPackage,
            screenKey = screen.screenKey,
            title = screen.title,
            description = screen.description,
            arriveSeqId = if (screen.arriveFromStep != null) pack.sequenceId else null,
            arriveFromStep = screen.arriveFromStep,
            arriveToStep = screen.arriveToStep,
            versionFingerprint = null,
            deviceFingerprint = null,
            capturedAt = now,
            createdAt = now,
            updatedAt = now,
        )
    }
}

val ValidatedSkillPack.scanGraphFlows: SkillPackScreenFlows get() = SkillPackScreenFlows(this)

/** Controls with the states observed for them, one row per control of every screen. */
val ValidatedSkillPack.states: List<ExplorerScreenControlEntity>
    get() = screens.flatMap { screen ->
        val screenId = screenId(screen)
        screen.controls.mapIndexed { i, c ->
            ExplorerScreenControlEntity(
                "${screenId}_$i", screenId, appPackage, c.anchorJson, c.role, c.purposeText, c.initialStateJson,
                c.defaultEnabled, c.availabilityConditionsText, c.uiPropsJson, "ai_session", 0L, 0L, 0L,
            )
        }
    }

/** Step rows of the sequence. */
val ValidatedSkillPack.actions: List<ExplorerStepEntity>
    get() = sequence.steps.map { s ->
        val json = runCatching { Gson().fromJson(s.normalizedJson, JsonObject::class.java) }.getOrNull()
        ExplorerStepEntity(
            sequenceId = sequenceId,
            ord = s.ord,
            actionType = s.actionType,
            locatorHintJson = json?.get("locatorHint")?.toString(),
            inputText = s.inputText,
            expectedPkg = s.expectedPkg,
            expectedActivity = s.expectedActivity,
            expectEffectJson = json?.get("expectEffect")?.toString(),
            status = "DRAFT",
            evidenceJson = null,
            repairCount = 0,
            riskFlag = s.riskFlag,
            riskReason = s.riskReason,
        )
    }

/** "screenKey:from-to" for every screen whose arrival steps are known. */
val ValidatedSkillPack.transitions: List<String>
    get() = screens.filter { it.arriveFromStep != null }.map { "${it.screenKey}:${it.arriveFromStep}-${it.arriveToStep}" }

val ValidatedSkillPack.invariants: List<String> get() = listOf(sequence.terminalAssertionJson)
val ValidatedSkillPack.entries: List<String> get() = listOfNotNull(sequence.entryActivity)
val ValidatedSkillPack.nodes: List<String> get() = screens.map { it.screenKey }

/** "step N -> screenKey": the last arrival step of each screen leads to it. */
val ValidatedSkillPack.edges: List<String>
    get() = screens.filter { it.arriveToStep != null }.map { "step ${it.arriveToStep} -> ${it.screenKey}" }

/** Anchors of the controls that were matched in the observed snapshot. */
val ValidatedSkillPack.scanTraces: List<String>
    get() = screens.flatMap { s -> s.controls.filter { it.observed }.map { it.anchorJson } }

/** Observed states of those controls, in the same order as [scanTraces]. */
val ValidatedSkillPack.traceFrames: List<String>
    get() = screens.flatMap { s -> s.controls.filter { it.observed }.map { it.initialStateJson } }

/** Model output and cost of the generation that produced a pack. */
data class SkillPackGenerationRow(
    val toolId: String,
    val rawJson: String,
    val tokensIn: Long,
    val tokensOut: Long,
    val model: String,
    val promptVersion: String,
    val llmCalls: Int,
    val createdAt: Long,
)

fun SkillPackGeneration.toData(toolId: String, now: Long): SkillPackGenerationRow =
    SkillPackGenerationRow(toolId, rawJson, tokensIn, tokensOut, model, promptVersion, llmCalls, now)

/** Screens recorded in the explore map for [packageName]. */
suspend fun ExplorerDao.countMapEntries(packageName: String): Int = countPages(packageName)

/**
 * Writes every row of one skill pack. [artifact] is stored with its report and the graph views
 * folded into one JSON document; [generation] adds the model cost to the sequence.
 */
suspend fun ExplorerDao.insertExploreMap(
    skillPack: ExplorerFunctionCardEntity,
    toolCandidate: ExplorerNoteEntity,
    graph: ExplorerSequenceEntity,
    map: List<ExplorerScreenEntity>,
    sequence: DraftValidator.ValidatedDraft,
    transitions: List<String>,
    invariants: List<String>,
    stateNodes: List<ExplorerScreenControlEntity>,
    actions: List<ExplorerStepEntity>,
    entries: List<String>,
    traces: List<String>,
    traceFrames: List<String>,
    nodes: List<String>,
    edges: List<String>,
    artifact: SkillArtifactIndex,
    generation: SkillPackGenerationRow?,
) {
    upsertFunctionCard(skillPack)
    upsertNote(toolCandidate)
    insertSequence(
        graph.copy(
            stepsJson = sequence.normalizedStepsJson,
            screenBucket = artifact.screenDensity,
            costTokensIn = generation?.tokensIn ?: graph.costTokensIn,
            costTokensOut = generation?.tokensOut ?: graph.costTokensOut,
            llmCalls = generation?.llmCalls ?: graph.llmCalls,
        ),
    )
    actions.forEach { insertStep(it) }
    map.forEach { upsertScreen(it) }
    stateNodes.forEach { upsertControl(it.copy(capturedAt = artifact.createdAt, createdAt = artifact.createdAt, updatedAt = artifact.createdAt)) }
    val gson = Gson()
    val doc = JsonObject().apply {
        addProperty("report", artifact.artifactJson)
        add("transitions", gson.toJsonTree(transitions))
        add("invariants", gson.toJsonTree(invariants))
        add("entries", gson.toJsonTree(entries))
        add("nodes", gson.toJsonTree(nodes))
        add("edges", gson.toJsonTree(edges))
        add("traces", gson.toJsonTree(traces))
        add("traceFrames", gson.toJsonTree(traceFrames))
        if (generation != null) add("generation", gson.toJsonTree(generation))
    }
    insertSkillArtifact(artifact.copy(artifactJson = doc.toString()))
}
