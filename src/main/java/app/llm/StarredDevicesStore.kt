package app.llm

import android.content.Context

/** The starred device ids of device management, in the "device_mgmt_prefs" preferences file. */
class StarredDevicesStore(val context: Context) {
    fun save(ids: Set<String>) {
        context.getSharedPreferences("device_mgmt_prefs", Context.MODE_PRIVATE)
            .edit()
            .putStringSet("starredDevices", ids)
            .apply()
    }
}
