/*
 * Groups small string-building helpers, a Compose group step, a capability probe and a dialog
 * button callback. get reports whether a gainmap decode workaround is needed: only on SDK 34, it
 * tries to copy a 1x1 ALPHA_8 bitmap to HARDWARE config and answers true when that copy returns
 * null. onClick forwards dialog button presses to PluginCenterFragment.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.lormerex.lormerex.core.plugin.center.PluginCenterFragment;

import app.ui.screen.AiChatViewModel;

public final class GainmapWorkaround implements MaterialDialog.SingleButtonCallback, I3.g_2 {
    /**
     * Accepts only 1 to 4: 1 gives runtime, 2 build, 3 system and 4 embedded; any other value
     * reaches throw null, which raises NullPointerException.
     */
    public static String labelOf(int i) {
        if (i != 1 && i != 2 && i != 3 && i != 4) {
            throw null;
        }
        return i != 1 ? i != 2 ? i != 3 ? "embedded" : "system" : "build" : "runtime";
    }

    /**
     * Appends to the given builder, so the returned string also holds whatever the builder already
     * contained.
     */
    public static String appendClassName(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
        return sb.toString();
    }

    public static String concatFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    /**
     * Works like concatFour but leaves the builder filled without building a string.
     */
    public static void appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * Closes the current replace group, opens one keyed by i, and reports whether viewModel
     * differs from the value the composer remembered at this slot.
     */
    public static boolean applyAndTest(androidx.compose.runtime.Composer composer, int i, AiChatViewModel viewModel) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(i);
        return composer.changed(viewModel);
    }

    @Override // I3.g_2
    public Object get() {
        int i = Build.VERSION.SDK_INT;
        boolean needsWorkaround = false;
        if (i == 34) {
            // The source bitmap is recycled right after the copy attempt and the copy after
            // logging; other SDK levels return false without allocating anything.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            Bitmap hardwareCopy = bitmap.copy(Bitmap.Config.HARDWARE, false);
            bitmap.recycle();
            if (hardwareCopy == null) {
                needsWorkaround = true;
            }
            // Level 2 is VERBOSE, so the result is logged only when verbose logging is enabled for
            // this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
            }
            if (hardwareCopy != null) {
                hardwareCopy.recycle();
            }
        }
        return needsWorkaround;
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public void onClick(MaterialDialog dialog, DialogAction action) {
        PluginCenterFragment.onDialogButtonClick(dialog, action);
    }
}
