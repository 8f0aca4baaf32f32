/*
 * Adapts several unrelated one-argument callbacks to a single Function1 type. The variant chooses
 * the behaviour, and the two captured values first and second feed it. Each branch casts the
 * captured values and the argument to the types it expects. A variant paired with the wrong values
 * therefore fails with a ClassCastException only when invoked. Variants 0 to 6 each handle one
 * case, and every other variant handles a screenshot result.
 */
package com.garroro.app.data.explore

import android.graphics.Bitmap
import android.util.Log
import app.ui.screen.DeviceMgmtDevice
import androidx.compose.runtime.MutableState
import app.scrollstep.internal.ScreenCapture
import com.garroro.app.engine.IsolatedRhinoNpmHost
import com.garroro.app.service.scriptprocess.NpmModuleSink
import java.util.HashMap
import org.lormerex.lormerex.core.storage.LocalStorage
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.toast.Toast
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

class DispatchingFunction1
constructor(
    private val first: Any?,
    private val second: Any?,
    private val variant: Int
) : Function1<Any?, Any?> {
  public override operator fun invoke(line: Any?): Any? {
    when {
      // For example, if first maps stateId "s1" to group "g" and second maps "g" to 3, the result
      // is 3. A missing group or rank gives Integer.MAX_VALUE.
      variant == 0 -> {
        val it: ExplorerScanGraphStore.Node2 = line as ExplorerScanGraphStore.Node2
        val group: kotlin.String? = (first as HashMap<kotlin.String,kotlin.String>).get(it.stateId)
        val rank: Int? = if(group != null) (second as HashMap<kotlin.String,kotlin.Int>).get(group) else null
        return if(rank != null) rank
            else Integer.MAX_VALUE
      }
      variant == 1 -> {
        val t: NpmModuleSink = line as NpmModuleSink
        return IsolatedRhinoNpmHost.listDirOn(first as kotlin.String, second as kotlin.String, t)
      }
      // Stores the device's id in the state when the argument is true, and clears it to null
      // otherwise.
      variant == 2 -> {
        val gated: Boolean = line as Boolean
        val newValue: kotlin.String? = if(gated) (first as DeviceMgmtDevice).id else null
        (second as MutableState<kotlin.String?>).value = newValue
        return Unit
      }
      variant == 3 -> {
        val storage: LocalStorage = line as LocalStorage
        return StorageNativeObject.Getter.h(first, second, storage)
      }
      variant == 4 -> {
        return Arrayx.Proto.c(first as ScriptRuntime, second as Scriptable, line as Array<Any?>)
      }
      variant == 5 -> {
        return RhinoUtils.v(first as Scriptable, second as ScriptableObject, line as Context)
      }
      variant == 6 -> {
        val args: Array<Any?> = line as Array<Any?>
        val it: Array<Any?> = first as Array<Any?>
        return Toast.Companion.d(second as ScriptRuntime, it, args)
      }
      else -> {
        // Reached by any variant other than 0 to 6. A null bitmap means the screenshot failed, so
        // the same action goes to the MediaProjection capture with second as the Android context.
        val bitmap: Bitmap? = line as Bitmap?
        val action: Function2<Any?, Any?, Any?> = first as Function2<Any?, Any?, Any?>
        if(bitmap != null) {
          Log.d("StepScroll-Capture", "takeScreenshot success")
          action.invoke(bitmap, null)
        } else {
          Log.i("StepScroll-Capture", "takeScreenshot failed, trying MediaProjection")
          ScreenCapture.mediaProjectionCapture(action, second as android.content.Context)
        }
        return Unit
      }
    }
  }
}
