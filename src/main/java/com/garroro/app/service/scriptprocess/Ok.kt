/*
 * Wraps one successful value of any type T in an immutable holder.
 */
package com.garroro.app.service.scriptprocess

internal data class Ok<T>(val value: T)
