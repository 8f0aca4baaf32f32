package app.anchor

/** One piece of evidence gathered about a text slot before its verdict is decided. */
sealed class Signal {
    /** The slot's value is anchored to a resource (artifact value equals the runtime value). */
    data class ResourceAnchor(val weight: Int) : Signal()

    /** Values seen across visits: how many distinct ones, over how many observations. */
    data class Observation(val distinctValues: Int, val observationCount: Int) : Signal()

    /** The value matched a known format (a [ValueRules.ValueType] name). */
    data class Format(val format: String) : Signal()

    /** A semantic hint about the slot. */
    object Semantic : Signal()

    /** Agreement of the value across user accounts. */
    object CrossUser : Signal()

    /** The slot belongs to a family of screens with the same skeleton. */
    object SkeletonFamily : Signal()

    /** An active probe of the slot. */
    object Probe : Signal()

    /** The slot's field name hints its kind. */
    object FieldNaming : Signal()

    /** The verdict a prior scan reached; [changed] when that scan saw the value change. */
    data class PriorScan(val verdict: Verdict, val changed: Boolean) : Signal()

    /** The verdict a user labeled the slot with. */
    data class UserLabel(val verdict: Verdict) : Signal()
}
