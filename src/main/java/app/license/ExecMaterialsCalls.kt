package app.license

// The installed-app repository's names for the materials of one exec step.

/** The run's exec token: the verified step ticket. */
val LicenseExecutor.ExecMaterials.execToken: String
    get() = stepTicketWire

val LicenseExecutor.ExecMaterials.sessionId: String
    get() = runSessionId

/** What binds the key release to this exec step: the step's transcript. */
val LicenseExecutor.ExecMaterials.keyHandle: String
    get() = lastTranscript
