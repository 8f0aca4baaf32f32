/*
 * Holds one note record as twelve immutable fields, set once by the sole constructor. The fields
 * are public to Java through @JvmField and are also exposed by explicit getters. equals, hashCode
 * and toString are written by hand and all cover the same twelve fields in the same order, so two
 * notes are equal only when every field matches. The nullable fields are handled as null-safe
 * throughout.
 */
package com.garroro.app.data.explore

/**
 * The class is final and has no defaults or copy helper, so a changed note means building a new
 * instance with all twelve values.
 */
class ExplorerNoteEntity {
    @JvmField val id: String
    @JvmField val appPackage: String
    @JvmField val title: String
    @JvmField val bodyText: String
    /**
     * This holds JSON text that is stored as is and never parsed here.
     */
    @JvmField val imageRefsJson: String
    /**
     * This is nullable, unlike imageRefsJson, so a note can exist with no OCR result at all.
     */
    @JvmField val ocrTextJson: String?
    @JvmField val source: String
    /**
     * Any string is accepted, and no set of allowed statuses is enforced by this class.
     */
    @JvmField val status: String
    @JvmField val seqDraftId: String?
    @JvmField val failureReason: String?
    @JvmField val createdAt: Long
    /**
     * createdAt is not compared with this value, so the constructor does not require updatedAt to
     * be at or after it.
     */
    @JvmField val updatedAt: Long

    /**
     * Each getter returns its field unchanged, so Java callers reading the field directly or
     * through the getter get the same value.
     */
    fun getId(): String {
        return id
    }

    fun getAppPackage(): String {
        return appPackage
    }

    fun getTitle(): String {
        return title
    }

    fun getBodyText(): String {
        return bodyText
    }

    fun getImageRefsJson(): String {
        return imageRefsJson
    }

    fun getOcrTextJson(): String? {
        return ocrTextJson
    }

    fun getSource(): String {
        return source
    }

    fun getStatus(): String {
        return status
    }

    fun getSeqDraftId(): String? {
        return seqDraftId
    }

    fun getFailureReason(): String? {
        return failureReason
    }

    fun getCreatedAt(): Long {
        return createdAt
    }

    fun getUpdatedAt(): Long {
        return updatedAt
    }

    /**
     * The constructor does no validation. Blank strings, empty JSON text and any Long values are
     * stored as given.
     */
    constructor(id: String, appPackage: String, title: String, bodyText: String, imageRefsJson: String, ocrTextJson: String?, source: String, status: String, seqDraftId: String?, failureReason: String?, createdAt: Long, updatedAt: Long) {
        this.id = id
        this.appPackage = appPackage
        this.title = title
        this.bodyText = bodyText
        this.imageRefsJson = imageRefsJson
        this.ocrTextJson = ocrTextJson
        this.source = source
        this.status = status
        this.seqDraftId = seqDraftId
        this.failureReason = failureReason
        this.createdAt = createdAt
        this.updatedAt = updatedAt
    }

    override fun toString(): String {
        // Every field is printed in full, including bodyText and both JSON strings. Null fields
        // appear as the text null.
        return buildString { append("ExplorerNoteEntity("); append("id=").append(this@ExplorerNoteEntity.id).append(", "); append("appPackage=").append(this@ExplorerNoteEntity.appPackage).append(", "); append("title=").append(this@ExplorerNoteEntity.title).append(", "); append("bodyText=").append(this@ExplorerNoteEntity.bodyText).append(", "); append("imageRefsJson=").append(this@ExplorerNoteEntity.imageRefsJson).append(", "); append("ocrTextJson=").append(this@ExplorerNoteEntity.ocrTextJson).append(", "); append("source=").append(this@ExplorerNoteEntity.source).append(", "); append("status=").append(this@ExplorerNoteEntity.status).append(", "); append("seqDraftId=").append(this@ExplorerNoteEntity.seqDraftId).append(", "); append("failureReason=").append(this@ExplorerNoteEntity.failureReason).append(", "); append("createdAt=").append(this@ExplorerNoteEntity.createdAt).append(", "); append("updatedAt=").append(this@ExplorerNoteEntity.updatedAt).append(")"); }.toString()
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold. A null field adds 0, and the sum is allowed to wrap
        // on Int overflow.
        var result: Int = this.id.hashCode()
        result = result * 31 + this.appPackage.hashCode()
        result = result * 31 + this.title.hashCode()
        result = result * 31 + this.bodyText.hashCode()
        result = result * 31 + this.imageRefsJson.hashCode()
        result = result * 31 + (this.ocrTextJson?.hashCode() ?: 0)
        result = result * 31 + this.source.hashCode()
        result = result * 31 + this.status.hashCode()
        result = result * 31 + (this.seqDraftId?.hashCode() ?: 0)
        result = result * 31 + (this.failureReason?.hashCode() ?: 0)
        result = result * 31 + this.createdAt.hashCode()
        result = result * 31 + this.updatedAt.hashCode()
        return result
    }

    /**
     * Fields are compared in the same order and set that hashCode uses, so equal notes always have
     * equal hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class cannot be subclassed, so this check admits only ExplorerNoteEntity itself.
        if (other !is ExplorerNoteEntity) return false
        if (this.id != other.id) return false
        if (this.appPackage != other.appPackage) return false
        if (this.title != other.title) return false
        if (this.bodyText != other.bodyText) return false
        if (this.imageRefsJson != other.imageRefsJson) return false
        if (this.ocrTextJson != other.ocrTextJson) return false
        if (this.source != other.source) return false
        if (this.status != other.status) return false
        if (this.seqDraftId != other.seqDraftId) return false
        if (this.failureReason != other.failureReason) return false
        // Timestamps take part in equality, so two copies of a note that differ only in updatedAt
        // are not equal.
        if (this.createdAt != other.createdAt) return false
        if (this.updatedAt != other.updatedAt) return false
        return true
    }
}
