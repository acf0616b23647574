/*
 * Carries one activity's numeric id, title, timestamp and NannyActivityType, all of them required.
 */
package pl.evririo.soou.me.child.network.responses

import java.util.Date

data class NetworkNannyActivity(val id: Int, val title: String, val date: Date, val type: NannyActivityType)
