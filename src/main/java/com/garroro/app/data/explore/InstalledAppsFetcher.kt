/*
 * Builds the target-app picker list from launcher activities plus stored favourites. The current
 * app and blank packages are removed, duplicates are dropped by package, and the list is sorted by
 * label.
 */
package com.garroro.app.data.explore

import android.content.Intent

/**
 * 列出可选的目标应用候选：本机可启动的应用 + 已收藏且能取到标签的目标应用，
 * 去掉本应用与空白包名，按包名去重、按标签排序后产出 [TextNormalizer.Candidate]。
 */
internal class InstalledAppsFetcher(
    private val bridge: ExplorerNoteUploadBridge,
) {
    fun fetch(): List<TextNormalizer.Candidate> {
        val pm = bridge.context.packageManager
        // If the query throws, the result is an empty list instead of an error, and favourites can
        // still be listed.
        val launchable: List<Pair<String, String>> = runCatching {
            // 只收可启动应用。
            val intent =
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            pm.queryIntentActivities(intent, 0)
        }.getOrElse { emptyList() }
            .mapNotNull { ri ->
                val pkg = ri.activityInfo?.packageName ?: return@mapNotNull null
                // When loading the label fails, the package name is used as the label.
                val label = runCatching { ri.loadLabel(pm).toString() }.getOrDefault(pkg)
                pkg to label
            }

        // A favourite is kept only if its application info and label can be read, so packages that
        // cannot be resolved drop out.
        val collected: List<Pair<String, String>> =
            launchable + bridge.targetAppStore.packagesFlow.value.mapNotNull { pkg ->
                runCatching { pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString() }
                    .getOrNull()?.let { pkg to it }
            }

        // Launchable entries come before favourites and distinctBy keeps the first one, so the
        // launcher label wins for duplicate packages.
        return collected
        .asSequence()
        .filterNot { (pkg) ->
            pkg == bridge.context.packageName || pkg.isBlank()
        }
        .distinctBy { it.first }
        .sortedWith(LabelComparator())
        .map { (pkg, label) -> TextNormalizer.Candidate(packageName = pkg, label = label) }
        .toList()
    }

    /**
     * String.compareTo orders by UTF-16 char values, so it is case-sensitive and not locale-aware.
     */
    private class LabelComparator : Comparator<Pair<String, String>> {
        override fun compare(a: Pair<String, String>, b: Pair<String, String>): Int =
            a.second.compareTo(b.second)
    }
}
