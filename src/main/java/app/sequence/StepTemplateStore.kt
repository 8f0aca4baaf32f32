/*
 * Keeps the saved step templates in a StateFlow and loads them once from private shared
 * preferences when the store is built. Loading reads a JSON array under a fixed key and parses it
 * with the shared Gson instance. It then keeps only entries that pass both filters and publishes
 * at most 20 of them. findTemplate searches whatever list the flow currently holds.
 */
package app.sequence

import android.content.Context
import app.adapter.SwitchFunction
import app.di.InjectedApplication
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StepTemplateStore(val context: InjectedApplication) {

    /**
     * This flow is public and mutable. templateState exposes the same data as a read-only view for
     * observers.
     */
    val templateFlow: MutableStateFlow<List<StepTemplate>> = MutableStateFlow(emptyList())
    val templateState: StateFlow<List<StepTemplate>> = templateFlow.asStateFlow()


    /**
     * This block must stay below templateFlow's declaration, because initializers run top to
     * bottom and the load writes to templateFlow.
     */
    init {
        loadTemplatesFromPrefs()
    }

    /**
     * Returns the first template with a matching id, or null if there is none.
     */
    fun findTemplate(id: String): StepTemplate? =
        templateFlow.value.find { it.id == id }

    private fun loadTemplatesFromPrefs() {
        val sharedPreferences = context.getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE)
        // If the key is missing, the method returns early and the list stays empty.
        val json = sharedPreferences.getString("clicker_step_templates", null) ?: return

        // runCatching turns malformed JSON into null, so a bad stored value leaves the list empty
        // instead of throwing from the constructor.
        val templates = runCatching {
            val parsed = jsonParser.fromJson(json, Array<StepTemplate>::class.java) as Array<StepTemplate>?
            parsed?.toList()
        }.getOrNull() ?: return

        // Keep at most 20 templates whose IR still parses
        val filtered = templates
            .asSequence()
            .filter { SwitchFunction(4).invoke(it) as Boolean }
            .filter { SequenceIrCodec.parse(it.irJson) != null }
            .take(20)
            .toList()

        // Because the filters run over a lazy sequence, take(20) stops checking once 20 templates
        // have been accepted.
        this.templateFlow.value = filtered
    }

    companion object {
        val jsonParser = Gson()
    }
}
