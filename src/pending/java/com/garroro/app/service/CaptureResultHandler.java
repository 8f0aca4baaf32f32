package com.garroro.app.service;

import T.G5_2;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.i_2;
import app.transfer.TransferTarget;

public final class CaptureResultHandler implements Function2 {
    public CaptureResultHandler(Object holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    public final int mode;
    public final Object holder;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Bitmap bmp = (Bitmap) p1;
                String reason = (String) p2;
                // A null bitmap is logged with its reason but still delivered, so the waiting
                // continuation gets a result instead of hanging.
                if (bmp == null) {
                    android.util.Log.e("FloatingBall", "trySilentCapture failed: " + reason);
                }
                i_2 cont = (i_2) holder;
                // Resumes only while the continuation is active. A continuation that is no longer
                // active is left alone.
                if (cont.isActive()) {
                    cont.resumeWith(bmp);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // When the low two bits of changed equal 2 and composer.t() is true, rendering is
                // skipped through composer.x(). Otherwise the target's displayName is rendered.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    TransferTarget target = (TransferTarget) holder;
                    G5_2.b(target.displayName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
