package com.garroro.app.service;

/**
 * Has no fields. INSTANCE is a shared instance.
 */
public final class ServiceHolder {

    public ServiceHolder() {
    }

    public static final ServiceHolder INSTANCE = new ServiceHolder();
}
