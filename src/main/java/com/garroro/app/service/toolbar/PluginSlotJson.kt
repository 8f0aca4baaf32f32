/*
 * Supplies one shared Gson instance, plus the generic slot-list type that Gson needs to read back
 * typed slots.
 */
package com.garroro.app.service.toolbar

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 槽位列表的 JSON 编解码配置：共享的 [gson] 与列表类型 [slotListType]。
 */
object PluginSlotJson {
    val gson: Gson = Gson()

    val slotListType: Type = object : TypeToken<List<ToolbarPluginSlot>>() {}.type
}
