/*
 * Connects the explore flow to host-side services. Build runs and consent questions both go
 * through an ExplorerSkillStoreFlowRunner that is given this bridge. Target-app and map lookups
 * and writes run on the IO dispatcher against TargetAppsStore and ExplorerDao. Writing a map turns
 * one validated skill pack into data rows, a readable report, a package version tag and screen
 * info, and stores them all in a single insertExploreMap call. generateSkillPack maps the three
 * result kinds of SkillPackLlmClient onto VerifyOutcome.
 */
package com.garroro.app.data.explore

import android.os.Build
import android.util.Log
import app.di.InjectedApplication
import com.garroro.app.data.explore.SkillPackLlmClient.ContentResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

/**
 * 探索流程的宿主侧桥接：授权询问、目标应用登记、探索地图写入（附技能报告、包版本与屏幕信息），
 * 以及经 [ContentGenerator] 生成技能包。
 */
class ExplorerSkillStoreBridge(
    @JvmField val context: InjectedApplication,
    private val repository: ExplorerNoteRepository,
    private val store: ExplorerDao,
    @JvmField val targetAppStore: TargetAppsStore,
    private val llmClient: SkillPackLlmClient,
) : ExplorePorts {

    override fun log(message: String) {
        Log.i("ExplorerSkillStore", message)
    }

    /**
     * The runner is created during construction with this bridge as its argument, so it can reach
     * the bridge's port methods such as log.
     */
    internal val helper = ExplorerSkillStoreFlowRunner(this)

    /** Runs the skill-store flow for [appPackage] over [transcript] and emits its events in order. */
    fun startBuild(
        flowId: String,
        appPackage: String,
        transcript: String,
        observed: SkillPackValidator.ObservedIndex,
    ): Flow<SkillStoreFlowEvent> = channelFlow {
        // The producer scope is passed to the runner, which emits events into it. The flow is
        // cold, so every collector starts its own run. It completes only after this block and any
        // coroutines started in that scope have finished.
        helper.startSkillStoreFlow(SkillStoreRequest(flowId, appPackage, transcript, observed), this)
    }

    override suspend fun askConsent(packageName: String, label: String): Boolean =
        helper.askConsent(packageName, label)

    /**
     * Store lookups move to the IO dispatcher so a blocking read does not run on the caller's
     * thread.
     */
    override suspend fun hasTargetEntry(packageName: String): Boolean =
        withContext(Dispatchers.IO) { targetAppStore.isPackageSelected(packageName) }

    override suspend fun addTargetEntry(packageName: String) {
        withContext(Dispatchers.IO) { targetAppStore.addPackage(packageName) }
    }

    override suspend fun writeExploreMap(
        skillPack: SkillPackValidator.ValidatedSkillPack,
        generation: SkillPackGeneration?,
    ) {
        withContext(Dispatchers.IO) {
            // One timestamp is shared by every row and the artifact, so all records of this write
            // carry the same creation time.
            val now = System.currentTimeMillis()
            // This is null when the package is not installed or its info cannot be read.
            val packageVersion = buildPackageVersion(skillPack.packageName)
            val skillPackRow = skillPack.toData(now, packageVersion)
            val toolCandidateRow = skillPack.toCandidate(now)
            val graphRow = skillPack.toGraph(now)
            val mapRow = skillPack.scanGraphFlows.toMap(now)
            val artifactJson = buildSkillReport(skillPack)
            val screenInfo = buildScreenInfo()
            // All rows, child lists and the optional generation record go to the store in one
            // call. generation is null when no LLM generation accompanies the pack.
            store.insertExploreMap(
                skillPack = skillPackRow,
                toolCandidate = toolCandidateRow,
                graph = graphRow,
                map = mapRow,
                sequence = skillPack.sequence,
                transitions = skillPack.transitions,
                invariants = skillPack.invariants,
                stateNodes = skillPack.states,
                actions = skillPack.actions,
                entries = skillPack.entries,
                traces = skillPack.scanTraces,
                traceFrames = skillPack.traceFrames,
                nodes = skillPack.nodes,
                edges = skillPack.edges,
                artifact = SkillArtifactIndex(
                    toolId = skillPack.toolId,
                    packageName = skillPack.packageName,
                    artifactJson = artifactJson,
                    screenDensity = screenInfo,
                    createdAt = now,
                ),
                generation = generation?.toData(skillPack.toolId, now),
            )
        }
    }

    override suspend fun generateSkillPack(
        goal: String,
        sessionDigest: String,
        ledgerContext: List<String>?,
    ): VerifyOutcome =
        when (val generated = llmClient.generate(goal, sessionDigest, ledgerContext)) {
            is ContentResult.Content -> {
                // A successful call becomes a SkillPackGeneration with the raw model text, token
                // counts and model name. promptVersion is fixed, and llmCalls is 1 because this
                // path makes exactly one generate call.
                log("generate llm=ok tokensIn=${generated.tokensIn} tokensOut=${generated.tokensOut}")
                VerifyOutcome.Success(
                    SkillPackGeneration(
                        rawJson = generated.text,
                        tokensIn = generated.tokensIn,
                        tokensOut = generated.tokensOut,
                        model = generated.model,
                        promptVersion = "explore_skill_store_v1",
                        llmCalls = 1,
                    ),
                )
            }

            is ContentResult.NoApiKey -> {
                // A missing API key is reported as a failure, not a skip. Its message asks the
                // user to enter a key in the model settings.
                log("generate llm=skipped(no key)")
                VerifyOutcome.Failed("未配置 DeepSeek API Key（请在「设置 → 模型」中填写）")
            }

            is ContentResult.Failure -> {
                log("generate llm=failed(${generated.reason})")
                VerifyOutcome.Failed(generated.reason)
            }
        }

    override suspend fun hasMapEntry(packageName: String): Boolean =
        withContext(Dispatchers.IO) {
            // The checks run in order and stop at the first hit. A package already selected as a
            // target counts as mapped even with no stored rows; after that come stored map
            // entries, then stored skill packs. For example, a package with no selection and no
            // map rows but one skill pack still yields true.
            when {
                targetAppStore.isPackageSelected(packageName) -> true
                store.countMapEntries(packageName) > 0 -> true
                else -> store.countSkillPacks(packageName) > 0
            }
        }

    /** 由技能包的步骤与界面拼出的可读报告文本。 */
    private fun buildSkillReport(skillPack: SkillPackValidator.ValidatedSkillPack): String {
        // The report opens with a fixed notice marking it as an unverified draft whose observed
        // values come only from exploration-time full_state snapshots. The skill name and an
        // optional description line follow.
        val builder = StringBuilder(
            "> 由 AI 助手从会话探索转录生成；DRAFT（未验证）。观测值仅取自探索期 full_state 快照，未采集处留空。\n\n技能：",
        )
        builder.append(skillPack.name)
        builder.append('\n')
        val description = skillPack.description
        if (description.isNotBlank()) {
            builder.append("说明：")
            builder.append(description)
            builder.append('\n')
        }
        builder.append("\n步骤（")
        val plan = skillPack.plan
        val steps = plan.steps
        builder.append(steps.size)
        builder.append(" 步）：\n")
        // Each step is one line: its index, the action name in brackets, then the locator, input
        // text and expectation only when present, and finally a high-risk tag. For example, step 2
        // with action TAP, locator id:ok and no input or expectation renders as "2. [TAP]
        // 定位=id:ok".
        for (step in steps) {
            builder.append(step.index)
            builder.append(". [")
            builder.append(step.action.name)
            builder.append(']')
            val locatorBy = step.locatorBy
            if (locatorBy != null) {
                builder.append(" 定位=")
                builder.append(locatorBy)
                builder.append(':')
                builder.append(step.locatorValue)
            }
            val inputText = step.inputText
            if (inputText != null) {
                builder.append(" 输入=")
                builder.append(inputText)
            }
            val expectBy = step.expectBy
            if (expectBy != null) {
                // The expected value is appended after a colon only when present, so an
                // expectation may appear as its kind alone.
                builder.append(" 期望=")
                builder.append(expectBy)
                val expectValue = step.expectValue
                if (expectValue != null) {
                    builder.append(':')
                    builder.append(expectValue)
                }
            }
            if (step.highRisk) {
                builder.append(" [高危]")
            }
            builder.append('\n')
        }
        builder.append("终态断言：")
        builder.append(plan.finalAssertion)
        builder.append('\n')
        val screens = skillPack.screens
        if (screens.isNotEmpty()) {
            builder.append("\n界面（")
            builder.append(screens.size)
            builder.append("）：\n")
            for (screen in screens) {
                builder.append("- ")
                builder.append(screen.name)
                val firstStep = screen.firstStep
                // The arrival range is printed only when both the first and last step are known. A
                // screen with just one of them shows its name alone.
                if (firstStep != null) {
                    val lastStep = screen.lastStep
                    if (lastStep != null) {
                        builder.append("（抵达：第 ")
                        builder.append(firstStep)
                        builder.append("\u2013")
                        builder.append(lastStep)
                        builder.append(" 步）")
                    }
                }
                builder.append('\n')
                val screenDescription = screen.description
                if (screenDescription != null) {
                    builder.append("  ")
                    builder.append(screenDescription)
                    builder.append('\n')
                }
                // Each element line gives the label and anchor, then effect and condition when
                // present. It always ends by stating whether the element's initial state was
                // observed during exploration or not collected.
                for (element in screen.elements) {
                    builder.append("  · ")
                    builder.append(element.label)
                    builder.append("；锚=")
                    builder.append(element.anchorBy)
                    builder.append(':')
                    builder.append(element.anchorValue)
                    val effect = element.effect
                    if (effect != null) {
                        builder.append("；作用=")
                        builder.append(effect)
                    }
                    val condition = element.condition
                    if (condition != null) {
                        builder.append("；条件=")
                        builder.append(condition)
                    }
                    builder.append(
                        if (element.observed) "；初始状态=探索期已观测" else "；初始状态=探索时未采集",
                    )
                    builder.append('\n')
                }
            }
        }
        return builder.toString()
    }

    private fun buildPackageVersion(packageName: String): String? =
        runCatching {
            // getPackageInfo throws for an uninstalled package, and runCatching turns that into
            // null. An installed package with version code 42 yields "<packageName>@42".
            val info = context.packageManager.getPackageInfo(packageName, 0)
            "$packageName@${info.longVersionCode}"
        }.getOrNull()

    private fun buildScreenInfo(): String {
        val metrics = context.resources.displayMetrics
        // This produces a value such as "sdk=34;1080x2400" from the SDK level and the current
        // display size in pixels.
        return "sdk=${Build.VERSION.SDK_INT};${metrics.widthPixels}x${metrics.heightPixels}"
    }
}
