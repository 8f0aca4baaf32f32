package com.garroro.app.data.explore

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID

/**
 * Change proposals (explorer_change_proposals): creates pending ones, and applies or rejects
 * them. A decided proposal is written back with its new status and decidedAt.
 */
class ExplorerProposalStore(val dao: ExplorerDao) {

    enum class ScriptProposalStatus { APPLIED, CONFLICT, NOT_FOUND, UNSUPPORTED }

    data class ApplyResult(val status: ScriptProposalStatus, val message: String?)

    /** Returns the id of the pending proposal for the same target and type, or of the new one. */
    suspend fun createPending(
        appPackage: String,
        type: String,
        targetType: String,
        targetId: String,
        title: String,
        diffJson: String,
        reason: String,
        evidenceJson: String?,
        now: Long,
    ): String {
        val existing = dao.findPendingProposal(targetType, targetId, type)
        if (existing != null) return existing.id
        val id = UUID.randomUUID().toString()
        dao.insertProposal(
            ExplorerChangeProposalEntity(
                id, appPackage, type, targetType, targetId, title, diffJson, reason, evidenceJson,
                STATUS_PENDING, null, now, now,
            )
        )
        return id
    }

    suspend fun approve(id: String, now: Long): ApplyResult {
        val proposal = dao.getProposalById(id) ?: return ApplyResult(ScriptProposalStatus.NOT_FOUND, null)
        if (proposal.status != STATUS_PENDING) return ApplyResult(ScriptProposalStatus.CONFLICT, null)
        val applied = when (proposal.type) {
            "MERGE_VARIANTS" -> applyMergeVariants(proposal, now)
            "REMOVE" -> applyRemoveSequences(proposal, now)
            "UPDATE" ->
                if (diffOf(proposal).get("op")?.asString == "MARK_STALE") applyMarkStale(proposal, now)
                else applyStepUpdate(proposal, now)
            else -> false
        }
        if (!applied) return ApplyResult(ScriptProposalStatus.UNSUPPORTED, null)
        decide(proposal, STATUS_APPROVED, now)
        return ApplyResult(ScriptProposalStatus.APPLIED, null)
    }

    suspend fun reject(id: String, now: Long): Boolean {
        val proposal = dao.getProposalById(id) ?: return false
        if (proposal.status != STATUS_PENDING) return false
        decide(proposal, STATUS_REJECTED, now)
        return true
    }

    /** Marks the target sequence stale and drops the function cards built on it. */
    suspend fun applyMarkStale(proposal: ExplorerChangeProposalEntity, now: Long): Boolean {
        dao.getSequenceById(proposal.targetId) ?: return false
        dao.markStale(proposal.targetId, now)
        dao.deleteFunctionCardsBySequence(proposal.targetId, now)
        return true
    }

    /** Retires every variant listed under "variantIds" except the first, which is kept. */
    suspend fun applyMergeVariants(proposal: ExplorerChangeProposalEntity, now: Long): Boolean {
        val ids = idsOf(proposal, "variantIds")
        if (ids.size < 2) return false
        for (variantId in ids.drop(1)) {
            dao.updateVariantStatus(variantId, 0, STATUS_MERGED)
        }
        return true
    }

    /** Deletes every sequence listed under "sequences" with its controls and function cards. */
    suspend fun applyRemoveSequences(proposal: ExplorerChangeProposalEntity, now: Long): Boolean {
        val ids = idsOf(proposal, "sequences")
        if (ids.isEmpty()) return false
        for (sequenceId in ids) {
            dao.deleteSequence(sequenceId, now)
            dao.deleteFunctionCardsBySequence(sequenceId, now)
        }
        return true
    }

    /** Moves each step under "steps" ({"id", "screenId"}) onto its new screen. */
    suspend fun applyStepUpdate(proposal: ExplorerChangeProposalEntity, now: Long): Boolean {
        val steps = diffOf(proposal).getAsJsonArray("steps")?.mapNotNull { it as? JsonObject }.orEmpty()
        if (steps.isEmpty()) return false
        for (step in steps) {
            val stepId = step.get("id")?.asString ?: continue
            val screenId = step.get("screenId")?.asString ?: continue
            dao.updateStepScreen(stepId, screenId, now)
        }
        return true
    }

    private suspend fun decide(proposal: ExplorerChangeProposalEntity, status: String, now: Long) {
        dao.insertProposal(proposal.copy(status = status, decidedAt = now, updatedAt = now))
    }

    private fun diffOf(proposal: ExplorerChangeProposalEntity): JsonObject =
        runCatching { JsonParser.parseString(proposal.diffJson).asJsonObject }.getOrElse { JsonObject() }

    private fun idsOf(proposal: ExplorerChangeProposalEntity, key: String): List<String> =
        diffOf(proposal).getAsJsonArray(key)?.mapNotNull { runCatching { it.asString }.getOrNull() }.orEmpty()

    companion object {
        const val STATUS_PENDING = "PENDING"
        const val STATUS_APPROVED = "APPROVED"
        const val STATUS_REJECTED = "REJECTED"
        const val STATUS_MERGED = "MERGED"
    }
}
