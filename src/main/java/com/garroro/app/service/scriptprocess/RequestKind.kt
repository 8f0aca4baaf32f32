package com.garroro.app.service.scriptprocess

/** What an automation bridge request asks for; AutomationSink2 dispatches on it. */
enum class RequestKind { FIND, GESTURE, ROOT, OBJ_CALL, GLOBAL_CALL, SERVICE_CALL }
