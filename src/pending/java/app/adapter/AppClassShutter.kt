/*
 * Decides, as Rhino's ClassShutter, whether scripts may see a class by its full name, logging and
 * reporting each refusal. The same object also implements several unrelated single-method
 * interfaces, each a plain delegation, with the constructor's kind choosing only the dialog click
 * route. The allow and deny sets, prefix lists and debug flag are all read from
 * ClassShutterInstaller on each call.
 */
package app.adapter

import C1.D_2
import C1.Y_2
import C1.w0_2
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import app.checks.RangeChecks
import app.runtime.ComposeHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.b_2
import com.stardust.lormerex.core.internal.Functions
import java.net.HttpURLConnection
import java.net.URL
import org.lormerex.lormerex.ui.project.BuildActivity
import org.lormerex.lormerex.ui.settings.LauncherIconPreference
import org.lormerex.lormerex.util.ViewUtils
import org.mozilla.javascript.ClassShutter
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.typedarrays.NativeArrayBuffer
import org.mozilla.javascript.typedarrays.NativeInt16Array
import org.mozilla.javascript.typedarrays.NativeTypedArrayView
import org.mozilla.javascript.typedarrays.NativeUint8Array
import uc.w_2

class AppClassShutter(private val kind: Int) : ClassShutter,
    Functions.VoidFunc2<View, PorterDuff.Mode>,
    MaterialDialog.l_2,
    D_2,
    NativeTypedArrayView.TypedArrayConstructable,
    NativeTypedArrayView.RealThis,
    w_2 {
    override fun a(v: View, insets: w0_2): w0_2 = ViewUtils.b(v, insets)
    override fun b(url: URL): HttpURLConnection = url.openConnection() as HttpURLConnection
    override fun call(t: View, value: PorterDuff.Mode) { Y_2.d_2.j(t, value) }
    override fun construct(p0: NativeArrayBuffer, p1: Int, p2: Int): NativeInt16Array = NativeInt16Array(p0, p1, p2)
    override fun onClick(
        dialog: MaterialDialog,
        which: b_2
    ) {
        // Kind 5 routes the click to the build screen handler; every other kind goes to the
        // launcher icon preference handler.
        when (kind) {
            5 -> BuildActivity.J(dialog, which)
            else -> LauncherIconPreference.p(dialog, which)
        }
    }

    override fun realThis(p0: Scriptable): NativeUint8Array = NativeUint8Array.o0(p0)

    /**
     * 类可见性过滤。
     *
     * 白名单类直接放行；拒绝名单中的类拦截并上报。
     * 调试开启时匹配网络前缀的类放行；其余匹配拒绝前缀的类拦截并上报，未匹配的放行。
     */
    override fun visibleToScripts(fullClassName: String?): Boolean {
        // A null name is refused before any list is consulted.
        fullClassName ?: return false
        // Exact-name allowances win over everything, including denied prefixes that would
        // otherwise match.
        if (fullClassName in ClassShutterInstaller.ALLOWED_APP_CLASSES ||
            fullClassName in ClassShutterInstaller.ALLOWED_NET_CLASSES) return true
        // Exact-name denial is checked before the debug branch, so debug mode never reopens a
        // class named here.
        if (fullClassName in ClassShutterInstaller.DENIED_CLASSES) {
            Log.w(TAG, "reflect.blocked class=$fullClassName")
            // Reporting happens only when a ComposeHelper instance exists; the log line is written
            // either way.
            ComposeHelper.instance?.invoke("reflect.blocked", "class=${k9.v_2.G0(80, fullClassName)}")
            return false
        }
        // The flag is read on every call, so toggling debug mode affects later lookups without
        // reinstalling the shutter.
        val isDebug = ClassShutterInstaller.debugMode.value
        if (isDebug) {
            // Matching is case-sensitive; in debug mode a class matching both a network prefix and
            // a denied prefix is allowed, because this check runs first.
            val isSensitive = ClassShutterInstaller.NETWORK_PACKAGE_PREFIXES.any { fullClassName.startsWith(it, false) }
            if (isSensitive) {
                return true
            }
        }
        // Outside the cases above, a case-sensitive prefix match against the denied packages
        // refuses the class.
        val isDenied = ClassShutterInstaller.DENIED_PACKAGE_PREFIXES.any { fullClassName.startsWith(it, false) }
        if (isDenied) {
            Log.w(TAG, "reflect.blocked class=$fullClassName")
            ComposeHelper.instance?.invoke("reflect.blocked", "class=${k9.v_2.G0(80, fullClassName)}")
            return false
        }
        // Names matching no list or prefix default to visible.
        return true
    }

    companion object {
        private const val TAG = "SampleClassShutter"
        fun illegalState(s: String) = D7.p_2.a(IllegalStateException(s))
        fun newStringBuilder(i: Int, s: String) = StringBuilder(i).append(s)
        fun concatStrings(s: String, s1: String, s2: String, s3: String, s4: String) =
            StringBuilder(s).append(s1).append(s2).append(s3).append(s4)
        fun noop(): Unit { }
        fun checkAll(i: Int, i1: Int, i2: Int, i3: Int, i4: Int) { RangeChecks.check(i); RangeChecks.check(i1); RangeChecks.check(i2); RangeChecks.check(i3); RangeChecks.check(i4) }
        /**
         * When i equals i1 the second put overwrites the first, leaving one entry holding s1.
         */
        fun putPair(i: Int, m: HashMap<Int, String>, s: String, i1: Int, s1: String) { m.put(i, s); m.put(i1, s1) }
        fun dismissDialog(d: MaterialDialog, s: String, w: b_2, s1: String) { d.dismiss() }
    }
}
