package org.lormerex.lormerex.zhiliu;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.lormerex.lormerex.app.GlobalAppContext;

public final class ZhiliuLocaleRedirect {

    private ZhiliuLocaleRedirect() {
    }

    /**
     * Returns a new mutable list, never null. On API 33+ it tries LocaleManager's system locales
     * first. A null ctx falls back to the global app context.
     */
    public static List<Locale> getSystemLocaleList(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Context c = ctx != null ? ctx : GlobalAppContext.get();
                if (c != null) {
                    LocaleManager lm = c.getSystemService(LocaleManager.class);
                    if (lm != null) {
                        LocaleList ll = lm.getSystemLocales();
                        if (ll != null) return toList(ll);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // Also reached when the API 33 path throws, or yields no manager or no list.
        try {
            return toList(Resources.getSystem().getConfiguration().getLocales());
        } catch (Throwable t) {
            // Last resort is a one-element list, still an ArrayList so callers can modify it as
            // with the other paths.
            return new ArrayList<>(Collections.singletonList(Locale.getDefault()));
        }
    }

    private static List<Locale> toList(LocaleList ll) {
        int n = ll.size();
        ArrayList<Locale> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(ll.get(i));
        return out;
    }
}
