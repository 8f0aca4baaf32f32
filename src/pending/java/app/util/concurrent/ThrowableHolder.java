package app.util.concurrent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * AtomicReference specialised to hold a single Throwable.
 */
public final class ThrowableHolder extends AtomicReference<Throwable> {
}
