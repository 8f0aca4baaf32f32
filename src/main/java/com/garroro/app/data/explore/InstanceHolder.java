package com.garroro.app.data.explore;

/**
 * A stateless singleton, reached through its one static INSTANCE field.
 */
public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
