/*
 * Handles Bluetooth broadcasts for nearby sharing. A found device is stored by address in the
 * channel's foundDevices map. A UUID result decides whether the device matches as a peer, may
 * store its session UUID, and completes any lookup waiting on that address. When discovery
 * finishes, runNearbyDiscovery is launched on the channel's scope. The two compat helpers read
 * parcelable extras through the typed API on Android 13 and later, and through the deprecated
 * untyped calls below that.
 */
package app.share

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.ParcelUuid
import android.os.Parcelable
import android.util.Log
import app.bluetooth.BluetoothServiceUuids
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own; every effect lands in the channel's maps, its scope or its pending
 * lookups.
 */
class BluetoothDiscoveryReceiver(private val channel: BluetoothTransferChannel) : BroadcastReceiver() {

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            BluetoothDevice.ACTION_FOUND -> {
                val device = intent.getParcelableDeviceCompat(BluetoothDevice.EXTRA_DEVICE) ?: return
                // A throwing address read is treated like a missing device, so the event is
                // dropped.
                val address = runCatching { device.address }.getOrNull() ?: return
                // Blank addresses and this fixed address are never stored in foundDevices.
                if (address.isBlank() || address == "02:00:00:00:00:00") return
                // A repeated sighting overwrites the earlier entry for the same address.
                channel.foundDevices[address] = device
                Log.d("ZhiliuShare/BT", "nearbyDiscovery: inquiry name=${channel.deviceLabel(device)}")
            }

            BluetoothDevice.ACTION_UUID -> {
                val device = intent.getParcelableDeviceCompat(BluetoothDevice.EXTRA_DEVICE) ?: return
                val address = runCatching { device.address }.getOrNull() ?: return
                // A missing extra or non-ParcelUuid entries give an empty or shorter list, so the
                // peer check still runs and a waiter still gets an answer.
                val uuids = (intent.getParcelableUuidsCompat(BluetoothDevice.EXTRA_UUID)
                    ?.mapNotNull { it as? ParcelUuid }
                    ?: emptyList())
                    .map { it.uuid }
                // Presence targets are keyed by the address with a bt_ prefix.
                val isKnownPeer = channel.presenceTargets.containsKey("bt_$address")
                val previousUuid = channel.deviceUuids[address]
                // The earlier stored UUID and the known-peer flag are passed in alongside the
                // fresh UUID list.
                val matches = BluetoothServiceUuids.isZhiliuPeer(
                    uuids,
                    BluetoothTransferChannel.DISCOVERY_UUID,
                    previousUuid,
                    isKnownPeer,
                )
                if (matches) {
                    val currentUuid = BluetoothServiceUuids.pickSessionUuid(uuids, BluetoothTransferChannel.DISCOVERY_UUID)
                    // A null pick leaves any earlier stored UUID for this address in place.
                    if (currentUuid != null) {
                        channel.deviceUuids[address] = currentUuid
                    }
                }
                // 唤醒正在等待该设备 UUID 查询结果的调用方
                synchronized(channel.pendingSdpLookups) {
                    // Removing under the lock completes each waiter at most once; a duplicate
                    // ACTION_UUID for the same address finds nothing and does nothing.
                    channel.pendingSdpLookups.remove(address)?.complete(matches)
                }
            }

            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                Log.d("ZhiliuShare/BT", "nearbyDiscovery: finished inquiry=${channel.foundDevices.size} bonded=${channel.bondedDevices.size}")
                // onReceive cannot suspend, so the follow-up discovery pass runs as a coroutine on
                // the channel's scope.
                channel.scope.launch {
                    channel.runNearbyDiscovery()
                }
            }
        }
    }
}

/**
 * Below API 33 the untyped overload is used, with its result typed by this function's return type.
 */
private fun Intent.getParcelableDeviceCompat(name: String): BluetoothDevice? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(name, BluetoothDevice::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(name)
    }

/**
 * Returns the raw array; the caller keeps only ParcelUuid entries.
 */
private fun Intent.getParcelableUuidsCompat(name: String): Array<out Parcelable>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayExtra(name, ParcelUuid::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayExtra(name)
    }
