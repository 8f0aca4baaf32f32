/*
 * Queries the package manager for activities with the MAIN action and LAUNCHER category. It turns
 * them into LaunchableApp entries and publishes the list into viewModel.apps.
 */
package app.ui.screen

import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** 查询带 LAUNCHER 入口的应用，按包名去重、按名称排序后写入状态。 */
internal class LoadLaunchableAppsCoroutine(
    private val viewModel: ExploreMapViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /** Launched by [ExploreMapLoadEffect] on the IO dispatcher. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val intent = android.content.Intent(android.content.Intent.ACTION_MAIN)
            .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
        val pm = viewModel.context.getPackageManager()
        // A failing query is treated as no results, so apps is set to an empty list rather than
        // left unchanged.
        val queried = runCatching {
            pm.queryIntentActivities(intent, 0)
        }.getOrNull().orEmpty()
        // distinctBy keeps the first activity per package, so an app with two launcher entries
        // appears once, under the first entry's label.
        val parsed = queried.map { resolve ->
            ExploreMapViewModel.LaunchableApp(
                packageName = resolve.activityInfo.packageName,
                label = resolve.loadLabel(pm).toString()
            )
        }.distinctBy { it.packageName }
            .sortedWith { left, right -> left.label.lowercase(Locale.getDefault()).compareTo(right.label.lowercase(Locale.getDefault())) }
        // The label sort lowercases with the default locale.
        viewModel.apps.value = parsed
    }
}
