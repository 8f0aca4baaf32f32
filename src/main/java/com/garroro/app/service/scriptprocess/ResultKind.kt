package com.garroro.app.service.scriptprocess

/** The kind of value an automation bridge call returns to the script. */
enum class ResultKind { VOID, BOOL, STRING, HANDLE, COLLECTION }
