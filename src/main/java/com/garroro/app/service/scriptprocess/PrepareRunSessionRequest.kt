/*
 * Parcelable request that carries the identifiers, the file path, the hashes and the optional key
 * share needed to prepare a run session. The parcel constructor reads the fields in the same order
 * that writeToParcel writes them. The CREATOR companion rebuilds requests from a parcel by calling
 * that constructor.
 */
package com.garroro.app.service.scriptprocess

import android.os.Parcel
import android.os.Parcelable

data class PrepareRunSessionRequest(
    val requestId: String,
    val runSessionId: String,
    val appId: String,
    val packageIdHex: String,
    val encFileAbsolutePath: String,
    val pkgHeadHash: String,
    val stepTicketWire: String,
    val chainId: String?,
    val protectionLevelWire: String?,
    val ephemeralServerShare: ByteArray? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later field. If any of the first seven strings reads as null, this throws
     * IllegalArgumentException. chainId and protectionLevelWire may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: throw IllegalArgumentException("requestId required"),
        parcel.readString() ?: throw IllegalArgumentException("runSessionId required"),
        parcel.readString() ?: throw IllegalArgumentException("appId required"),
        parcel.readString() ?: throw IllegalArgumentException("packageIdHex required"),
        parcel.readString() ?: throw IllegalArgumentException("encFileAbsolutePath required"),
        parcel.readString() ?: throw IllegalArgumentException("pkgHeadHash required"),
        parcel.readString() ?: throw IllegalArgumentException("stepTicketWire required"),
        parcel.readString(),
        parcel.readString(),
        parcel.createByteArray()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(runSessionId)
        parcel.writeString(appId)
        parcel.writeString(packageIdHex)
        parcel.writeString(encFileAbsolutePath)
        parcel.writeString(pkgHeadHash)
        parcel.writeString(stepTicketWire)
        parcel.writeString(chainId)
        parcel.writeString(protectionLevelWire)
        // writeByteArray marks a null array separately, so createByteArray in the parcel
        // constructor returns null, not an empty array, when no share was set.
        parcel.writeByteArray(ephemeralServerShare)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unpacking looks up. It only delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PrepareRunSessionRequest> {
        override fun createFromParcel(parcel: Parcel): PrepareRunSessionRequest {
            return PrepareRunSessionRequest(parcel)
        }

        override fun newArray(size: Int): Array<PrepareRunSessionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
