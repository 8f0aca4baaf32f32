/*
 * Keeps the set of favourite target packages in private SharedPreferences and mirrors it in a
 * StateFlow. Both mutators trim the input, skip the write when the set would not change, and then
 * save a fresh HashSet copy before publishing the new set.
 */
package com.garroro.app.data.explore

import android.content.Context
import app.di.InjectedApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 收藏的目标应用包名集合：持久化在 SharedPreferences 中，并以 StateFlow 对外暴露。
 */
class TargetAppsStore(context: InjectedApplication) {

    private val prefs =
        context.getSharedPreferences("explorer_target_apps", Context.MODE_PRIVATE)

    /**
     * On load, entries are trimmed and blank ones dropped; a null stored set becomes empty.
     */
    private val selectedPackages =
        MutableStateFlow(
            HashSet(
                prefs
                    .getStringSet("packages", emptySet<String>())
                    .orEmpty(),
            )
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .toSet(),
        )

    val packagesFlow: StateFlow<Set<String>> = selectedPackages.asStateFlow()

    /** 记录一个目标应用包名（去除首尾空白，空串忽略）。 */
    fun addPackage(packageName: String) {
        val pkg = packageName.trim()
        if (pkg.isEmpty()) return
        val current = selectedPackages.value
        val next = current + pkg
        // Adding a package that is already present leaves both the preferences and the flow
        // untouched.
        if (next == current) return
        // apply() writes asynchronously, but the flow value updates right away.
        prefs.edit().putStringSet("packages", HashSet(next)).apply()
        selectedPackages.value = next
    }

    /** 移除一个目标应用包名（应用卡片长按后「清除」）。 */
    fun removePackage(packageName: String) {
        val current = selectedPackages.value
        val next = current - packageName.trim()
        if (next == current) return
        prefs.edit().putStringSet("packages", HashSet(next)).apply()
        selectedPackages.value = next
    }

    /**
     * The argument is matched as given, without trimming.
     */
    fun isPackageSelected(packageName: String): Boolean = packageName in selectedPackages.value
}
