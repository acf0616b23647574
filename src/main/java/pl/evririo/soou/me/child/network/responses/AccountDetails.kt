/*
 * Account settings and limits returned by getAccountDetails; the nullable fields may be absent
 * from the response.
 */
package pl.evririo.soou.me.child.network.responses

data class AccountDetails(
    val usedPremiumSlots: Int? = null,
    val gpsLocation: Boolean,
    val nannyNotificationSettings: List<NannyNotificationSettingsItem>? = null,
    val maxRecordingNumber: Long,
    val subscription: Subscription? = null,
    val readerId: Long,
    val userId: Long,
    val validToDate: String
)
