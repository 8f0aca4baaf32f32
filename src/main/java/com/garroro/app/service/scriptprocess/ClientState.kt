package com.garroro.app.service.scriptprocess

/** Per-client state of a script-process client; the client keeps no more than its identity yet. */
class ClientState
