package app.adapter

/** How a Pro Rhino module reaches scripts on this runtime. */
enum class InjectMode {
    /** The module's Pro JS is injected from the host assets. */
    INJECT_PRO_JS,

    /** Only a host bridge is installed; no Pro JS. */
    BRIDGE_ONLY,

    /** The upstream runtime provides it. */
    UPSTREAM,
}
