package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

/**
 * Reply of a stream capture over [StreamSink]: code 0 with the image format, size, byte length,
 * write token and the read end of the pipe; otherwise a code with its detail (e.g. "DENIED").
 */
class ScriptSessionHandle(
    val code: Int,
    val detail: String,
    val format: String,
    val width: Int,
    val height: Int,
    val length: Long,
    val token: Int,
    val descriptor: ParcelFileDescriptor?,
) : Parcelable {

    override fun describeContents(): Int = if (descriptor != null) Parcelable.CONTENTS_FILE_DESCRIPTOR else 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(detail)
        dest.writeString(format)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeLong(length)
        dest.writeInt(token)
        dest.writeParcelable(descriptor, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScriptSessionHandle> = object : Parcelable.Creator<ScriptSessionHandle> {
            override fun createFromParcel(parcel: Parcel): ScriptSessionHandle = ScriptSessionHandle(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readParcelable(ParcelFileDescriptor::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<ScriptSessionHandle?> = arrayOfNulls(size)
        }
    }
}
