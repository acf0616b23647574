/*
 * Request body for posting a nanny activity; id and title default to null.
 */
package pl.evririo.soou.me.child.network.requests

import java.util.Date
import pl.evririo.soou.me.child.network.responses.NannyActivityType

data class NannyActivityRequest (
    val date: Date,
    val type: NannyActivityType,
    val id: Int? = null,
    val title: String? = null
)
