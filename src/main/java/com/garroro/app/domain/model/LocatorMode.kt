package com.garroro.app.domain.model

/** How a recorded action finds its target: by selector, by coordinate, or selector then coordinate. */
enum class LocatorMode { AUTO, SELECTOR, COORDINATE }
