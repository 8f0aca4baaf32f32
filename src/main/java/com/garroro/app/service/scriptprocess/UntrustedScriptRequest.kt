/*
 * Carries one script run request across a Binder as a Parcelable, with a required id and content
 * plus an optional display name and run tag.
 */
package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.Parcelable

data class UntrustedScriptRequest(
    val requestId: String,
    val scriptContent: String,
    val displayName: String? = null,
    val runTag: String? = null,
) : Parcelable {
    /**
     * Reads must follow the write order in writeToParcel; a null id or content throws
     * IllegalArgumentException, while the two optional fields may come back null.
     */
    constructor(parcel: Parcel) : this(
        requestId = parcel.readString() ?: throw IllegalArgumentException("requestId required"),
        scriptContent = parcel.readString() ?: throw IllegalArgumentException("scriptContent required"),
        displayName = parcel.readString(),
        runTag = parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(scriptContent)
        parcel.writeString(displayName)
        parcel.writeString(runTag)
    }

    companion object CREATOR : Parcelable.Creator<UntrustedScriptRequest> {
        override fun createFromParcel(parcel: Parcel): UntrustedScriptRequest = UntrustedScriptRequest(parcel)
        override fun newArray(size: Int): Array<UntrustedScriptRequest?> = arrayOfNulls(size)
    }
}
