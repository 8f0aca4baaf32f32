/*
 * Works out which runtime permissions the share feature needs on the running API level and checks
 * whether they are granted. The base set holds Bluetooth connect and advertise from API 31 and
 * nearby Wi-Fi from API 33. The request list adds notification posting from API 33. Scanning
 * separately needs Bluetooth connect and scan from API 31, plus either location permission on
 * every level. describeState gathers all of these into one compact log line.
 */
package app.share

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionUtils {
    fun getRequiredPermissions(): Array<String> {
        return mutableSetOf<String>().apply {
            addAll(getBasePermissions())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) add(Manifest.permission.POST_NOTIFICATIONS)
        }.toTypedArray()
    }

    fun Context.hasAll(permissions: Array<String>): Boolean {
        return permissions.all { hasPermission(it) }
    }

    fun hasBluetoothConnect(context: Context): Boolean {
        // Before API 31 these Bluetooth permissions are not runtime permissions, so the check
        // passes outright.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || context.hasAll(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
    }

    fun hasLocationPermission(context: Context): Boolean {
        return context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
            context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasBluetoothScan(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || context.hasAll(arrayOf(Manifest.permission.BLUETOOTH_SCAN))
    }

    fun hasScanPermissions(context: Context): Boolean {
        // Example: on API 30 with only coarse location granted this is true; on API 31 both
        // Bluetooth permissions must also be granted.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (hasBluetoothConnect(context) && hasBluetoothScan(context))) && hasLocationPermission(context)
    }

    fun Context.hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun isLocationEnabled(context: Context): Boolean {
        // If no location service can be obtained, the result is true.
        return context.getSystemService(LocationManager::class.java)?.isLocationEnabled ?: true
    }

    fun describeState(context: Context): String {
        val requested = getBasePermissions().toSet()
        // Insertion-ordered sets merge duplicates, so a permission in both groups is reported
        // once, at its first position.
        val relevant = requested.plus(
            mutableSetOf<String>().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_SCAN)
            }
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        ).plus(
            mutableSetOf<String>().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) add(Manifest.permission.NEARBY_WIFI_DEVICES)
            }
        ).toList()
        if (relevant.isEmpty()) return "api=${Build.VERSION.SDK_INT} runtimePerms=none"
        // Each name is cut to the text after its last dot and tagged G or D. On API 33 with only
        // scan denied this reads api=33 locOn
        // BLUETOOTH_CONNECT=G,BLUETOOTH_ADVERTISE=G,NEARBY_WIFI_DEVICES=G,BLUETOOTH_SCAN=D,ACCESS_FINE_LOCATION=G,ACCESS_COARSE_LOCATION=G.
        return "api=${Build.VERSION.SDK_INT} ${if (isLocationEnabled(context)) "locOn" else "locOff"} " +
            relevant.joinToString(separator = ",") { permission ->
                val granted = context.hasPermission(permission)
                buildString {
                    append(permission.substringAfterLast('.'))
                    append('=')
                    append(if (granted) 'G' else 'D')
                }
            }
    }

    fun getBasePermissions(): Array<String> {
        return mutableSetOf<String>().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_ADVERTISE)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) add(Manifest.permission.NEARBY_WIFI_DEVICES)
        }.toTypedArray()
    }
}
