// Stands in for the app's backend (REST API, file hosting, nanny signaling), which can't be had
// here: the data it serves, read from stubs/server/data.json and kept in memory while it runs.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class Data(
    val tokenLifetimeSeconds: Long,
    val users: MutableList<User>,
    val readers: MutableList<ReaderData>,
    val children: MutableList<ChildData>,
    val books: MutableList<BookData>,
    val recordings: MutableList<RecordingData>,
    val categories: MutableList<CategoryData>,
    val contents: MutableList<ContentData>,
    val lullabies: MutableList<LullabyData>,
    val demoChildIds: MutableList<Long>,
    val activityTitles: MutableMap<String, String>
)

class User(
    val userId: Long,
    var email: String,
    var password: String,
    var facebookToken: String?,
    var readerId: Long,
    var subscription: Subscription?,
    var gpsLocation: Boolean,
    var maxRecordingNumber: Long,
    var validToDate: String,
    var nannyNotificationSettings: JsonArray?,
    val childIds: MutableList<Long>
)

data class Subscription(
    var code: String? = null,
    var type: String? = null,
    var childrenCount: Int? = null,
    var androidInappPurchaseProductId: String? = null,
    var iosInappPurchaseProductId: String? = null
)

class ReaderData(val readerId: Long, var name: String, var relation: String, var userId: Long?)

class ChildData(
    val childId: Long,
    var firstName: String,
    var dateOfBirth: String,
    var favouriteToy: String?,
    var gender: String,
    val readerIds: MutableList<Long>,
    val books: MutableList<ChildBook>,
    val recordingIds: MutableList<Long>,
    var lullaby: ChildLullaby,
    val devices: MutableList<Device>,
    val history: MutableList<Activity>
)

class ChildBook(val bookId: Long, val readerId: Long)

/** Settings passed on as they stand, and the one audio (lullaby or chapter) played. */
class ChildLullaby(
    var afterNoiseDetectedSettings: JsonObject?,
    var afterTrackListenedSettings: JsonObject?,
    var lullabyId: Long?,
    var bookChapterId: Long?,
    var recordingChapterId: Long?
)

class Device(val deviceId: String, var deviceName: String)

class Activity(val id: Int, val title: String, val date: String, val type: String)

class BookData(val bookId: Long, var title: String, val categoriesIds: MutableList<Int>, val chapters: MutableList<ChapterData>)

class RecordingData(
    val recordingId: Long,
    var title: String,
    var readerId: Long,
    val categoriesIds: MutableList<Int>,
    val chapters: MutableList<ChapterData>
)

class ChapterData(val chapterId: Long, var title: String?, var duration: Long, var free: Boolean, val illustrations: MutableList<IllustrationData>)

class IllustrationData(val illustrationId: Long, var startTime: Long)

class CategoryData(val categoryId: Int, var sortOrder: Int, val names: MutableMap<String, String>)

class ContentData(val contentId: Int, val code: String, val categoryId: Int, val pages: MutableMap<String, Page>)

class Page(var name: String, var content: String)

class LullabyData(val lullabyId: Long, var title: String, var duration: Long)

/** What the app sent with sendAcknowledgement. */
class Acknowledgement(val userId: Long, val childId: Long, val bookId: Long?, val recordingId: Long?, val fileName: String?, val audio: ByteArray)

class Token(val userId: Long, var expiresAt: Long)

/** A nanny room: the child's device opens it by joining first; its leaving closes it. */
class Room(val name: String, val childId: Long, val username: String, val password: String) {
    var open = true
    var ownerId: String? = null
    val members = LinkedHashMap<String, okhttp3.WebSocket>()
}
