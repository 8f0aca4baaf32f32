package agent.plan

/** The user's answer to a [ChoiceRequest]. */
sealed class ChoiceAnswer {
    data class OptionChosen(val optionId: String) : ChoiceAnswer()
    data class OtherInput(val text: String) : ChoiceAnswer()
    data object Skipped : ChoiceAnswer()
}
