package app.ui.devicemgmt

import C.Z_2
import app.ui.screen.DeviceTag

class DeviceListContent(val tags: ArrayList<DeviceTag>) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as Z_2
        val composer = p2 as androidx.compose.runtime.Composer
        // Skips only when bits 0 and 4 of p3 read 0x10 and t() holds. Otherwise one TagChip per
        // tag in list order, nothing for an empty list.
        if (((p3 as Number).toInt() and 0x11) == 0x10 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            for (tag in tags) {
                TagChip(tag.label, tag.value, composer, 0)
            }
        }
        return Unit
    }
}
