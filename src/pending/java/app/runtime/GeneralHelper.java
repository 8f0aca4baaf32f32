package app.runtime;

import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;

import org.lormerex.lormerex.core.plugin.center.PluginInstaller;
import org.lormerex.lormerex.ui.edit.EditorView;

public final class GeneralHelper implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, MaterialDialog.SingleButtonCallback, c7.o_2 {
    public final int kind;

    public GeneralHelper(int kind) {
        this.kind = kind;
    }

    /**
     * For example, seed 1, value 0.0f and multiplier 31 give 31. -0.0f hashes differently from
     * 0.0f, and int overflow wraps.
     */
    public static int combineHash(int seed, float value, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }

    /**
     * Adds the text between lastEnd and this match's start, then returns the match end as the next
     * lastEnd. A match starting at lastEnd adds an empty string.
     */
    public static int appendSplitPart(Matcher matcher, String input, int lastEnd, ArrayList parts) {
        parts.add(input.subSequence(lastEnd, matcher.start()).toString());
        return matcher.end();
    }

    /**
     * Drops start chars at the front and fromEnd chars at the end; for example, (1, 2, "abcdef")
     * gives "cde". Throws if the two ranges cross.
     */
    public static String trimEnds(int fromEnd, int start, String text) {
        String substring = text.substring(start, text.length() - fromEnd);
        return substring;
    }

    /**
     * part comes last in the parameters but is placed between prefix and suffix. A null part
     * prints as "null".
     */
    public static String joinWith(String prefix, String suffix, Object part) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(part);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat4(String p1, String p2, String p3, String p4) {
        return p1 + p2 + p3 + p4;
    }

    /**
     * Output order is prefix, first, middle, second, suffix, which differs from the parameter
     * order.
     */
    public static StringBuilder buildMessage(String prefix, int first, int second, String middle, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
        return sb;
    }

    /**
     * The message is prefix followed by value; the tag is the last parameter.
     */
    public static void logWarning(int value, String prefix, String tag) {
        String message = prefix + value;
        Log.w(tag, message);
    }

    public static void drawSegment(androidx.compose.ui.graphics.vector.PathBuilder path, float x1, float y1, float x2, float y2) {
        path.f(x1, y1);
        path.f(x2, y2);
        path.a();
    }

    // 1 and 2 give false, 3 and 4 give true, anything else fails.
    public static boolean isFinishedState(int state) {
        if (state != 1 && state != 2) {
            if (state != 3) {
                if (state != 4) {
                    throw null;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    // 1 to 3 give false, 4 and 5 give true, anything else fails.
    public static boolean isTerminalState(int state) {
        if (state != 1 && state != 2 && state != 3) {
            if (state != 4) {
                if (state != 5) {
                    throw null;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public Object a(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        return androidx.work.c_2.a(completer);
    }

    @Override
    public Object apply(Object stream) {
        // No charset is given, so the platform default charset is used.
        return new InputStreamReader((InputStream) stream);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        switch (this.kind) {
            case 6:
                PluginInstaller.onDialogAction(dialog, which);
                return;
            // Every kind except 6 goes to the editor's handler.
            default:
                EditorView.onDialogAction(dialog, which);
                return;
        }
    }
}
