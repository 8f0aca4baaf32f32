package app.vault

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's link to the vault component (package com.garroro.vault): whether it is installed, and
 * a bind to its service.
 */
class VaultClient(val context: Context) {
    @Volatile
    private var binder: IBinder? = null
    private var bound: ServiceConnection? = null

    fun isVaultInstalled(): Boolean =
        runCatching { context.packageManager.getPackageInfo("com.garroro.vault", 0) }.isSuccess

    /** Binds the vault's service once and waits a few seconds for it; true while bound. */
    fun ensureConnected(): Boolean {
        if (binder != null) return true
        bound?.let { runCatching { context.unbindService(it) } }
        bound = null
        val latch = CountDownLatch(1)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                binder = service
                latch.countDown()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                binder = null
            }
        }
        val intent = Intent("com.garroro.vault.IVault").setPackage("com.garroro.vault")
        bound = connection
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) return false
        latch.await(5, TimeUnit.SECONDS)
        return binder != null
    }
}
