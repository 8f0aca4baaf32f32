/*
 * Composable root for the confirmation activity. Unless the composer may skip, it draws a Surface
 * in the surface colour and places ShareConfirmContent inside it, wrapped as a composable lambda.
 */
package com.garroro.app.ui.share;

import androidx.compose.foundation.layout.g_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import graphics.ColorValue;
import lambdas.ComposableLambdas;
import material.SurfaceKt;

public final class ShareConfirmScreen implements Function2 {
    public final ShareIncomingConfirmActivity $activity;

    public ShareConfirmScreen(ShareIncomingConfirmActivity shareIncomingConfirmActivity) {
        this.$activity = shareIncomingConfirmActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.shouldSkip()) {
            composer.skipToGroupEnd();
        } else {
            // Each call builds a fresh ShareConfirmContent for the same activity; the fixed key
            // given to composableLambda lets the composer match that lambda across recompositions.
            SurfaceKt.Surface(g_2.c, null, ColorValue.surfaceColor, 0L, 0.0f, 0.0f, null, ComposableLambdas.composableLambda(-1470338116, new ShareConfirmContent(this.$activity), composer), composer, 12583302, 122);
        }
        return Unit.INSTANCE;
    }
}
