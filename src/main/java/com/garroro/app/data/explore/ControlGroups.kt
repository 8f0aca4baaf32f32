package com.garroro.app.data.explore

/** The annotations of an opened screen grouped by target ("TYPE|targetId"), with their resolved verdict. */
object ControlGroups {
    data class Group(val screenId: String, val path: String, val resolved: AnnotationResolver.Resolved?)
}
