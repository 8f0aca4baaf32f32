package runtime

import android.app.Application
import android.util.Log
import logging.LogHelper
import org.lormerex.lormerex.core.pref.Pref
import org.lormerex.lormerex.theme.ThemeColorManager
import org.lormerex.lormerex.util.ViewUtils
import org.lormerex.lormerex6.R

/**
 * Start-up of the upstream runtime's UI libraries (theme colours, toasts, night mode). R8 had
 * merged these functions into GifDataEncoder's companion (runtime/GifDrawableEncoder.kt, a copy
 * of a library class that is not built); they are the app's own and live here.
 */
object UpstreamLibraryInit {
    @JvmStatic
    fun initLibraries(
        application: Application
    ) {
        // Each library gets its own try, so one failing or missing class never stops the
        // others.
        try {
            // Kotlin objects keep their singleton in the static INSTANCE field, hence
            // get(null).
            val inst = ThemeColorManager::class.javaObjectType.getField("INSTANCE").get(null)
            ThemeColorManager::class.javaObjectType.getMethod("init").invoke(inst)
            Log.i("AutoJs6UpstreamInit", "ThemeColorManager.init() ok")
        } catch (e: ClassNotFoundException) {
            Log.w("AutoJs6UpstreamInit", "ThemeColorManager not on classpath (skip)")
        } catch (e: Throwable) {
            LogHelper.logWithPrefix("ThemeColorManager.init() skipped: ", e.message, "AutoJs6UpstreamInit")
        }
        try {
            // Looked up by name so the app still runs when Toaster is absent; init is static,
            // hence invoke(null, ...).
            Class.forName("com.hjq.toast.Toaster")
                .getMethod("init", Application::class.java)
                .invoke(null, application)
            Log.i("AutoJs6UpstreamInit", "Toaster.init(Application) ok")
        } catch (e: ClassNotFoundException) {
            Log.w("AutoJs6UpstreamInit", "Toaster not on classpath (skip)")
        } catch (e: Throwable) {
            LogHelper.logWithPrefix("Toaster.init skipped: ", e.message, "AutoJs6UpstreamInit")
        }
        try {
            // Runs before the mode is read; if it throws, the whole night-mode setup below is
            // skipped.
            applyAutoNightModeFix()
            val viewUtils = ViewUtils::class.java.getField("INSTANCE").get(null)
            val viewUtilsClass = viewUtils!!.javaClass
            // Auto night mode gives FOLLOW; otherwise a stored night-mode pref gives NIGHT or
            // DAY; with no stored pref, NULL.
            val newMode = if (viewUtilsClass.getMethod("isAutoNightModeEnabled").invoke(viewUtils) as Boolean) {
                ViewUtils.MODE::class.java.getField("FOLLOW").get(null)
            } else if (Pref::class.java
                    .getMethod("containsKey", Int::class.javaPrimitiveType)
                    .invoke(
                        null,
                        R.string::class.java
                            .getField("key_night_mode_enabled")
                            .getInt(null)
                    ) as Boolean
            ) {
                if (viewUtilsClass.getMethod("isNightModeEnabled").invoke(viewUtils) as Boolean) {
                    ViewUtils.MODE::class.java.getField("NIGHT").get(null)
                } else {
                    ViewUtils.MODE::class.java.getField("DAY").get(null)
                }
            } else {
                ViewUtils.MODE::class.java.getField("NULL").get(null)
            }
            // Applied even when the mode is NULL.
            viewUtilsClass.getMethod("setDefaultNightMode", ViewUtils.MODE::class.java).invoke(viewUtils, newMode)
            Log.i("AutoJs6UpstreamInit", "ViewUtils.setDefaultNightMode($newMode) ok")
        } catch (e: ClassNotFoundException) {
            LogHelper.logWithPrefix("ViewUtils night mode setup skipped (class missing): ", e.message, "AutoJs6UpstreamInit")
        } catch (e: Throwable) {
            LogHelper.logWithPrefix("setUpDefaultNightMode skipped: ", e.message, "AutoJs6UpstreamInit")
        }
    }

    /**
     * Calls `dysfunctionIfNeeded()` on the companion of [ViewUtils.AutoNightMode] by reflection,
     * reading the companion from the `Companion` field or, failing that, from its `INSTANCE` field.
     */
    @JvmStatic
    fun applyAutoNightModeFix() {
        val nm = ViewUtils.AutoNightMode::class.java

        // When there is no Companion field, the INSTANCE field is tried; a missing INSTANCE
        // field throws NoSuchFieldException to the caller.
        val companionInstance: Any? = try {
            val companionClass = nm.getField("Companion").get(null)
            companionClass
        } catch (e: NoSuchFieldException) {
            val fallback = ViewUtils.AutoNightMode.Companion::class.javaObjectType
            fallback.getField("INSTANCE").get(null)
        }

        // A null companion throws NullPointerException here; initLibraries catches it as
        // Throwable.
        val companionClass = companionInstance!!.javaClass
        companionClass.getMethod("dysfunctionIfNeeded").invoke(companionInstance)
    }
}
