package app.sequence

import com.garroro.app.domain.model.SelectorCandidate

/** Sources a stored SequenceIr may name: a clicker recording or an explorer note export. */
object SequenceSources {
    val allowed: Set<String> = setOf("recording", "explorer")
}

/** Step actions the sequence player and the explore schema export know. */
object SupportedStepActions {
    val validActions: Set<String> = setOf("CLICK", "LONG_CLICK", "TEXT_INPUT", "SCRIPT", "SWIPE", "AUTO_SCROLL")
}

/** Locator kinds: the recorded selector candidates' kinds, plus a raw "x,y" tap point. */
object SupportedLocatorKinds {
    val validKinds: Set<String> = SelectorCandidate.Kind.entries.map { it.name }.toSet() + "COORD"
}
