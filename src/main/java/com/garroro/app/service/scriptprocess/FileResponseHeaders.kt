package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

/**
 * An HTTP response sent back over [IHttpSink]: status, header names and values (same order), and
 * the body as the read end of a pipe with its length; -1 and no body for errors.
 */
class FileResponseHeaders(
    val status: Int,
    val headerNames: Array<String>,
    val headerValues: Array<String>,
    val body: ParcelFileDescriptor?,
    val bodyLength: Long,
) : Parcelable {

    override fun describeContents(): Int = if (body != null) Parcelable.CONTENTS_FILE_DESCRIPTOR else 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeStringArray(headerNames)
        dest.writeStringArray(headerValues)
        dest.writeParcelable(body, flags)
        dest.writeLong(bodyLength)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileResponseHeaders> = object : Parcelable.Creator<FileResponseHeaders> {
            override fun createFromParcel(parcel: Parcel): FileResponseHeaders = FileResponseHeaders(
                parcel.readInt(),
                parcel.createStringArray() ?: emptyArray(),
                parcel.createStringArray() ?: emptyArray(),
                parcel.readParcelable(ParcelFileDescriptor::class.java.classLoader),
                parcel.readLong(),
            )

            override fun newArray(size: Int): Array<FileResponseHeaders?> = arrayOfNulls(size)
        }
    }
}
