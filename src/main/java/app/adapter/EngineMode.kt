package app.adapter

/** Engine situations in which a module is injected. */
enum class EngineMode {
    /** Every engine, whatever runs on it. */
    ALWAYS_ON_ENGINE,
}
