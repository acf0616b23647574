/*
 * Wrapper for the activity list that getActivityHistory returns.
 */
package pl.evririo.soou.me.child.network.responses

data class ActivityHistoryResponse (
    val activities: List<NetworkNannyActivity>
)
