/*
 * Parcelable outcome of a script run: a success flag plus optional output, error type and error
 * message. The failure factory builds error replies whose output is null and whose message is
 * capped in length.
 */
package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.Parcelable


data class ScriptExecutionReply(
    val success: Boolean,
    val output: String?,
    val errorType: String?,
    val errorMessage: String?
) : Parcelable {

    /**
     * success travels as an int, and any nonzero value reads as true. All three strings may come
     * back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(output)
        dest.writeString(errorType)
        dest.writeString(errorMessage)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScriptExecutionReply> =
            object : Parcelable.Creator<ScriptExecutionReply> {
                override fun createFromParcel(parcel: Parcel): ScriptExecutionReply =
                    ScriptExecutionReply(parcel)

                override fun newArray(size: Int): Array<ScriptExecutionReply?> =
                    arrayOfNulls(size)
            }

        /**
         * Limit applied by failure to errorMessage: 8 * 1024 = 8192 chars, so a 10000-char message
         * keeps only its first 8192.
         */
        const val MAX_ERROR_CHARS = 8 * 1024

        /**
         * Only this factory truncates, and a null message stays null. Replies built through the
         * primary constructor carry errorMessage unchanged.
         */
        fun failure(errorType: String?, errorMessage: String?): ScriptExecutionReply {
            return ScriptExecutionReply(
                success = false,
                output = null,
                errorType = errorType,
                errorMessage = errorMessage?.let { it.take(MAX_ERROR_CHARS) }
            )
        }
    }
}
