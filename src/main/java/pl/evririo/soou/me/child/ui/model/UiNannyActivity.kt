/*
 * Immutable UI value holding a numeric id, a title and a date.
 */
package pl.evririo.soou.me.child.ui.model

import java.util.Date

data class UiNannyActivity(val id: Int, val title: String, val date: Date)
