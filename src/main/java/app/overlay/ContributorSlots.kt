package app.overlay

/** The host's items as "name:slot" keys, bottom first: drawn in this order, hit-tested from the end. */
object ContributorSlots {
    @JvmField
    val hitOrder = ArrayList<String>()
}
