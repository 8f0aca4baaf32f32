package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.Parcelable

/**
 * Reply of [IScriptProcessService.prepareRunSession]: the unpacked session directory and its script
 * entries, or a failure code with its message. [mainScriptInMemory] (the main script's entry path)
 * is set only when the main script is kept off disk.
 */
data class PrepareRunSessionReply(
    val success: Boolean,
    val sessionRuntimeDir: String?,
    val packageScriptPaths: List<String>,
    val errorCode: String?,
    val errorMessage: String?,
    val mainScriptInMemory: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.createStringArrayList() ?: emptyList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(sessionRuntimeDir)
        dest.writeStringList(packageScriptPaths)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
        dest.writeString(mainScriptInMemory)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrepareRunSessionReply> =
            object : Parcelable.Creator<PrepareRunSessionReply> {
                override fun createFromParcel(parcel: Parcel): PrepareRunSessionReply = PrepareRunSessionReply(parcel)

                override fun newArray(size: Int): Array<PrepareRunSessionReply?> = arrayOfNulls(size)
            }

        @JvmStatic
        fun createFailure(errorCode: String?, errorMessage: String?): PrepareRunSessionReply =
            PrepareRunSessionReply(false, null, emptyList(), errorCode, errorMessage, null)
    }
}
