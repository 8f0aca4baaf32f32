/*
 * Keeps one record per peer (hashed channel secret, name, role, creation time) in an encrypted
 * preferences file, or in a plain private file of the same name when the encrypted one cannot be
 * opened. rememberChannel derives the stored secret and writes all four entries under keys built
 * by channelKey, and listChannels finds peers through their secret keys and loads each with
 * loadChannel, newest first. Listing and writing hold the instance lock, but a direct loadChannel
 * call does not.
 */
package com.garroro.app.data.explore

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.di.InjectedApplication
import java.security.MessageDigest
import java.util.Base64

class ExploreChannelStore(context: InjectedApplication) {
    /**
     * Any exception while getting the master key or opening the encrypted file falls through to
     * getOrElse, so the store still works, without encryption.
     */
    val prefs: SharedPreferences = runCatching {
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC).let { masterKey ->
            EncryptedSharedPreferences.create(
                "explore_channels",
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }.getOrElse {
        Log.w("ZhiliuExplore/Channel", "encrypted prefs unavailable, using private store")
        context.getSharedPreferences("explore_channels", Context.MODE_PRIVATE)
    }

    data class Channel(
        val peerKey: String,
        val peerName: String,
        val role: String,
        val secret: String,
        val createdAt: Long
    )

    fun listChannels(): List<Channel> =
        synchronized(this) {
            /**
             * Peers are found only through their secret entries, and only the fixed prefix and
             * suffix are stripped, so channel.a.b.secret yields peer a.b.
             */
            prefs.all.keys
                .filter { it.startsWith("channel.") && it.endsWith(".secret") }
                .map { key ->
                    key.removePrefix("channel.").removeSuffix(".secret")
                }
                .distinct()
                .mapNotNull(::loadChannel)
                .sortedWith(compareByDescending { it.createdAt })
        }

    fun loadChannel(peerKey: String): Channel? {
        val keySecret = channelKey(peerKey, "secret")
        val secret = prefs.getString(keySecret, null) ?: return null
        // A value written by rememberChannel is 43 characters (32 digest bytes in unpadded
        // base64), so this drops only shorter values, and listChannels then skips that peer.
        if (secret.length < 40) return null

        return Channel(
            peerKey = peerKey,
            peerName = prefs.getString(channelKey(peerKey, "name"), null) ?: "",
            role = prefs.getString(channelKey(peerKey, "role"), "explorer") ?: "explorer",
            secret = secret,
            createdAt = prefs.getLong(channelKey(peerKey, "at"), 0L)
        )
    }

    fun rememberChannel(peerKey: String, peerName: String, role: String, channelSecret: ByteArray) {
        val secret = Base64.getUrlEncoder().withoutPadding().encodeToString(
            MessageDigest.getInstance("SHA-256").run {
                update(channelSecret)
                update("zhiliu-explore-channel-v1".toByteArray(Charsets.UTF_8))
                digest()
            }
        )
        // This uses the same 40-character bar as loadChannel. A blank peer key would produce keys
        // like channel..secret, so it is refused.
        if (peerKey.isBlank() || secret.length < 40) return
        synchronized(this) {
            prefs.edit()
                .putString(channelKey(peerKey, "secret"), secret)
                .putString(channelKey(peerKey, "name"), peerName)
                .putString(channelKey(peerKey, "role"), role)
                .putLong(channelKey(peerKey, "at"), System.currentTimeMillis())
                .apply()
        }
        Log.i("ZhiliuExplore/Channel", "channelRemembered peer=" + peerKey + " role=" + role)
    }

    companion object {
        fun channelKey(peerKey: String, suffix: String) = "channel.$peerKey.$suffix"
    }
}
