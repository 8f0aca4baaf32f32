/*
 * Exposes System.currentTimeMillis as one shared function value, since the private constructor
 * leaves only instance.
 */
package com.garroro.app.service.scriptprocess

internal class CurrentTimeMillisReference private constructor() : () -> Long {

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        val instance = CurrentTimeMillisReference()
    }
}
