/*
 * Holds one row's values: a target id, its resolved annotation and an optional band.
 */
package app.ui.screen

import com.garroro.app.data.explore.AnnotationResolver

data class SlotAnnotationRowData(val targetId: String, val resolved: AnnotationResolver.Resolved, val band: String?)
