/*
 * Runs one MediaProjectionCapture.captureOnce call sized to the stored display size's width and
 * height, with the other stored objects passed through unchanged.
 */
package app.scrollstep.internal;

import android.app.Service;
import android.media.projection.MediaProjection;

import org.lormerex.lormerex.ui.main.drawer.DrawerEntry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProjectionRunnable implements Runnable {

    public final DisplayUtil.DisplaySize displaySize;

    public final AtomicBoolean captureFlag;

    public final Service service;

    public final MediaProjection projection;

    public final DrawerEntry drawerEntry;

    public ProjectionRunnable(DisplayUtil.DisplaySize displaySize, AtomicBoolean atomicBoolean, Service service, MediaProjection mediaProjection, DrawerEntry drawerItem) {
        this.displaySize = displaySize;
        this.captureFlag = atomicBoolean;
        this.service = service;
        this.projection = mediaProjection;
        this.drawerEntry = drawerItem;
    }

    public final void run() {
        DisplayUtil.DisplaySize displaySize = this.displaySize;
        // The display size supplies both the two dimension arguments and the final argument, so
        // the capture size always matches the display size object.
        MediaProjectionCapture.captureOnce(displaySize.width, displaySize.height, this.service, this.projection, this.captureFlag, this.drawerEntry, displaySize);
    }
}
