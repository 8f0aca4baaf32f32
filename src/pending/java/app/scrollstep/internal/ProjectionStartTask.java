/*
 * Runs one MediaProjectionCapture.captureOnce call whose first two arguments come from the q and r
 * fields of a stored D7.m_2 value, with the other stored objects passed through unchanged.
 */
package app.scrollstep.internal;

import android.app.Service;
import android.media.projection.MediaProjection;

import org.lormerex.lormerex.ui.main.drawer.DrawerEntry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProjectionStartTask implements Runnable {

    public final D7.m_2 pair;

    public final AtomicBoolean captureFlag;

    public final Service service;

    public final MediaProjection projection;

    public final DisplayUtil.DisplaySize displaySize;

    public final DrawerEntry drawerEntry;

    public ProjectionStartTask(D7.m_2 pair, AtomicBoolean atomicBoolean, Service service, MediaProjection mediaProjection, DisplayUtil.DisplaySize displaySize, DrawerEntry drawerItem) {
        this.pair = pair;
        this.captureFlag = atomicBoolean;
        this.service = service;
        this.projection = mediaProjection;
        this.displaySize = displaySize;
        this.drawerEntry = drawerItem;
    }

    public final void run() {
        D7.m_2 pair = this.pair;
        // q and r are cast to Number and converted with intValue, so any boxed numeric type works;
        // a non-Number value there throws ClassCastException.
        MediaProjectionCapture.captureOnce(((Number) pair.q).intValue(), ((Number) pair.r).intValue(), this.service, this.projection, this.captureFlag, this.drawerEntry, this.displaySize);
    }
}
