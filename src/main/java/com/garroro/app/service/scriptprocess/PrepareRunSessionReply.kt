package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.Parcelable

/**
 * Reply of [IScriptProcessService.prepareRunSession]: the unpacked session directory and its script
 * entries, or a failure code with its message. [mainScriptPath] is set only when the main script is
 * kept off disk.
 */
data class PrepareRunSessionReply(
    val success: Boolean,
    val sessionDir: String?,
    val entries: List<String>?,
    val errorCode: String?,
    val errorMessage: String?,
    val mainScriptPath: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(sessionDir)
        dest.writeStringList(entries)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
        dest.writeString(mainScriptPath)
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
            PrepareRunSessionReply(false, null, null, errorCode, errorMessage, null)
    }
}
