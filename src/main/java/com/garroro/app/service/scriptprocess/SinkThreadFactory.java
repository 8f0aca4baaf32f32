package com.garroro.app.service.scriptprocess;

import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon threads with a fixed name, so these threads do not keep the process alive.
 */
public final class SinkThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "zhiliu-http-sink");
        thread.setDaemon(true);
        return thread;
    }
}
