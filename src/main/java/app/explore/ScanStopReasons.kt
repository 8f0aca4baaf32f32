package app.explore

import scan.stopReasonLabel

/** The scan panel's lookup of a stop reason's label (the same one as [stopReasonLabel]). */
object ScanStopReasons {
    fun label(stopReason: String?): String? = stopReasonLabel(stopReason)
}
