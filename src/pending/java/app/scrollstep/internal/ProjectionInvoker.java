/*
 * Given a width and height as boxed integers, posts one MediaProjectionCapture.captureOnce call
 * onto the stored Handler, passing those sizes with the stored service, projection, capture flag,
 * drawer entry and display size.
 */
package app.scrollstep.internal;

import android.app.Service;
import android.media.projection.MediaProjection;
import android.os.Handler;

import org.lormerex.lormerex.ui.main.drawer.DrawerEntry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProjectionInvoker implements kotlin.jvm.functions.Function2 {

    public final Handler handler;

    public final AtomicBoolean captureFlag;

    public final Service service;

    public final MediaProjection projection;

    public final DisplayUtil.DisplaySize displaySize;

    public final DrawerEntry drawerEntry;

    public ProjectionInvoker(Handler handler, AtomicBoolean atomicBoolean, Service service, MediaProjection mediaProjection, DisplayUtil.DisplaySize displaySize, DrawerEntry drawerItem) {
        this.handler = handler;
        this.captureFlag = atomicBoolean;
        this.service = service;
        this.projection = mediaProjection;
        this.displaySize = displaySize;
        this.drawerEntry = drawerItem;
    }

    public final Object invoke(Object obj, Object obj2) {
        int intValue = (Integer) obj;
        int intValue2 = (Integer) obj2;
        AtomicBoolean captureFlag = this.captureFlag;
        Service service = this.service;
        DisplayUtil.DisplaySize displaySize = this.displaySize;
        DrawerEntry drawerEntry = this.drawerEntry;
        MediaProjection projection = this.projection;
        // The two ints fill the same first two parameters that ProjectionRunnable fills from
        // displaySize.width and height, while displaySize is still passed as the last argument.
        Runnable runnable = () -> MediaProjectionCapture.captureOnce(intValue, intValue2, service, projection, captureFlag, drawerEntry, displaySize);
        // Returns Unit right after posting, so the capture runs later on the handler's thread, not
        // inside this call.
        this.handler.post(runnable);
        return kotlin.Unit.INSTANCE;
    }
}
