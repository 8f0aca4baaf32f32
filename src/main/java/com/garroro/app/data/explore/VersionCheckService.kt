/*
 * When the installed and current version codes differ, this compares the step locators of stored
 * sequences against anchors from the latest crawl, then records pending proposals and failure
 * events. runVersionCheck turns observed nodes into anchors and loads every sequence whose status
 * is not SUPERSEDED, along with its steps. It gives ID steps a role label from findIdNodes, then
 * matches each step exactly or by a similarity score of at least 0.6. A sequence with any
 * unmatched step goes to reportMissing, while a sequence whose only unmatched steps were all
 * migrated goes to reportMigration. Each report writes one proposal and one VERSION_MISSING event
 * through recordProposal. A single notification follows if any sequence got a verdict, and
 * repository read failures are reduced to empty data.
 */
package com.garroro.app.data.explore

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.garroro.app.ui.MainActivity
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * 版本检测服务（版本更新后的迁移/失效甄别）。
 *
 * 检测到安装包版本号变化时：
 *  1) 把本轮探索的观测节点整理为观测锚点（见 [runVersionCheck] 入参 observations）。
 *  2) 与旧版本存档路径的 step anchor 逐条比对：
 *     - 若旧锚点已不在新观测中，再用 [TextSimilarity] 在观测池里找最相似迁移目标，≥0.6 ⇒ 写 UPDATE/STEP 提案（记录新锚点）；
 *     - 无匹配 ⇒ 疑似失效，写 REMOVE/SEQUENCE 提案。
 *  3) 提案入 ProposalStore；有提案时发一次代办通知。
 *
 * 通知发送失败只记日志。
 */
class ExplorerVersionCheckService(
    val repository: ExplorerRepository,
    val proposalStore: ExplorerProposalStore,
    val notifier: ProposalNotifier
) {

    /**
     * migrated and missing count sequences, not steps. notified is true whenever at least one
     * sequence got a verdict, even if posting the notification then threw.
     */
    data class Result(
        val migrated: Int = 0,
        val missing: Int = 0,
        val notified: Boolean = false
    )

    /**
     * 入口：传入本轮探索涉及的包、上次记录的版本号、当前版本号、本次执行时间，以及本轮观测。
     *
     * - 任一版本号为空 ⇒ 不足以判定变迁，跳过（返回空结果）。
     * - 旧版本号 == 当前版本号 ⇒ 无需检测，跳过。
     * - 其余 ⇒ 跑本次检测，写 0~N 条 UPDATE/STEP 或 REMOVE/SEQUENCE 提案入 ProposalStore + 代办通知。
     */
    @JvmName("evaluateAfterScan")
    suspend fun runVersionCheck(
        appPackage: String,
        installedVersionCode: Long?,
        currentVersionCode: Long?,
        observations: List<ScreenCrawler.ObservedScreen>,
        now: Long
    ): Result {
        // ① 版本号不足或未变化 ⇒ 无法判定变迁，本轮跳过。
        if (installedVersionCode == null || currentVersionCode == null) return Result()
        /**
         * Only equality is checked, so a lower current code, as after a downgrade, still runs the
         * full comparison.
         */
        if (installedVersionCode == currentVersionCode) return Result()

        // ② 把观测节点转为锚点：有 ID/TEXT/DESC 各记一条，都没有时退回 CLASS_NAME；可点击的节点记为可定位。
        val observed = ArrayList<ExploreRecords.ObservedAnchor>()
        for (observation in observations) {
            for (node in observation.screen.nodes) {
                // Blank text or desc counts as absent, so it produces neither an anchor nor a
                // label.
                val text = node.text?.takeUnless { it.isBlank() }
                val desc = node.desc?.takeUnless { it.isBlank() }
                // Only locatable anchors later enter the similarity candidate pool; non-clickable
                // ones can still satisfy exact matches.
                val locatable = node.clickable || node.longClickable
                val anchors = ArrayList<ExploreRecords.ObservedAnchor>(3)
                // One node yields up to three anchors. For example, a clickable node with id
                // "btn_ok" and text "OK" gives ID(btn_ok, label OK) and TEXT(OK, label OK).
                node.resourceId?.takeUnless { it.isBlank() }?.let {
                    anchors.add(ExploreRecords.ObservedAnchor(kind = "ID", value = it, label = text, clickable = locatable))
                }
                if (text != null) {
                    anchors.add(ExploreRecords.ObservedAnchor(kind = "TEXT", value = text, label = text, clickable = locatable))
                }
                if (desc != null) {
                    anchors.add(ExploreRecords.ObservedAnchor(kind = "DESC", value = desc, label = desc, clickable = locatable))
                }
                // The class-name fallback applies only when the node has no usable id, text or
                // desc, and is skipped when the class name is blank too.
                if (anchors.isEmpty() && !node.className.isBlank()) {
                    anchors.add(
                        ExploreRecords.ObservedAnchor(kind = "CLASS_NAME", value = node.className, label = null, clickable = locatable)
                    )
                }
                observed.addAll(anchors)
            }
        }
        /**
         * With nothing observed, every stored step would look missing, so the run stops before
         * reading any sequences and writes no proposals.
         */
        if (observed.isEmpty()) {
            android.util.Log.println(
                android.util.Log.WARN,
                "ExplorerVersionCheck",
                "skipped（本轮无观测，悬置）app=$appPackage"
            )
            return Result()
        }

        // ③ 取该 app 的全部非 SUPERSEDED sequence（旧版本路径存档）。各 sequence 逐步解析 anchor。
        val previous = runCatching { repository.listSequences(appPackage) }.getOrDefault(emptyList())
            .filterNot { it.status == "SUPERSEDED" }
        if (previous.isEmpty()) {
            // 无旧路径存档则无需比对。
            android.util.Log.println(
                android.util.Log.INFO, "ExplorerVersionCheck",
                "done app=$appPackage migrated=0 missing=0"
            )
            return Result()
        }
        // ID → role 字典：ID 类锚点以存档 role 作为旧 label。
        val idRoleMap = findIdNodes(appPackage)

        val mappedOld = ArrayList<ExploreRecords.SequenceInput>(previous.size)
        for (entity in previous) {
            val stepRows = runCatching { repository.listSteps(entity.id) }.getOrDefault(emptyList())
            // A step is dropped when its hint is missing or blank, is not a JSON object, or lacks
            // a kind or value. runCatching turns parse errors into null, so the step is skipped
            // rather than failing the run.
            val steps = stepRows.mapNotNull { row ->
                val hint = row.locatorHintJson?.takeUnless { it.isBlank() } ?: return@mapNotNull null
                runCatching {
                    val locator = JsonParser.parseString(hint).asJsonObject
                    val kind = locator.readStringField("kind") ?: return@runCatching null
                    val value = locator.readStringField("value") ?: return@runCatching null
                    // Only ID steps get an oldLabel. An ID without a stored role stays null, and
                    // similarity then falls back to the raw value.
                    val oldLabel = if (kind == "ID") idRoleMap[value] else null  // ID → 存档 role
                    ExploreRecords.StepAnchor(
                        sequenceId = entity.id,
                        sequenceTitle = entity.title,
                        ord = row.ord,
                        kind = kind,
                        value = value,
                        oldLabel = oldLabel
                    )
                }.getOrNull()
            }
            // A sequence with no parseable steps is never compared and never reported.
            if (steps.isEmpty()) continue
            mappedOld.add(
                ExploreRecords.SequenceInput(
                    id = entity.id,
                    title = entity.title.ifBlank { "未命名路径" },
                    steps = steps
                )
            )
        }

        // ④ 每条旧路径 step anchor 与新版本观测锚点逐条比对。
        // 观测锚点（kind 在 AllowedKeys 内）完全匹配的旧锚点视为仍在；不命中的才尝试用相似度迁移。
        val observedExactPairs: HashSet<String> = run {
            val pairs = hashSetOf<String>()
            for (obs in observed) {
                if (obs.value.isBlank()) continue
                val kind = obs.kind
                // The continue comes before the label is added, so an anchor of a kind outside
                // AllowedKeys.KEYS contributes neither its value nor its label.
                if (!AllowedKeys.KEYS.contains(kind)) continue
                val pair = ExploreRecords.joinPair(kind, obs.value)
                pairs.add(pair)
                // label 也按 TEXT 计入完全匹配
                obs.label?.takeIf { it.isNotBlank() }?.let { pairs.add(ExploreRecords.joinPair("TEXT", it)) }
            }
            pairs
        }

        // 相似度候选池：可定位的观测锚点，按 kind+value 去重。
        val candidatePool = observed.asSequence()
            .filter { it.clickable }
            .distinctBy { ExploreRecords.joinPair(it.kind, it.value) }
            .map { TextSimilarity.AnchorCandidate(it.kind, it.value, label = it.label) }
            .toList()

        val movedSequences = ArrayList<ExploreRecords.SequenceVerdict>()
        val missingSequences = ArrayList<ExploreRecords.SequenceVerdict>()
        for (seq in mappedOld) {
            val seqChanges = ArrayList<TextSimilarity.StepLocatorChange>()
            val seqMissing = ArrayList<ExploreRecords.StepAnchor>()
            for (step in seq.steps) {
                // A blank-valued step is counted neither as migrated nor as missing.
                if (step.value.isBlank()) continue
                val kindValuePair = ExploreRecords.joinPair(step.kind, step.value)
                // An exact hit adds nothing, so a sequence whose steps all match exactly produces
                // no verdict or proposal.
                if (observedExactPairs.contains(kindValuePair)) continue
                // 仅 KNOWN_KEYS 内的 kind 尝试相似度迁移；oldLabel 优先作为比对文本。
                var bestForStep: TextSimilarity.AnchorCandidate? = null
                // A kind outside ExploreRecords.KNOWN_KEYS skips scoring and goes straight to
                // missing.
                if (step.kind in ExploreRecords.KNOWN_KEYS) {
                    // If normalizing leaves an empty string, no candidate is scored and the step
                    // is missing.
                    val oldNorm = TextSimilarity.normalize(step.oldLabel?.takeIf { it.isNotBlank() } ?: step.value)
                    if (oldNorm.isNotEmpty()) {
                        var bestScore = 0.0
                        for (cand in candidatePool) {
                            // A candidate scores the better of its value and its label against the
                            // old text, so a renamed ID can still match through its visible label.
                            val score = maxOf(
                                TextSimilarity.similarity(oldNorm, TextSimilarity.normalize(cand.value)),
                                // 节点 label 也是候选匹配词
                                cand.label?.takeIf { it.isNotBlank() }?.let {
                                    TextSimilarity.similarity(oldNorm, TextSimilarity.normalize(it))
                                } ?: 0.0
                            )
                            // A strictly higher score replaces the pick, and a tie replaces it
                            // only while nothing is picked. With scores 0.0, 0.7 and 0.7, the
                            // first candidate is taken at 0.0, then the second at 0.7, and the
                            // tied third is ignored.
                            if (score > bestScore || (score == bestScore && bestForStep == null)) {
                                bestForStep = cand
                                bestScore = score
                            }
                        }
                        // 阈值 ≥ 0.6 才视为可迁移，否则走 missing。
                        if (bestForStep == null || !(bestScore >= 0.6)) bestForStep = null
                    }
                }
                // Picks scoring below the threshold were cleared just above, so a best score of
                // 0.59 lands here as missing.
                if (bestForStep != null) {
                    seqChanges.add(
                        TextSimilarity.StepLocatorChange(
                            seq.id,
                            step.ord,
                            bestForStep.kind,
                            bestForStep.value,
                            "exact"
                        )
                    )
                } else {
                    seqMissing.add(step)
                }
            }
            // One missing step is enough to make the whole sequence a missing verdict. With three
            // steps, one exact, one migrated and one unmatched, the sequence goes to
            // reportMissing, and its migrated change is carried but not written.
            if (seqMissing.isNotEmpty()) {
                missingSequences.add(
                    ExploreRecords.SequenceVerdict(
                        sequenceId = seq.id,
                        title = seq.title,
                        changes = seqChanges,
                        missing = seqMissing
                    )
                )
            } else if (seqChanges.isNotEmpty()) {
                movedSequences.add(
                    ExploreRecords.SequenceVerdict(
                        sequenceId = seq.id,
                        title = seq.title,
                        changes = seqChanges,
                        missing = emptyList()
                    )
                )
            }
        }

        // 按 sequence 判定结果写提案与失败事件。
        for (v in movedSequences) reportMigration(appPackage, v, installedVersionCode, currentVersionCode, now)
        for (v in missingSequences) reportMissing(appPackage, v, installedVersionCode, currentVersionCode, now)
        /**
         * total counts sequences with a verdict, and it is the number shown in the notification
         * title.
         */
        val total = movedSequences.size + missingSequences.size

        // ⑤ 推送代办通知：只要有提案就发一次。
        val notified = total > 0
        /**
         * At most one notification is posted per run, however many proposals were written.
         */
        if (notified) {
            val context = notifier.context
            runCatching {
                val manager = context.getSystemService(NotificationManager::class.java)
                // The channel is created only when it is absent, so later runs reuse the existing
                // "explorer_proposals" channel.
                if (manager != null && manager.getNotificationChannel("explorer_proposals") == null) {
                    val channel = NotificationChannel(
                        "explorer_proposals",
                        "探索代办",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel.description = "探索地图的版本更新/失效提案提醒"
                    manager.createNotificationChannel(channel)
                }
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent. The
                // matching notify id 225 replaces the previous notice rather than stacking
                // another.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    225,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val builder = NotificationCompat.Builder(context, "explorer_proposals")
                builder.setContentTitle("版本更新后，地图有 $total 个分支疑似失效")
                builder.setContentText("点击查看证据并处置（清除 / 保留 / 重扫确认）")
                builder.setSmallIcon(android.R.drawable.ic_menu_manage)
                builder.setContentIntent(pendingIntent)
                builder.setAutoCancel(true)
                builder.setOnlyAlertOnce(true)
                // 0 is NotificationCompat.PRIORITY_DEFAULT, matching the channel's
                // IMPORTANCE_DEFAULT.
                builder.priority = 0
                val notification = builder.build()
                context.getSystemService(NotificationManager::class.java)?.notify(225, notification)
                Log.i("ExplorerProposalNotifier", "version-notify app=$appPackage count=$total")
            }.exceptionOrNull()?.let {
                Log.w("ExplorerProposalNotifier", "版本代办通知失败：" + it.message)
            }
        }

        android.util.Log.println(
            android.util.Log.INFO, "ExplorerVersionCheck",
            "done app=$appPackage prev=$installedVersionCode curr=$currentVersionCode " +
                "migrated=${movedSequences.size} missing=${missingSequences.size} proposals=$total " +
                "notify=$notified llmCalls=0"
        )
        /**
         * The counts come from the verdict lists, not from whether the proposal writes succeeded.
         */
        return Result(movedSequences.size, missingSequences.size, notified)
    }

    /**
     * 候选迁入：对该分支每个 step anchor 的最佳迁移候选，写 UPDATE/STEP。
     */
    @JvmName("createMigrationProposal")
    suspend fun reportMigration(
        appPackage: String,
        diff: ExploreRecords.SequenceVerdict,
        oldVersionCode: Long,
        newVersionCode: Long,
        now: Long
    ) {
        // This relies on diff.changes being non-empty, since last() further down would throw on an
        // empty list. runVersionCheck only passes verdicts with changes and no missing steps.
        // affected has the shape
        // {"steps":[{"sequenceId","ord","locator":{"kind","value","fuzziness"}}]}.
        val affected = JsonObject().apply {
            add(
                JsonArray().apply {
                    for (s in diff.changes) {
                        add(
                            JsonObject().apply {
                                addProperty("sequenceId", s.sequenceId)
                                addProperty("ord", s.ord)
                                add(
                                    JsonObject().apply {
                                        addProperty("kind", s.kind)
                                        addProperty("value", s.value)
                                        addProperty("fuzziness", s.fuzziness)
                                    },
                                    "locator"
                                )
                            }
                        )
                    }
                },
                "steps"
            )
        }.toString()
        if (affected.isBlank()) return
        // The payload repeats ord, kind and value per change under "changes", tagged MIGRATION
        // with both version codes.
        val payload = JsonObject().apply {
            addProperty("kind", "MIGRATION")
            addProperty("previousVersionCode", oldVersionCode)
            addProperty("currentVersionCode", newVersionCode)
            add(
                JsonArray().apply {
                    for (s in diff.changes) {
                        add(
                            JsonObject().apply {
                                addProperty("ord", s.ord)
                                addProperty("kind", s.kind)
                                addProperty("value", s.value)
                            }
                        )
                    }
                },
                "changes"
            )
        }.toString()
        val reason = buildString {
            append("「").append(diff.title).append("」入口疑似迁移")
        }
        // target 写该分支 id。
        proposalStore.createPending(
            appPackage,
            "UPDATE",
            "STEP",
            diff.sequenceId,
            reason,
            affected,
            buildString {
                // The detail reads, for example, "版本 12 → 13 后…" when going from code 12 to 13.
                append("版本 ").append(oldVersionCode).append(" → ").append(newVersionCode)
                append(" 后旧入口未出现，新界面找到相似控件（阈值 0.6）；批准后改写步骤定位")
            },
            payload,
            now
        )
        // 同步写一条 VERSION_MISSING 失败事件，记录最后一个迁移步骤的新锚点。
        val last = diff.changes.last()
        // Only the last changed step is recorded in the event, with anchorHint MIGRATED carrying
        // the new kind and value. The event uses the new version code.
        recordProposal(
            appPackage = appPackage,
            sequenceId = diff.sequenceId,
            ord = last.ord,
            anchorJson = JsonObject().apply {
                addProperty("kind", last.kind)
                addProperty("value", last.value)
            }.toString(),
            anchorHint = "MIGRATED",
            explanation = "疑似迁移：${diff.title}",
            versionCode = newVersionCode,
            now = now
        )
    }

    /**
     * 疑似失效：路径在新界面无匹配 ⇒ 写 REMOVE/SEQUENCE。
     */
    @JvmName("createMissingProposal")
    suspend fun reportMissing(
        appPackage: String,
        diff: ExploreRecords.SequenceVerdict,
        oldVersionCode: Long,
        newVersionCode: Long,
        now: Long
    ) {
        // missing lists ord, kind and value of each unmatched step with both version codes. It
        // becomes the payload argument, while pathsPayload fills the affected slot.
        val missingAnchors = JsonObject().apply {
            addProperty("kind", "MISSING")
            addProperty("previousVersionCode", oldVersionCode)
            addProperty("currentVersionCode", newVersionCode)
            add(
                JsonArray().apply {
                    for (s in diff.missing) {
                        add(
                            JsonObject().apply {
                                addProperty("ord", s.ord)
                                addProperty("kind", s.kind)
                                addProperty("value", s.value)
                            }
                        )
                    }
                },
                "missing"
            )
        }
        val reason = buildString {
            append("「").append(diff.title).append("」疑似失效")
        }
        // 关联的路径 id 列表（去重）。
        val pathsPayload = listOf(diff.sequenceId).let { paths ->
            JsonObject().apply {
                // With a single id, this always yields {"sequences":[sequenceId]}.
                add(
                    JsonArray().apply {
                        for (s in paths.distinct()) add(s)
                    },
                    "sequences"
                )
            }.toString()
        }
        // Arguments follow the same positional order as in reportMigration: package, action,
        // target type, target id, reason, affected, detail, payload, time.
        proposalStore.createPending(
            appPackage,
            "REMOVE",
            "SEQUENCE",
            diff.sequenceId,
            reason,
            pathsPayload,
            buildString {
                append("版本 ").append(oldVersionCode).append(" → ").append(newVersionCode)
                append(" 后路径入口在重扫中未出现，且未找到相似迁移目标")
            },
            missingAnchors.toString(),
            now
        )
        // diff.missing is non-empty here, because runVersionCheck builds missing verdicts only
        // when seqMissing has entries.
        val last = diff.missing.last()
        recordProposal(
            appPackage = appPackage,
            sequenceId = diff.sequenceId,
            ord = last.ord,
            anchorJson = JsonObject().apply {
                addProperty("kind", last.kind)
                addProperty("value", last.value)
            }.toString(),
            anchorHint = "MISSING",
            explanation = "疑似移除：${diff.title}",
            versionCode = newVersionCode,
            now = now
        )
    }

    /**
     * 写一条 VERSION_MISSING 失败事件；事件 id 由指纹派生，写入失败时忽略。
     */
    @JvmName("insertEvidenceEvent")
    suspend fun recordProposal(
        appPackage: String,
        sequenceId: String,
        ord: Int,
        anchorJson: String,
        anchorHint: String,
        explanation: String,
        versionCode: Long,
        now: Long
    ) {
        // The signature covers package, event type, anchorHint, sequence and version code, but not
        // ord or the anchor JSON. So two events for one sequence, hint and version share a
        // fingerprint.
        val fp = CleanupHelper.buildSignature(
            appPackage,
            "VERSION_MISSING",
            null,
            anchorHint,
            sequenceId,
            versionCode,
            null
        )
        // The event id is derived from the fingerprint, and any failure in deriving it or
        // inserting the event is swallowed, so the proposal already written stands alone.
        runCatching {
            val id = UlidLite.forPath("ev", fp)
            repository.insertFailureEvent(
                ExplorerFailureEventEntity(
                    id,
                    appPackage,
                    sequenceId,
                    ord,
                    "VERSION_MISSING",
                    fp,
                    anchorJson,
                    null,
                    null,
                    anchorHint,
                    explanation,
                    null,
                    versionCode,
                    null,
                    null,
                    null,
                    0,
                    now,
                    null
                )
            )
        }
    }

    /**
     * 收集 ID → role 字典（节点锚点 kind=ID 时 value → role）；任何失败返回空字典。
     */
    suspend fun findIdNodes(appPackage: String): Map<String, String> {
        // A single malformed anchorJson throws inside mapNotNull and empties the whole map, not
        // just that row. When two rows share an ID value, toMap keeps the later role.
        return runCatching {
            val rows = repository.listControlNodes(appPackage)
            rows.mapNotNull { row ->
                val locator = JsonParser.parseString(row.anchorJson).asJsonObject
                val kind = locator.readStringField("kind") ?: return@mapNotNull null
                if (kind != "ID") return@mapNotNull null
                val value = locator.readStringField("value") ?: return@mapNotNull null
                val role = row.role.takeUnless { it.isBlank() } ?: return@mapNotNull null
                value to role
            }.toMap()
        }.getOrDefault(emptyMap())
    }
}

/** 读取 JSON 对象的字符串字段；字段缺失、为 JSON null 或空白时返回 null。 */
private fun JsonObject.readStringField(name: String): String? =
    get(name)?.takeUnless { it is JsonNull }?.asString?.takeUnless { it.isBlank() }

/** Adds [value] under [name], the argument order this file's builders pass. */
private fun JsonObject.add(value: JsonElement, name: String) = add(name, value)
