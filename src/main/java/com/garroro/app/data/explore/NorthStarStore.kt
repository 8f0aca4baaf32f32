package com.garroro.app.data.explore

import android.content.Context
import app.di.InjectedApplication

/**
 * The explore "north star" counters: how many skill runs were started from explore (prefs
 * `explorer_north_star`). [cache] holds the start time of each run still counted, so a launch that
 * is rejected can take its count back; callers hold [lock] around a read-modify-write.
 */
class NorthStarStore(context: InjectedApplication) {

    data class Stats(val started: Int = 0)

    val lock = Any()

    val cache: MutableMap<String, Long> = HashMap()

    private val prefs = context.getSharedPreferences("explorer_north_star", Context.MODE_PRIVATE)

    fun loadStats(): Stats = Stats(started = prefs.getInt(KEY_STARTED, 0))

    fun saveStats(stats: Stats) {
        prefs.edit().putInt(KEY_STARTED, stats.started).apply()
    }

    private companion object {
        const val KEY_STARTED = "started"
    }
}
