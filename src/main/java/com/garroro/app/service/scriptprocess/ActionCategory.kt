package com.garroro.app.service.scriptprocess

/** Capability class of a whitelisted automation call. */
enum class ActionCategory { READ_ONLY, UI_ACT, INTERACTIVE, TEXT, OTHER }
