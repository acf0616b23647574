/*
 * Holds optional in-app product ids for each platform, plus a code, a type and a child count, all
 * defaulting to null.
 */
package pl.evririo.soou.me.child.network.responses

data class Subscription(
    val iosInappPurchaseProductId: String? = null,
    val code: String? = null,
    val type: String? = null,
    val childrenCount: Int? = null,
    val androidInappPurchaseProductId: String? = null
)
