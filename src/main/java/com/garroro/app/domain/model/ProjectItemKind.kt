package com.garroro.app.domain.model

/** What a console project entry is: a workspace folder, an app packed here, or a received app. */
enum class ProjectItemKind { WORKSPACE, OWN_APP, RECEIVED_APP }
