/*
 * Stateless class whose one shared instance is reached through INSTANCE.
 */
package com.garroro.app.data.explore;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
