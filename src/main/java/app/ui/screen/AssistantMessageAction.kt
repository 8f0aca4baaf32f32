package app.ui.screen

/** What an assistant message's code block can hand back: save the code into an app's map. */
fun interface AssistantMessageAction {
    fun sendToTarget(code: String, target: String)
}
