package app.transfer

import java.security.KeyPair

// The session key pair takes no part in equality or hashing
data class ReceivedPackageMeta(val senderName: String, val packageName: String, val encryptedPayload: ByteArray, val sas: String?, val sessionKeyPair: KeyPair){override fun equals(other: Any?): Boolean{if(this ===other)return true;if(other !is ReceivedPackageMeta)return false; return senderName ==other.senderName &&packageName ==other.packageName &&sas ==other.sas &&encryptedPayload .contentEquals(other.encryptedPayload)}override fun hashCode(): Int{var result=senderName .hashCode();result=31 *result+packageName .hashCode();result=31 *result+(sas?.hashCode()?:0);result=31 *result+encryptedPayload .contentHashCode();return result}override fun toString(): String="ReceivedPackageMeta(senderName=$senderName, packageName=$packageName, encryptedPayload=${encryptedPayload .contentToString()}, sas=$sas, sessionKeyPair=$sessionKeyPair)"}
