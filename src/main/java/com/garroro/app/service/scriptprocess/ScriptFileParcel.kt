/*
 * A Parcelable record that carries a status, detail text, path, optional file descriptor,
 * deadline, forced flag and exit code across processes. writeToParcel and ParcelCreator must keep
 * the same field order, because the parcel holds values by position only.
 */
package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

class ScriptFileParcel(
    val status: Int,
    val detail: String,
    val path: String,
    val descriptor: ParcelFileDescriptor?,
    val deadlineMillis: Long,
    val forced: Boolean,
    val exitCode: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(detail)
        dest.writeString(path)
        dest.writeParcelable(descriptor, flags)
        dest.writeLong(deadlineMillis)
        // The boolean is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (forced) 1 else 0)
        dest.writeInt(exitCode)
    }

    companion object {
        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ScriptFileParcel> {
        override fun createFromParcel(parcel: Parcel): ScriptFileParcel {
            // A null written for detail or path comes back as an empty string, so neither field is
            // null on the receiving side.
            return ScriptFileParcel(
                status = parcel.readInt(),
                detail = parcel.readString().orEmpty(),
                path = parcel.readString().orEmpty(),
                descriptor = parcel.readParcelable<ParcelFileDescriptor>(ParcelFileDescriptor::class.java.classLoader),
                deadlineMillis = parcel.readLong(),
                forced = parcel.readInt() != 0,
                exitCode = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ScriptFileParcel?> = arrayOfNulls(size)
    }
}
