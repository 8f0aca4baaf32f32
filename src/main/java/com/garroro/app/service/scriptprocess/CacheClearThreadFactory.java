/*
 * Names every thread it creates runtime-cache-clear and leaves all other thread settings at their
 * defaults.
 */
package com.garroro.app.service.scriptprocess;

import java.util.concurrent.ThreadFactory;

public final class CacheClearThreadFactory implements ThreadFactory {
   @Override
   public final Thread newThread(Runnable runnable) {
      return new Thread(runnable, "runtime-cache-clear");
   }
}
