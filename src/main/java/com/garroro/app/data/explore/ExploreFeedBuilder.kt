/*
 * Turns saved cards and per-sequence evidence counts into the display model for one app's explore
 * feed. buildFeed first drops DRAFT cards that hang on gated arrive sequences. It then groups the
 * named cards by capability key and gives each group a display name and a short intro. Last, it
 * maps each group back to its member cards to work out run status, evidence totals, the sequence
 * to run and its parameter count. Groups keep the order in which their keys first appear, and that
 * order carries through to the invitations and the summary sentence.
 */
package com.garroro.app.data.explore

/**
 * 纯函数 ：由本事列与证据构建探索 feed。
 */
object ExploreFeedBuilder {

    /** Minimal card shape. */
    data class CardInput(
        val id: String,
        val name: String,
        val description: String,
        val status: String,
        val capabilityKey: String?,
        val capabilityName: String?,
        val arriveSeqId: String?,
    )

    /**
     * Screen and control counts recorded for one arrive sequence, looked up by seqId when an
     * invitation sums its evidence.
     */
    data class SeqEvidence(
        val seqId: String,
        val screenCount: Int,
        val controlCount: Int,
    )

    /** Capability-anchored feed. */
    data class Feed(
        val appLabel: String,
        val headline: String,
        val invitationLine: String,
        val invitations: List<Invitation>,
        val totalCards: Int,
        val screenCount: Int,
        val controlCount: Int,
    )

    /**
     * One feed entry per capability group; status is VERIFIED, STALE or DRAFT, and runSeqId is the
     * arrive sequence to run, or null when no member card has one.
     */
    data class Invitation(
        val cardId: String,
        val name: String,
        val intro: String,
        val interpreted: Boolean,
        val evidenceCount: Int,
        val screenCount: Int,
        val controlCount: Int,
        val status: String,
        val statusLabel: String,
        val runSeqId: String?,
        val actionLabel: String,
        val paramCount: Int,
    )

    /**
     * 从本事列与证据构建探索 feed。
     *
     * @param gatedSeqIds 被门控的 arrive 序列 id；挂在这些序列上且状态为 DRAFT 的卡片不进入 feed。
     * @param paramCounts 按 arrive 序列 id 计的参数个数。
     */
    @JvmStatic
    fun buildFeed(
        appLabel: String,
        cards: List<CardInput>,
        evidence: List<SeqEvidence>,
        screenCount: Int,
        controlCount: Int,
        gatedSeqIds: Set<String> = emptySet(),
        paramCounts: Map<String, Int> = emptyMap(),
    ): Feed {
        val displayableStatuses = ExplorerStatuses.NON_SUCCESS_STATUSES

        // 被门控序列下的 DRAFT 卡片不展示，其余卡片保留。
        val filteredCards = if (gatedSeqIds.isEmpty()) cards else cards.filter { c ->
            val arriveSeqId = c.arriveSeqId
            // A null or blank arriveSeqId never counts as gated, so cards without a sequence
            // always pass the filter.
            val gated = !arriveSeqId.isNullOrBlank() && arriveSeqId in gatedSeqIds
            if (!gated) return@filter true
            // Only a gated card whose formatted status equals DRAFT is removed; gated cards with
            // any other status stay.
            ExploreResultFormatter.formatStatus(c.status) != "DRAFT"
        }

        // 原语进入 capability helpers。
        val caps = filteredCards.map {
            CapabilityText.CardInput(
                id = it.id,
                name = it.name,
                description = it.description,
                status = it.status,
                capabilityKey = it.capabilityKey,
                capabilityName = it.capabilityName,
            )
        }

        /**
         * A blank label falls back to a generic phrase, so the headline never ends with an empty
         * name.
         */
        val trimmedApp = appLabel.trim().ifBlank { "这个应用" }
        /**
         * Cards with blank names are left out of grouping and of totalCards, but they stay in
         * cardMap below.
         */
        val namedCards = caps.filter { it.name.isNotBlank() }

        // 按 capabilityKey 分组；没有 key 的卡片各自成组。组名取组内第一个非空的 capabilityName。
        val groups = LinkedHashMap<String, MutableList<CapabilityText.CardInput>>()
        val groupNames = HashMap<String, String?>()
        for (c in namedCards) {
            // A missing or blank key becomes a per-card key, for example id 42 gives "card:42", so
            // such cards never merge with each other or with a real key.
            val key = c.capabilityKey?.takeIf { it.isNotBlank() } ?: "card:${c.id}"
            groups.getOrPut(key) { ArrayList() }.add(c)
            // The name is filled only while it is still null, so a later non-blank capabilityName
            // can replace an earlier blank one but never overwrites a name already set.
            if (groupNames[key] == null) groupNames[key] = c.capabilityName?.takeIf { it.isNotBlank() }
        }

        val capabilities = groups.map { (key, rawMembers) ->
            val sources = rawMembers.first()           // story source card
            val members = rawMembers                   // evidence count + member ids

            // Uses the first member whose interpretSegment is non-null; the sequence stops
            // evaluating at that hit.
            val interpret = rawMembers
                .asSequence()
                .mapNotNull(CapabilityText::interpretSegment)
                .firstOrNull()
            val label = groupNames[key] ?: sources.name
            val display = run {
                val n = CapabilityText.normalizeSpaces(label)
                // A label longer than 28 characters keeps 27 and gains an ellipsis, so a
                // 30-character label ends up 28 long.
                if (n.length > 28) n.take(27) + "…" else n
            }

            // 没有解读时，由卡片名改写出一句简介。
            val finalIntro = interpret ?: run {
                var derivedIntro = CapabilityText.normalizeSpaces(sources.name)
                val tap = Regex("^(点|长按)「(.+?)」").find(derivedIntro)
                val direct = Regex("直达「(.+?)」").find(derivedIntro)
                val swipe = Regex("^滑动至「(.+?)」").find(derivedIntro)
                val arrive = Regex("^抵达「(.+?)」").find(derivedIntro)
                // The tap pattern must open the name, but the direct pattern can sit anywhere, so
                // 点「设置」直达「隐私」 becomes 点「设置」，进入「隐私」。 A name that matches no pattern keeps its
                // normalized text.
                if (tap != null && direct != null) {
                    val verb = if (tap.groupValues[1] == "长按") "长按" else "点"
                    derivedIntro = verb + "「" + tap.groupValues[2] + "」，进入「" + direct.groupValues[1] + "」。"
                } else if (swipe != null) {
                    derivedIntro = "滑动找到「" + swipe.groupValues[1] + "」。"
                } else if (arrive != null) {
                    derivedIntro = "进入「" + arrive.groupValues[1] + "」。"
                }
                // Derived intros over 60 characters are cut to 59 plus an ellipsis; an interpreted
                // intro skips this cap.
                if (derivedIntro.length > 60) derivedIntro.take(59) + "…" else derivedIntro
            }
            val isInterpreted = interpret != null

            CapabilityText.Capability(
                cardId = sources.id,
                name = display,
                intro = finalIntro,
                interpreted = isInterpreted,
                evidenceCount = members.size,
                capabilityKey = key,
                memberCardIds = rawMembers.mapTo(ArrayList()) { it.id },
            )
        }

        /**
         * Taking Int.MAX_VALUE keeps every capability, so featured holds the same entries as
         * capabilities.
         */
        val featured = capabilities.take(Int.MAX_VALUE)

        val invitationText = if (featured.isEmpty()) {
            "还没识别出明确的技能；可以再扫一次，或自己上传一篇操作笔记。"
        } else {
            buildString {
                append("可以帮你")
                append(
                    featured.take(3).joinToString(
                        separator = "、",
                    ) { it.name },
                )
                // With five capabilities the line names the first three and then appends 等 5 项.
                if (capabilities.size > 3) {
                    append("等 ")
                    append(capabilities.size)
                    append(" 项")
                }
                append("——要试一个吗？")
            }
        }

        val headline = "我认识了$trimmedApp"
        /**
         * Counts the named cards after filtering, not the groups.
         */
        val totalEvidence = namedCards.size

        // Lookups by id.
        val cardMap = filteredCards.associateBy { it.id }
        val evidenceBySeq = evidence.associateBy { it.seqId }

        val invitations = featured.map { cap ->
            val linked = cap.memberCardIds.mapNotNull { cardMap[it] }.ifEmpty {
                listOfNotNull(cardMap[cap.cardId])
            }

            val statuses = linked.map { ExploreResultFormatter.formatStatus(it.status) }
            // Any VERIFIED member makes the whole group VERIFIED, otherwise any STALE member makes
            // it STALE, and everything else, unknown statuses included, becomes DRAFT.
            val runStatus = when {
                "VERIFIED" in statuses -> "VERIFIED"
                "STALE" in statuses -> "STALE"
                else -> "DRAFT"
            }

            // 证据：去重后的 arrive 序列的屏幕数与控件数之和。
            val seqIds = linked.mapNotNull { it.arriveSeqId }.toSet()
            // Because the ids are deduplicated, two cards that share one sequence count its
            // screens once; a sequence with no evidence adds zero.
            val screens = seqIds.sumOf { evidenceBySeq[it]?.screenCount ?: 0 }
            val controls = seqIds.sumOf { evidenceBySeq[it]?.controlCount ?: 0 }

            val verifiedSeq = linked.firstOrNull {
                ExploreResultFormatter.formatStatus(it.status) == "VERIFIED" && !it.arriveSeqId.isNullOrBlank()
            }?.arriveSeqId

            // Prefers the first VERIFIED member that has a sequence; otherwise takes the first
            // non-blank sequence of any member, or null.
            val concreteSeq = verifiedSeq ?: linked.mapNotNull { it.arriveSeqId }
                .firstOrNull { it.isNotBlank() }
            val statusLabel = when (runStatus) {
                "VERIFIED" -> "跑通过"
                "STALE" -> "可能有变化 · 建议重扫"
                else -> "已保存 · 可试跑"
            }
            val actionLabel = if (runStatus != "VERIFIED") "试跑一次" else "再跑一次"
            // No run sequence and no entry in paramCounts both give zero parameters.
            val params = concreteSeq?.let { paramCounts[it] ?: 0 } ?: 0

            Invitation(
                cardId = cap.cardId,
                name = cap.name,
                intro = cap.intro,
                interpreted = cap.interpreted,
                evidenceCount = cap.evidenceCount,
                screenCount = screens,
                controlCount = controls,
                status = runStatus,
                statusLabel = statusLabel,
                runSeqId = concreteSeq,
                actionLabel = actionLabel,
                paramCount = params,
            )
        }

        /**
         * An empty feed swaps in the not-yet-known headline and a prompt to scan; the screen and
         * control counts are the caller's totals, not sums over the invitations.
         */
        return Feed(
            appLabel = trimmedApp,
            headline = if (invitations.isEmpty()) "我还不认识$trimmedApp" else headline,
            invitationLine = if (invitations.isEmpty()) "先扫一次，我会自己摸索常用操作，再把学会的本事列在这里。" else invitationText,
            invitations = invitations,
            totalCards = totalEvidence,
            screenCount = screenCount,
            controlCount = controlCount,
        )
    }
}
