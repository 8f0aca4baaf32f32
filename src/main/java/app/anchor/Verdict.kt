package app.anchor

/** A text slot's verdict: variable, constant, or not decided. */
enum class Verdict { VAR, CONST, UNKNOWN }
