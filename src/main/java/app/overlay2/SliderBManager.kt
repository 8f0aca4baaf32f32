package app.overlay2

import android.content.Context
import android.content.Intent
import android.util.Log
import com.garroro.app.ui.component.sliderb.FloatingSliderBService

object SliderBManager {

    var overlayPanel: android.view.View? = null
    var sliderBService: (() -> Any?)? = null

    /**
     * A failed startService is only logged, so the caller gets no sign that the visibility change
     * was not delivered.
     */
    fun setComponentsVisible(context: Context, visible: Boolean) {
        val intent = Intent(context, FloatingSliderBService::class.java)
        intent.action = if (visible) "com.garroro.app.ui.component.sliderb.SET_VISIBLE"
            else "com.garroro.app.ui.component.sliderb.SET_HIDDEN"
        try {
            context.startService(intent)
        } catch (e: Exception) {
            Log.e("SliderB-Manager", "sendAction failed: ${e.message}", e)
        }
        Log.d("SliderB-Manager", "setComponentsVisible visible=$visible")
    }
}
