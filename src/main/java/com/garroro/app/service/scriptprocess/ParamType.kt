package com.garroro.app.service.scriptprocess

/** Type of one argument of a whitelisted automation call. */
enum class ParamType { INT, NUMBER, BOOL, TEXT }
