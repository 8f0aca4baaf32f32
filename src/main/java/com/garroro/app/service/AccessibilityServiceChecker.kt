/*
 * Reports whether one specific accessibility service is enabled. It first parses the secure
 * ENABLED_ACCESSIBILITY_SERVICES setting. If that finds no match, it asks AccessibilityManager for
 * its list of enabled services. Both paths reduce each entry to a package and class pair and pass
 * it to ServiceMatcher.matches, together with the caller's package name and the fixed target
 * class. The object holds no state, so calls need no particular order.
 */
package com.garroro.app.service

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import util.ServiceMatcher

object AccessibilityServiceChecker {
    /**
     * Fully qualified class name being looked for. It is passed unchanged as the last argument to
     * ServiceMatcher.matches.
     */
    private const val TARGET_SERVICE = "org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher"

    fun isUsherServiceEnabled(context: Context): Boolean {
        val packageName = context.packageName
        val enabledServicesSetting = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )
        // The setting path runs only when both names are non-blank. Otherwise control falls
        // straight through to the AccessibilityManager query.
        if (!packageName.isBlank() && !TARGET_SERVICE.isBlank()) {
            // A missing setting becomes the empty string, and a literal "null" value is treated
            // the same as empty. Both give an empty list.
            val setting = enabledServicesSetting?.trim() ?: ""
            // Split the colon-separated setting into "package/class" entries
            val enabledServices: List<String> = if (setting.isNotEmpty() && !setting.equals("null", ignoreCase = true)) {
                val entries = ArrayList<String>()
                var index = 0
                while (index < setting.length) {
                    // Skips runs of colons, so the empty entry in "a/b::c/d" produces nothing.
                    while (index < setting.length && setting[index] == ':') {
                        index++
                    }
                    if (index >= setting.length) {
                        break
                    }
                    val slash = setting.indexOf('/', index)
                    if (slash >= 0) {
                        // An entry ends at the first colon after its slash, so any colon before
                        // the slash stays in the entry. For "p/.S:q/.T" the first pass yields
                        // "p/.S" and index moves to the 'q'.
                        val separator = setting.indexOf(':', slash + 1)
                        val entry = setting.substring(index, if (separator < 0) setting.length else separator).trim()
                        if (entry.isNotEmpty()) {
                            entries.add(entry)
                        }
                        index = if (separator < 0) setting.length else separator + 1
                        continue
                    }
                    // When no slash is left, the remainder up to the next colon is kept as a final
                    // entry and the loop ends.
                    val entry = setting.substring(index).trim().substringBefore(':')
                    if (entry.isNotEmpty()) {
                        entries.add(entry)
                    }
                    break
                }
                entries
            } else {
                emptyList()
            }
            for (rawService in enabledServices) {
                val token = rawService.trim()
                val slash = token.indexOf('/')
                // Package and class of the entry; a class starting with '.' is relative to the package
                val component: Pair<String, String>? = if (slash > 0 && slash < token.lastIndex) {
                    var servicePackage = token.substring(0, slash)
                    var serviceClass = token.substring(slash + 1)
                    if (servicePackage.isNotEmpty() && serviceClass.isNotEmpty()) {
                        // A colon left in the package part by the splitter cuts the package off at
                        // that point.
                        val colon = servicePackage.indexOf(':')
                        if (colon >= 0) {
                            servicePackage = servicePackage.substring(0, colon)
                        }
                        if (servicePackage.isNotEmpty()) {
                            // For example, "com.a/.Svc" becomes the package "com.a" and the class
                            // "com.a.Svc".
                            if (serviceClass.startsWith(".")) {
                                serviceClass = servicePackage + serviceClass
                            }
                            servicePackage to serviceClass
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Returns on the first match. If no entry matches, control falls through to the
                // manager check.
                if (component != null && ServiceMatcher.matches(component.first, component.second, packageName, TARGET_SERVICE)) {
                    return true
                }
            }
        }
        // If the manager is missing or has the wrong type, the safe call and orEmpty give an empty
        // list, so the result is false.
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return try {
            val enabledAccessibilityServices = manager?.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK
            ).orEmpty()
            // An entry whose resolveInfo, serviceInfo, package or class is missing or blank counts
            // as non-matching instead of throwing.
            enabledAccessibilityServices.any { info ->
                val serviceInfo = info.resolveInfo?.serviceInfo ?: return@any false
                val pkg = serviceInfo.packageName ?: return@any false
                val cls = serviceInfo.name ?: return@any false
                if (pkg.isBlank() || cls.isBlank()) return@any false
                ServiceMatcher.matches(pkg, cls, packageName, TARGET_SERVICE)
            }
        } catch (e: Throwable) {
            // Any throwable from the query or from matching is reported as not enabled.
            false
        }
    }
}
