package com.garroro.app.service;

import T.G5_2;

import android.graphics.Bitmap;

import D7.D_2;
import S7.o_2;
import W.k;
import logging.ErrorLogger;
import runtime.i_2;
import app.transfer.TransferTarget;

public final class CaptureResultHandler implements o_2 {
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
                    ErrorLogger.e("trySilentCapture failed: ", reason, "FloatingBall");
                }
                i_2 cont = (i_2) holder;
                // Resumes only while the continuation is active. A continuation that is no longer
                // active is left alone.
                if (cont.isActive()) {
                    cont.resumeWith(bmp);
                }
                return D_2.a;
            }
            default: {
                k composer = (k) p1;
                int changed = ((Number) p2).intValue();
                // When the low two bits of changed equal 2 and composer.t() is true, rendering is
                // skipped through composer.x(). Otherwise the target's displayName is rendered.
                if ((changed & 3) != 2 || !composer.t()) {
                    TransferTarget target = (TransferTarget) holder;
                    G5_2.b(target.displayName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
                } else {
                    composer.x();
                }
                return D_2.a;
            }
        }
    }
}
