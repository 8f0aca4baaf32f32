package com.garroro.app.domain.agent.npm;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
  @Override public final Thread newThread(Runnable r) {
    Thread t = new Thread(r, "zhiliu-npm-fetch");
    // Daemon threads never keep the JVM alive while a fetch is still pending.
    t.setDaemon(true);
    return t;
  }
}
