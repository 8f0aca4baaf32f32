package app.llm

/** An ordered list of model ids (the "Default Models" group). */
data class ModelChain(val models: List<String>)
