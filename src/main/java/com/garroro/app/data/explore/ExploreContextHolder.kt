/*
 * Holds the injected application instance for explore-layer code.
 */
package com.garroro.app.data.explore

import app.di.InjectedApplication

class ExploreContextHolder(
    val context: InjectedApplication
)
