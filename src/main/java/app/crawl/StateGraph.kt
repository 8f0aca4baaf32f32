/*
 * Keeps an in-memory graph of crawled screens and derives replay paths and slot verdicts from it.
 * observe fingerprints each CrawlScreen, records its text values into the shared
 * identity.ignoreRules context, and then either merges the screen into a matching StateRecord or
 * adds a new one; addCandidates registers that state's actions. recordAction later sets parent
 * links (parentId, discoveredBy, depth), and buildPath walks those links back to a root.
 * collectSlots reads the same context afterwards and maps each value key to a verdict and a state.
 * observe, refreshCanonical and collectSlots dereference ignoreRules with !!, so it must be set
 * before any of them runs.
 */
package app.crawl

import app.anchor.Confidence
import app.anchor.EvidenceKind
import app.anchor.EvidenceSource
import app.anchor.Signal
import app.anchor.SlotEvidence
import app.anchor.SlotVerdict
import app.anchor.ValueRules
import app.anchor.ValueRules.ValueType
import app.anchor.Verdict
import app.util.MiscHelpers
import com.garroro.app.service.scriptprocess.ActionCategory
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

/**
 * Owns the states map and its two counters. The fingerprinter supplies the key sets and the shared
 * context, and config supplies the per-group action quota.
 */
class StateGraph(
    val identity: ScreenFingerprinter,
    val config: CrawlConfig,
) {
    /**
     * Kept in insertion order. New ids are built from the map's size, and collectSlots maps each
     * structure hash to the earliest inserted state that has it.
     */
    val states = linkedMapOf<String, StateRecord>()
    /**
     * Counts new states that were created even though an existing state had the same header and
     * structure hash, meaning the stricter key checks kept them apart.
     */
    var mergeCount = 0
    /**
     * Incremented once for each dangerous action that addCandidates registers. Each such action is
     * pinned as already attempted.
     */
    var pinnedCount = 0

    /** 缓存归一化签名；只在字典版本变化时重算 */
    private fun refreshCanonical(state: StateRecord) {
        // The version is the context's startTime, which observe increments whenever new dynamic
        // slots appear. Cached canonical sets are therefore recomputed only after such a change. A
        // fresh record starts at -1, so its first call computes the sets unless startTime is
        // itself -1.
        val version = identity.ignoreRules!!.startTime
        if (state.canonicalVersion == version) return
        state.canonicalSignature = identity.signatureKeys(state.screen, state.profile)
        state.canonicalInteractive = identity.structureKeys(state.screen, state.profile)
        state.canonicalVersion = version
    }

    /** 批量标记该状态所有动作为已尝试 + 策略跳过 */
    fun markAttempted(stateId: String) {
        // An unknown id is ignored without error.
        val state = states[stateId] ?: return
        // Only records that already exist are affected. Actions that addCandidates registers later
        // start out untried.
        state.actions.values.forEach {
            it.attempted = true
            it.skippedByPolicy = true
        }
    }

    /** 记录一次动作结果；成功跳到无父的新状态时挂上发现弧（目标已是祖先则不挂，防环） */
    fun recordAction(stateId: String, action: Action, toStateId: String?, success: Boolean) {
        val state = states[stateId] ?: return
        // When the action was never registered for this state, a record is created under its key,
        // so results of actions taken outside the candidate list are still kept.
        val record = state.actions[action.key()]
            ?: ActionRecord(action).also { state.actions[action.key()] = it }
        record.attempted = true
        record.success = success
        record.toStateId = toStateId
        // Failures, self-loops and a null target only update the record and add no parent link.
        if (success && toStateId != null && toStateId != stateId) {
            val target = states[toStateId] ?: return
            // The first successful discovery wins. A state that already has a parent keeps its
            // first path, and only a parent-less state can be linked.
            if (target.parentId == null) {
                val targetId = target.id
                val sourceId = state.id
                if (targetId != sourceId) {
                    // Walks up the source's ancestors. If the target is among them, linking it
                    // would close a cycle. For example, with s2.parent = s1, an action from s2
                    // that leads to the root s1 finds s1 on the walk and returns, so s1 stays a
                    // root.
                    var ancestor = states[sourceId]
                    var hops = 0
                    // The hop limit of states.size stops the walk even if parent links already
                    // form a loop.
                    while (ancestor != null && hops <= states.size) {
                        if (ancestor.id == targetId) return
                        ancestor = ancestor.parentId?.let { states[it] }
                        hops++
                    }
                    target.parentId = sourceId
                    target.discoveredBy = action
                    // buildPath later requires the number of hops to the root to equal this depth,
                    // so depth has to follow the parent chain exactly.
                    target.depth = state.depth + 1
                }
            }
        }
    }

    /** 等价类观测：算结构指纹、记录文本值，再匹配已有状态或建新状态 */
    fun observe(screen: CrawlScreen): Observation {
        val ignoreContext = identity.ignoreRules!!
        val packageName = screen.packageName
        // The package and activity prefix the digest input, so the same node tree under another
        // activity gets a different hash.
        val scope = "$packageName|${screen.activity ?: ""}"
        val nodes = screen.nodes
        val anonymousIds = arrayOfNulls<String>(nodes.size)
        val nodeIds = arrayOfNulls<String>(nodes.size)
        val occurrences = arrayOfNulls<Int>(nodes.size)
        val keyCounts = HashMap<String, Int>()
        val ridCounts = HashMap<String, Int>()
        // Builds a per-screen node id of the form classTail|rid|flags|ordinal. The ordinal counts
        // earlier nodes with the same key. For example, two rid-less clickable Buttons become
        // "Button||c|0" and "Button||c|1".
        for ((i, n) in nodes.withIndex()) {
            val classTail = n.className.substringAfterLast('.')
            val rid = n.resourceId ?: ""
            val kinds = StringBuilder()
            if (n.clickable) kinds.append('c')
            if (n.longClickable) kinds.append('l')
            val key = "$classTail|$rid|$kinds"
            val count = keyCounts.getOrDefault(key, 0)
            keyCounts[key] = count + 1
            val nodeId = "$key|$count"
            nodeIds[i] = nodeId
            val interactive = n.clickable || n.longClickable
            // 无 rid 的可交互节点只能按同画像顺位识别
            if (n.enabled && n.editableType == null && n.resourceId.isNullOrBlank() && interactive) {
                anonymousIds[i] = nodeId
            }
            // The ordinal here ignores the click flags and counts only enabled, non-editable,
            // interactive nodes with the same classTail|rid. Non-interactive nodes keep a null
            // occurrence.
            if (n.editableType == null && n.enabled && interactive) {
                val ridKey = "$classTail|$rid"
                val occurrence = ridCounts.getOrDefault(ridKey, 0)
                occurrences[i] = occurrence
                ridCounts[ridKey] = occurrence + 1
            }
        }

        // 结构指纹：SHA-256 前 8 字节的十六进制
        val digestInput = StringBuilder(scope)
        for (n in nodes) {
            digestInput.append('|')
            digestInput.append(n.className.substringAfterLast('.'))
            digestInput.append(':')
            digestInput.append(n.resourceId ?: "")
            digestInput.append(':')
            if (n.clickable) digestInput.append('c')
            if (n.longClickable) digestInput.append('l')
            if (n.scrollable) digestInput.append('s')
            if (n.editableType != null) digestInput.append('e')
            if (n.checked || n.selected) digestInput.append('x')
            digestInput.append('@')
            digestInput.append(n.depth)
        }
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(digestInput.toString().toByteArray(Charsets.UTF_8))
        val hex = StringBuilder(16)
        // Hex-encodes the first 8 digest bytes into 16 characters. For a byte 0xA7, toInt gives
        // -89; shifting right by 4 and masking with 0xf gives 10 ('a'), and the low mask gives 7,
        // so the result is "a7".
        for (i in 0 until 8) {
            hex.append("0123456789abcdef"[digest[i].toInt() shr 4 and 0xf])
            hex.append("0123456789abcdef"[digest[i].toInt() and 0xf])
        }
        // All three lists are index-aligned with screen.nodes, which is why later code reads them
        // with getOrNull(i).
        val profile = StructureProfile(hex.toString(), anonymousIds.toList(), nodeIds.toList(), occurrences.toList())

        // 动态值观测（纯内存逐次 diff）：值变了或位置本就动态 = 动态槽
        val session = ignoreContext.session?.takeIf { it.packageName == packageName }
        var dynamicDetected = 0
        val signature = profile.hash
        for ((i, n) in screen.nodes.withIndex()) {
            val nodeText = n.text ?: continue
            // Blank text is skipped. Stored values are trimmed and cut to 64 characters, so longer
            // texts that share a prefix compare as equal.
            val value = nodeText.trim().take(64)
            if (value.isEmpty()) continue
            val dynamic = i in screen.dynamicPositions
            // 两条路径：匿名可交互节点按其 id；其余节点按节点 id 走 "text:" 键
            val valueKey: String
            val infoKey = profile.anonymousIds.getOrNull(i)
            // Anonymous interactive nodes count occurrences, collect distinct values in
            // successors, and keep the latest value. A key is counted as newly dynamic only when
            // its value changed or its position is dynamic, it is not excluded, and it enters seen
            // for the first time.
            if (infoKey != null) {
                valueKey = CrawlContext.joinKey(signature, infoKey)
                ignoreContext.counts[valueKey] = (ignoreContext.counts[valueKey] ?: 0) + 1
                ignoreContext.successors.getOrPut(valueKey) { HashSet() }.add(value)
                val previous = ignoreContext.values.put(valueKey, value)
                val changed = previous != null && previous != value
                if ((changed || dynamic) && valueKey !in ignoreContext.excluded
                    && ignoreContext.seen.add(valueKey)
                ) {
                    dynamicDetected++
                }
            } else {
                // Nodes without an anonymous id are keyed as "text:" plus their node id. This path
                // never adds to seen, so it never adds to dynamicDetected.
                val text = profile.nodeIds.getOrNull(i) ?: continue
                valueKey = CrawlContext.joinKey(signature, "text:$text")
                ignoreContext.counts[valueKey] = (ignoreContext.counts[valueKey] ?: 0) + 1
                ignoreContext.successors.getOrPut(valueKey) { HashSet() }.add(value)
                ignoreContext.values[valueKey] = value
            }
            // 资源锚点核对：期望值与运行时值比较，结果以运行时为准
            if (session != null && !dynamic) {
                val resourceId = n.resourceId
                val anchor = resourceId?.let {
                    // Only the part after the last '/' is used as the anchor id. For example,
                    // "pkg:id/title" looks up "title".
                    val id = it.trim().substringAfterLast('/')
                    if (id.isEmpty()) null else session.anchors[id]
                }
                if (anchor != null) {
                    ignoreContext.stateCount++
                    val expected = ignoreContext.keyFlags[valueKey]
                    // Once a key has been flagged as a mismatch (false), it is no longer compared,
                    // so the false flag sticks.
                    if (expected != false) {
                        val equal = anchor == value
                        if (!equal && ignoreContext.keyFlags[valueKey] != false) {
                            // depthLimit counts mismatches. Only the first mismatch is stored in
                            // currentState and currentScreen, and that record holds the lengths of
                            // the two values, not the values.
                            ignoreContext.depthLimit++
                            if (ignoreContext.currentState == null) {
                                ignoreContext.currentState = resourceId.substringAfterLast('/')
                                ignoreContext.currentScreen = "exp=${anchor.length} act=${value.length}"
                            }
                        } else if (equal && ignoreContext.keyFlags[valueKey] != true) {
                            // Reaching here means the flag was null, so edgeCount counts each
                            // key's first confirmed match exactly once.
                            ignoreContext.edgeCount++
                        }
                        ignoreContext.keyFlags[valueKey] = equal
                    }
                }
            }
        }
        // This bump changes the version that refreshCanonical checks, so every state recomputes
        // its canonical keys on its next comparison.
        if (dynamicDetected > 0) ignoreContext.startTime += 1

        val header = ScreenFingerprinter.screenHeader(screen)
        val candidateSignature = identity.signatureKeys(screen, profile)
        val candidateInteractive = identity.structureKeys(screen, profile)
        val candidateSelection = ScreenFingerprinter.stateSignatures(screen)
        // 合并阈值随状态数增长，封顶
        val mergeConfig = identity.config
        // Example: maxSteps 100 gives a floor of 60. With 70 states the excess is 10, so the
        // threshold is adaptiveStep*10 + similarityThreshold, capped at adaptiveMax. Below the floor it is just
        // similarityThreshold.
        val excess = states.size - max((mergeConfig.maxSteps * 0.6).toInt(), 8)
        val dynamicThreshold = min(
            mergeConfig.adaptiveStep * max(excess, 0) + mergeConfig.similarityThreshold,
            mergeConfig.adaptiveMax
        )
        // Without interactive or selection keys, only the Jaccard score can tell screens apart, so
        // the threshold applies only in that case. Otherwise the best candidate is accepted
        // whatever its score, even 0.
        val weakIdentity = candidateInteractive.isEmpty() && candidateSelection.isEmpty()
        var bestState: StateRecord? = null
        var bestScore = -1.0
        for (c in states.values) {
            // A candidate must have the same header, the same canonical interactive keys and the
            // same selection. Only candidates that pass all three are scored.
            if (c.l1 != header) continue
            refreshCanonical(c)
            if (c.canonicalInteractive != candidateInteractive ||
                c.selection != candidateSelection
            ) continue
            // Jaccard 相似度；两边都空视为 1
            val canonical = c.canonicalSignature
            // For example, the sets {a,b,c} and {b,c,d} share 2 keys, and the union is 3 + 3 - 2 =
            // 4, so the score is 0.5. Because the comparison is strictly greater, ties keep the
            // earliest inserted state.
            val score = if (candidateSignature.isNotEmpty() || canonical.isNotEmpty()) {
                val union = (candidateSignature.size + canonical.size -
                    candidateSignature.count { it in canonical }).toDouble()
                if (union <= 0.0) 1.0 else candidateSignature.count { it in canonical } / union
            } else {
                1.0
            }
            if (score > bestScore) {
                bestScore = score
                bestState = c
            }
        }
        if (bestState != null &&
            (!weakIdentity || bestScore >= dynamicThreshold)
        ) {
            // On a merge, the stored screen and profile stay those of the first observation. Only
            // actions not yet registered are added from the new screen.
            addCandidates(bestState, screen, profile)
            return Observation(bestState.id, isNew = false)
        }

        // 同头部、同结构指纹却未合并的计数
        if (states.values.any {
                it.l1 == header && it.profile.hash == signature
            }) {
            mergeCount++
        }
        // Ids are s1, s2 and so on, taken from the current size. They stay unique only as long as
        // entries are added and never removed.
        val newState = StateRecord("s${states.size + 1}", header, candidateSignature,
            candidateInteractive, candidateSelection, screen, profile)
        addCandidates(newState, screen, profile)
        states[newState.id] = newState
        return Observation(newState.id, isNew = true)
    }

    /**
     * 把屏幕的可执行动作按配额登记。
     *
     * 交互节点动作在前，滚动兜底；同画像的升级候选按配额分发 g|画像|序号，
     * 值槽节点同画像只登记一次。
     */
    private fun addCandidates(state: StateRecord, screen: CrawlScreen, sig: StructureProfile) {
        val maxPerGroup = config.maxActionsPerIdenticalGroup
        val ignoreContext = identity.ignoreRules
        val nodes = screen.nodes
        // The node loop stops once the list holds 40 actions, and Scroll is appended after that.
        val actions = ArrayList<Action>(min(40, nodes.size + 1))
        val slotOccurrences = HashMap<String, Int>()
        val ridCount = HashMap<String, Int>()
        // 第一遍：统计同画像（类名尾|rid|c|l）的可交互节点数
        for (n in nodes) {
            if (n.enabled && n.editableType == null) {
                val longClickable = n.longClickable
                val clickable = n.clickable
                if (clickable || longClickable) {
                    val profKey = buildString {
                        append(n.className.substringAfterLast('.'))
                        append('|')
                        append(n.resourceId ?: "")
                        if (clickable) append("|c")
                        if (longClickable) append("|l")
                    }
                    ridCount[profKey] = (ridCount[profKey] ?: 0) + 1
                }
            }
        }
        val groupSeen = HashMap<String, Int>()     // 画像 → 已分发的 g 序号数
        val seenDynamicKeys = HashMap<String, Int>() // 画像 → 已登记的值槽数
        for ((i, n) in nodes.withIndex()) {
            if (n.editableType != null || !n.enabled) continue
            val className = n.className
            val label = n.text ?: ""
            val resourceId = n.resourceId
            // occurrence is the node's ordinal among enabled, non-editable nodes with the same
            // full class name, text and rid. It is counted before any skip below, so skipped nodes
            // still advance it.
            val slotKey = "$className|$label|" + (resourceId ?: "")
            val occurrence = slotOccurrences.getOrDefault(slotKey, 0)
            slotOccurrences[slotKey] = occurrence + 1
            val profileKey = MiscHelpers.buildKey(n)
            // When the profile key built by MiscHelpers has no count in ridCount, the group size
            // is 0.
            val groupSize = ridCount[profileKey] ?: 0
            val isDynamicValue = i in screen.dynamicPositions ||
                (ignoreContext != null && ignoreContext.isSeenAndNotExcluded(sig, i))
            // 用户已标注且尚未判为动态的信息位不走升级分组
            val isUserKey = if (ignoreContext != null && !isDynamicValue) {
                val l2id = sig.anonymousIds.getOrNull(i)
                if (l2id != null) {
                    val key = CrawlContext.joinKey(sig.hash, l2id)
                    key in ignoreContext.userKeys && key !in ignoreContext.seen
                } else {
                    false
                }
            } else {
                false
            }
            val text = sig.nodeIds.getOrNull(i)
            // Among dynamic value nodes, only the first one per profile key gets actions, labelled
            // "v|" plus its node id. Later nodes of that profile are skipped entirely.
            val labelKey: String? = if (isDynamicValue && text != null) {
                val used = seenDynamicKeys.getOrDefault(profileKey, 0)
                if (used >= 1) continue
                seenDynamicKeys[profileKey] = used + 1
                "v|$text"
            } else if (!isUserKey && MiscHelpers.needsUpgrade(groupSize, resourceId)) {
                if (maxPerGroup <= 0) continue
                val k = groupSeen.getOrDefault(profileKey, 0)
                if (k >= maxPerGroup) continue
                groupSeen[profileKey] = k + 1
                "g|$profileKey|$k"
            } else {
                null
            }
            val dynamicIndex = if (isDynamicValue) sig.occurrences.getOrNull(i) else null
            val target = ActionTarget(className, n.text, n.resourceId, occurrence, labelKey, text, dynamicIndex)
            // A node that is both clickable and long-clickable yields two actions with the same
            // target. Nodes that are neither yield none.
            if (n.clickable) addActionIfAbsent(actions, Action.Tap(target))
            if (n.longClickable) addActionIfAbsent(actions, Action.LongPress(target))
            if (actions.size >= 40) break
        }
        addActionIfAbsent(actions, Action.Scroll)
        for (action in actions) {
            // The state as a whole holds at most 40 actions across all merges. Once that is
            // reached, the remaining actions, Scroll included, are dropped.
            if (state.actions.size >= 40) break
            // An existing record with the same key is kept unchanged, with its attempted and
            // success values.
            if (state.actions.containsKey(action.key())) continue
            // 同槽旧记录（同动作类型、同值 id、同类名、同 rid）：未试过的改为策略跳过，已试过的继承
            val twin = state.actions.values.firstOrNull { record ->
                val existing = record.action
                if (existing.javaClass != action.javaClass) return@firstOrNull false
                val existingTarget = when (existing) {
                    is Action.Tap -> existing.target
                    is Action.LongPress -> existing.target
                    else -> return@firstOrNull false
                }
                val newTarget = when (action) {
                    is Action.Tap -> action.target
                    is Action.LongPress -> action.target
                    else -> return@firstOrNull false
                }
                val valueId = existingTarget.positionKey
                valueId != null && valueId == newTarget.positionKey &&
                    existingTarget.className == newTarget.className &&
                    (existingTarget.resourceId ?: "") == (newTarget.resourceId ?: "")
            }
            val alreadyAttempted = twin != null && twin.attempted
            // An untried twin is retired, so the slot is explored only once through the new
            // record. A tried twin passes its attempted state on to the new record.
            if (twin != null && !alreadyAttempted) {
                twin.attempted = true
                twin.skippedByPolicy = true
            }
            val label = when (action) {
                is Action.Tap -> action.target.label
                is Action.LongPress -> action.target.label
                Action.Scroll, Action.Back -> null
            }
            // A dangerous action is registered with priority 0 and marked both attempted and
            // skipped by policy, so it counts as handled without being executed.
            val dangerous = DangerousActions.isDangerous(label)
            if (dangerous) pinnedCount++
            state.actions[action.key()] = ActionRecord(
                action,
                attempted = dangerous || alreadyAttempted,
                priority = if (dangerous) 0 else 1,
                skippedByPolicy = dangerous || alreadyAttempted,
            )
        }
    }

    /** 由状态的发现弧回溯根路径；链路损坏（无回边、环、超出原深度、不可重放）返回 null */
    fun buildPath(state: StateRecord): CrawlPath? {
        // The lists are filled from the target back to the root and reversed at the end. The
        // result runs root first, with one action fewer than states, and carries the target
        // state's screen.
        val stateIds = ArrayList<String>(state.depth + 1)
        val actions = ArrayList<Action>(state.depth)
        var current: StateRecord = state
        var hops = 0
        while (true) {
            val parentId = current.parentId
            val currentId = current.id
            if (parentId == null) {
                stateIds += currentId
                // The number of hops must equal the depth set by recordAction. If it differs, the
                // links changed after discovery and null is returned.
                if (stateIds.size - 1 != state.depth) return null
                stateIds.reverse()
                actions.reverse()
                return CrawlPath(stateIds, actions, state.screen)
            }
            hops++
            if (hops > states.size) return null // 防回环
            val action = current.discoveredBy ?: return null
            // A tap or long press is replayable only when its target yields a selector. Back is
            // never replayable, and Scroll needs no target.
            when (action) {
                is Action.Tap -> if (action.target.selector() == null) return null
                is Action.LongPress -> if (action.target.selector() == null) return null
                Action.Scroll -> Unit
                Action.Back -> return null
            }
            val parent = states[parentId] ?: return null
            // 父子实为同一屏（空跳）则路径无效
            if (parent.l1 == current.l1 && parent.profile.hash == current.profile.hash &&
                parent.selection == current.selection
            ) {
                refreshCanonical(parent)
                refreshCanonical(current)
                if (parent.canonicalSignature == current.canonicalSignature &&
                    parent.canonicalInteractive == current.canonicalInteractive
                ) return null
            }
            stateIds += currentId
            actions += action
            current = parent
        }
    }

    /**
     * 从 CrawlContext 只读派生槽位清单：每个值键汇集证据并裁决，
     * 再映射回首个同结构指纹的状态；找不到状态的槽丢弃。
     */
    fun collectSlots(): ArrayList<SlotSummary> {
        // When several states share a hash, the earliest inserted one wins, because putIfAbsent
        // keeps the first entry.
        val stateByHash = HashMap<String, String>()
        for (state in states.values) {
            stateByHash.putIfAbsent(state.profile.hash, state.id)
        }
        val ignoreContext = identity.ignoreRules!!
        // The key set is the union of variants, counts, seen and userKeys, in that order and
        // without duplicates. A key that appears only in userKeys still gets a verdict, typically
        // an abstention.
        val ignoreKeys = LinkedHashSet<String>()
        ignoreKeys.addAll(ignoreContext.variants.keys)
        ignoreKeys.addAll(ignoreContext.counts.keys)
        ignoreKeys.addAll(ignoreContext.seen)
        ignoreKeys.addAll(ignoreContext.userKeys)
        val claims = ArrayList<SlotClaim>(ignoreKeys.size)
        for (ignoreKey in ignoreKeys) {
            val parsed = CrawlContext.parseKey(ignoreKey) ?: continue
            val rid = parsed.second
            // Keys whose id part starts with "text:" come from non-anonymous nodes in observe.
            // Every other key is classed as interactive.
            val category = if (rid.startsWith("text:")) ActionCategory.TEXT else ActionCategory.INTERACTIVE
            val sig = parsed.first

            // ── 证据采集 ──
            val equalCount = ignoreContext.counts[ignoreKey] ?: 0
            val successorCount = ignoreContext.successors[ignoreKey]?.size ?: 0
            val evidence = ArrayList<Signal>(4)
            if (ignoreContext.keyFlags[ignoreKey] == true) evidence += Signal.ResourceAnchor(0)
            if (equalCount > 0) {
                // distinctValues is raised to at least 1, so a key with counts but no successors
                // still reports one value.
                evidence += Signal.Observation(
                    distinctValues = max(successorCount, 1), observationCount = equalCount)
            }
            // 当前值的格式分类
            val livePreview = ignoreContext.values[ignoreKey]?.trim() ?: ""
            val valueType = run {
                if (livePreview.isEmpty() || livePreview.length > 64) return@run null
                // The digit checks use the text with spaces removed. The pattern checks below
                // mostly run on the trimmed text with spaces kept.
                val compact = livePreview.replace(" ", "")
                // 18 位身份证：前 17 位加权求和，核对校验位
                if (compact.length == 18) {
                    var sum = 0
                    var allDigits = true
                    for (i in 0 until 17) {
                        val c = compact[i]
                        if (!Character.isDigit(c)) {
                            allDigits = false
                            break
                        }
                        // Each of the first 17 digits is weighted by ValueRules.idCardWeights. The
                        // check character is then found by indexing the sum modulo 11 into the
                        // fixed string, and a lowercase x is accepted through toUpperCase.
                        sum += (c.code - 48) * ValueRules.idCardWeights[i]
                    }
                    // An 18-digit string that fails this check falls through, so it can still be
                    // classified as a bank card below.
                    if (allDigits) {
                        val check = compact[17]
                        if ((Character.isDigit(check) || check == 'X' || check == 'x') &&
                            "10X98765432"[sum % 11] == Character.toUpperCase(check)
                        ) return@run ValueType.ID_CARD_CN
                    }
                }
                // 16–19 位银行卡：Luhn 校验
                if (compact.length in 16..19 && compact.all { Character.isDigit(it) }) {
                    var sum = 0
                    var doubled = false
                    // This is the Luhn walk from the rightmost digit. Every second digit is
                    // doubled, and 9 is subtracted when the result exceeds 9; for example, 7
                    // becomes 14 and then 5. The number passes when the total is a multiple of 10.
                    for (i in compact.length - 1 downTo 0) {
                        var digit = compact[i].code - 48
                        if (doubled) {
                            digit *= 2
                            if (digit > 9) digit -= 9
                        }
                        sum += digit
                        doubled = !doubled
                    }
                    if (sum % 10 == 0) return@run ValueType.BANK_CARD
                }
                // 手机号：去掉国家码后 11 位、1 开头、第二位 3–9
                val phone = when {
                    // "+86" is stripped whatever the length. A bare "86" prefix is stripped only
                    // from 13-character strings, leaving 11 digits.
                    compact.startsWith("+86") -> compact.substring(3)
                    compact.startsWith("86") && compact.length == 13 -> compact.substring(2)
                    else -> compact
                }
                if (phone.length == 11 && phone.all { Character.isDigit(it) } &&
                    phone[0] == '1' && phone[1] in '3'..'9'
                ) return@run ValueType.PHONE_CN
                // The first pattern that matches decides the type, so the order of the branches
                // sets precedence. For example, a date pattern is tested before the time patterns.
                when {
                    ValueRules.dateFull.matches(livePreview) || ValueRules.dateShort.matches(livePreview) ||
                        ValueRules.dateRelative.matches(livePreview) -> ValueType.DATE
                    ValueRules.timeFull.matches(livePreview) || ValueRules.timeShort.matches(livePreview) ->
                        ValueType.TIME
                    ValueRules.moneyPrefixed.matches(livePreview) || ValueRules.moneySuffixed.matches(livePreview) ->
                        ValueType.MONEY
                    ValueRules.percent.matches(livePreview) -> ValueType.PERCENT
                    ValueRules.landline.matches(livePreview) || ValueRules.landlineDigits.matches(compact) ||
                        ValueRules.landlineShortDigits.matches(compact) -> ValueType.LANDLINE
                    ValueRules.pageSlash.matches(livePreview) || ValueRules.pageWords.matches(livePreview) ->
                        ValueType.PAGE_INDEX
                    ValueRules.quantity.matches(livePreview) -> ValueType.QUANTITY
                    else -> null
                }
            }
            if (valueType != null) evidence += Signal.Format(valueType.name)

            // 上次扫描的结论：用户标注的直接定案，否则作为先验证据
            val prior = ignoreContext.variants[ignoreKey]
            if (prior != null) {
                // Anything other than VARIABLE, including unset designations, is treated as CONST.
                val priorVerdict = if (prior.designation == Designation.VARIABLE) Verdict.VAR else Verdict.CONST
                if (prior.userOverride) {
                    evidence += Signal.UserLabel(priorVerdict)
                } else {
                    // A prior VAR conclusion counts as changed only when its band is null or
                    // ANCHOR.
                    val changed = prior.designation == Designation.VARIABLE &&
                        (prior.band == null || prior.band == Confidence.ANCHOR)
                    evidence += Signal.PriorScan(priorVerdict, changed)
                }
            }

            // ── 裁决 ──
            val harvestKey = "slot:$sig|$rid"
            // A user label decides on its own. An UNKNOWN label abstains without publishing, and
            // any other label is published at ANCHOR confidence.
            val userLabel = evidence.filterIsInstance<Signal.UserLabel>().lastOrNull()
            val verdict: SlotVerdict
            if (userLabel != null) {
                val labeled = userLabel.verdict
                verdict = if (labeled == Verdict.UNKNOWN) {
                    SlotVerdict(harvestKey, Verdict.UNKNOWN, Confidence.ABSTAIN, false,
                        listOf(SlotEvidence(EvidenceSource.USER_ANNOTATION, EvidenceKind.PROOF, Verdict.UNKNOWN,
                            "\u7528\u6237\u6807\u6ce8\u4e3a\u4e0d\u53ef\u5224")),
                        0, "\u7528\u6237\u6807\u6ce8\uff1a\u5f03\u6743")
                } else {
                    SlotVerdict(harvestKey, labeled, Confidence.ANCHOR, true,
                        listOf(SlotEvidence(EvidenceSource.USER_ANNOTATION, EvidenceKind.PROOF, labeled,
                            "\u7528\u6237\u6807\u6ce8\uff08\u6700\u9ad8\u6743\u5a01\uff09")),
                        0, "\u7528\u6237\u6807\u6ce8\u5b9a\u6848")
                }
            } else {
                // Signals are sorted into proofs, which decide the verdict, statistical hints and
                // blockers. The blockers only shape the reason text of an abstention, and the
                // priority marks hints worth re-checking.
                val proofs = ArrayList<SlotEvidence>(evidence.size)
                val blockers = ArrayList<String>()
                var priority = 0
                for (signal in evidence) {
                    when (signal) {
                        is Signal.ResourceAnchor -> proofs += SlotEvidence(EvidenceSource.RESOURCE_ANCHOR,
                            EvidenceKind.PROOF, Verdict.CONST,
                            "\u5de5\u4ef6\u503c=\u8fd0\u884c\u65f6\u503c\u4e14\u663e\u793a\u5bf9\u5e94\u5df2\u9a8c\u8bc1")
                        is Signal.Format -> proofs += SlotEvidence(EvidenceSource.FORMAT,
                            EvidenceKind.STATISTICAL, Verdict.VAR, "\u547d\u4e2d\u683c\u5f0f " + signal.format)
                        is Signal.Semantic -> Unit
                        is Signal.CrossUser -> blockers +=
                            "\u8de8\u7528\u6237\u8d26\u53f7\u6570\u4e0d\u8db3\uff081<3\uff09"
                        is Signal.SkeletonFamily -> Unit
                        is Signal.Probe -> Unit
                        is Signal.FieldNaming -> throw NullPointerException()
                        is Signal.Observation -> {
                            // Two or more distinct values prove VAR. With one value, two or more
                            // observations give only a statistical CONST hint and raise the
                            // priority to 10.
                            if (signal.distinctValues >= 2) {
                                proofs += SlotEvidence(EvidenceSource.OBSERVATION_DIVERGENCE, EvidenceKind.PROOF,
                                    Verdict.VAR, "\u89c2\u6d4b\u5230 ${signal.distinctValues} \u4e2a\u4e92\u5f02\u503c")
                            } else if (signal.observationCount >= 2) {
                                proofs += SlotEvidence(EvidenceSource.OBSERVATION_DIVERGENCE,
                                    EvidenceKind.STATISTICAL, Verdict.CONST,
                                    "\u89c2\u6d4b\u7a33\u5b9a ${signal.observationCount} " +
                                        "\u6b21\uff08\u4e0d\u8db3\u4ee5\u5224\u5e38\u91cf\uff09")
                                priority = max(priority, 10)
                            }
                        }
                        is Signal.PriorScan -> {
                            if (signal.verdict == Verdict.VAR && signal.changed) {
                                proofs += SlotEvidence(EvidenceSource.PRIOR_SCAN, EvidenceKind.PROOF, Verdict.VAR,
                                    "\u4e0a\u6b21\u626b\u63cf\u89c2\u6d4b\u5230\u503c\u53d8\u5316")
                            } else {
                                proofs += SlotEvidence(EvidenceSource.PRIOR_SCAN, EvidenceKind.STATISTICAL,
                                    signal.verdict,
                                    "\u4e0a\u6b21\u626b\u63cf\u7ed3\u8bba\uff08\u4e0d\u6784\u6210\u8bc1\u660e\uff09")
                                if (signal.verdict == Verdict.CONST) {
                                    priority = max(priority, 10)
                                    blockers += "\u65e7\u626b\u63cf\u5e38\u91cf\u7ed3\u8bba\u9700\u91cd\u65b0\u951a\u5b9a"
                                }
                            }
                        }
                        is Signal.UserLabel -> Unit
                    }
                }
                // For example, a key that has a confirmed anchor (a CONST proof) and three
                // distinct values (a VAR proof) gets UNKNOWN with HUMAN review and priority 100.
                val constProofs = proofs.filter { it.kind == EvidenceKind.PROOF && it.verdict == Verdict.CONST }
                val varProofs = proofs.filter { it.kind == EvidenceKind.PROOF && it.verdict == Verdict.VAR }
                verdict = if (constProofs.isNotEmpty() && varProofs.isNotEmpty()) {
                    SlotVerdict(harvestKey, Verdict.UNKNOWN, Confidence.HUMAN, false, proofs, 100,
                        "\u8bc1\u636e\u51b2\u7a81\uff1aCONST \u8bc1\u660e\u4e0e VAR \u8bc1\u660e\u5e76\u5b58 \u2192 \u4eba\u5de5\u590d\u5ba1")
                } else if (constProofs.isNotEmpty()) {
                    SlotVerdict(harvestKey, Verdict.CONST, Confidence.ANCHOR, true, proofs, 0,
                        "\u951a\u5b9a\u8bc1\u660e\uff1a" + constProofs.first().text)
                } else if (varProofs.isNotEmpty()) {
                    SlotVerdict(harvestKey, Verdict.VAR, Confidence.ANCHOR, true, proofs, 0,
                        "\u786e\u5b9a\u6027\u8bc1\u660e\uff1a" + varProofs.first().text)
                } else {
                    // Without any proof, a statistical VAR hint, such as a value matching the
                    // percent format, publishes VAR at MODEL confidence.
                    val varStats = proofs.filter { it.kind == EvidenceKind.STATISTICAL && it.verdict == Verdict.VAR }
                    if (varStats.isNotEmpty()) {
                        SlotVerdict(harvestKey, Verdict.VAR, Confidence.MODEL, true, proofs, 0,
                            "\u7edf\u8ba1\u8bc1\u636e\u53d1\u5e03 VAR\uff08\u6a21\u578b\u5e26\uff0c\u53d7 \u22642% \u4e0a\u9650\u7ea6\u675f\uff09\uff1a" +
                                varStats.first().text)
                    } else {
                        val reason = if (proofs.any {
                                it.kind == EvidenceKind.STATISTICAL && it.verdict == Verdict.CONST
                            }) {
                            "\u4ec5\u6709\u7edf\u8ba1\u6027 CONST \u7ebf\u7d22\uff08\u7a33\u5b9a/\u8de8\u7528\u6237\u4e00\u81f4\uff09\uff0c\u4e0d\u8db3\u4ee5\u53d1\u5e03 \u2192 \u5f03\u6743\u5f85\u951a\u5b9a"
                        } else if (blockers.isNotEmpty()) {
                            "\u5168\u901a\u9053\u6c89\u9ed8\uff08" + blockers.joinToString("\uff1b") +
                                "\uff09\u2192 \u5f03\u6743"
                        } else {
                            "\u5168\u901a\u9053\u6c89\u9ed8 \u2192 \u5f03\u6743"
                        }
                        // An abstention is not published. Its priority is the 10 raised by stable
                        // observations or a prior CONST scan, and 0 otherwise.
                        SlotVerdict(harvestKey, Verdict.UNKNOWN, Confidence.ABSTAIN, false, proofs, priority, reason)
                    }
                }
            }
            claims += SlotClaim(category, verdict)
        }

        // 槽键拆回 (结构指纹, rid)，挂到首个同指纹状态
        val summaries = ArrayList<SlotSummary>()
        for (claim in claims) {
            val slotKey = claim.verdict.slotKey
            val parts = if (!slotKey.startsWith("slot:")) {
                null
            } else {
                val body = slotKey.removePrefix("slot:")
                val bar = body.indexOf('|')
                // The split needs a non-empty hash and a non-empty id. The id may itself contain
                // '|'; for example, "text:Button||c|0" stays whole because only the first bar
                // splits.
                if (bar > 0 && bar < body.length - 1) {
                    Pair(body.substring(0, bar), body.substring(bar + 1))
                } else {
                    null
                }
            }
            val summary = if (parts == null) {
                null
            } else {
                val stateId = stateByHash[parts.first]
                // Claims whose hash belongs to no current state are dropped, so context keys from
                // screens not in this graph produce no summary.
                if (stateId == null) {
                    null
                } else {
                    val slotVerdict = claim.verdict
                    SlotSummary(parts.first, parts.second, claim.kind.name, slotVerdict.verdict.name,
                        slotVerdict.source.name, slotVerdict.publish, slotVerdict.priority, stateId)
                }
            }
            if (summary != null) summaries += summary
        }
        return summaries
    }

    /**
     * attempted together with skippedByPolicy marks records that are counted as handled without
     * being run. success stays null until recordAction stores a result, and priority is 0 only for
     * dangerous actions.
     */
    data class ActionRecord(
        val action: Action,
        var attempted: Boolean = false,
        var toStateId: String? = null,
        var success: Boolean? = null,
        var priority: Int = 1,
        var skippedByPolicy: Boolean = false,
    )

    /**
     * isNew tells the caller whether observe created a state or merged into an existing one.
     */
    data class Observation(
        val stateId: String,
        val isNew: Boolean,
    )

    /**
     * The screen, profile and initial key sets come from the first observation that created the
     * record. The canonical fields are a lazy cache maintained by refreshCanonical, and parentId,
     * discoveredBy and depth are written once by recordAction.
     */
    data class StateRecord(
        val id: String,
        val l1: String,
        val signature: Set<String>,
        val interactive: Set<String>,
        val selection: Set<String>,
        val screen: CrawlScreen,
        val profile: StructureProfile,
        var canonicalVersion: Long = -1L,
        var canonicalSignature: Set<String> = emptySet(),
        var canonicalInteractive: Set<String> = emptySet(),
        val actions: LinkedHashMap<String, ActionRecord> = LinkedHashMap(),
        var parentId: String? = null,
        var discoveredBy: Action? = null,
        var depth: Int = 0,
    )
}
