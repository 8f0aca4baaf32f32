package com.garroro.app.service.scriptprocess

/** Where a script file comes from, as [app.trust.ScriptTrustResolver] classifies its path. */
enum class ScriptPathKind {
    /** A script of the user's own workspace. */
    TRUSTED,

    /** A UI script the untrusted process handed over, written under `scripts/.forwarded/`. */
    FORWARDED_UI,

    /** A script of an unpacked protected package, under the `apps_runtime` session cache. */
    TRUSTED_PROTECTED,
}
