/*
 * Parcelable request to run a script file, identified by requestId, with an optional working
 * directory, protection level and run tag. Writing and reading use one fixed field order, with the
 * boolean stored as an int.
 */
package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.Parcelable

/**
 * 入口解析已由发送侧产出时 [entryAlreadyResolved] 为 true。
 */
data class ScriptExecutionRequest(
    val scriptFilePath: String,
    val workingDirectory: String?,
    val requestId: String,
    val entryAlreadyResolved: Boolean = false,
    val protectionLevelWire: String? = null,
    val runTag: String? = null
) : Parcelable {
    /**
     * Every field is read from the parcel, so the Kotlin defaults never apply here. A null
     * scriptFilePath or requestId throws IllegalArgumentException, while the other strings may
     * stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: throw IllegalArgumentException("scriptFilePath required"),
        parcel.readString(),
        parcel.readString() ?: throw IllegalArgumentException("requestId required"),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scriptFilePath)
        parcel.writeString(workingDirectory)
        parcel.writeString(requestId)
        // The fourth slot holds 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (entryAlreadyResolved) 1 else 0)
        parcel.writeString(protectionLevelWire)
        parcel.writeString(runTag)
    }

    override fun describeContents(): Int = 0

    /**
     * Exposed as the static CREATOR field. It builds each request through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ScriptExecutionRequest> {
        override fun createFromParcel(parcel: Parcel): ScriptExecutionRequest {
            return ScriptExecutionRequest(parcel)
        }

        override fun newArray(size: Int): Array<ScriptExecutionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
