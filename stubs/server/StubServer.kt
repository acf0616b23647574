// Stands in for the app's backend (REST API, file hosting, nanny signaling), which can't be had
// here: an HTTP and WebSocket server on MockWebServer that answers what the app's Api, Auth,
// FileManager and SignalingSession call, computed from stubs/server/data.json.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import pl.evririo.soou.me.child.BuildConfig

class StubServer private constructor(val data: Data) : Dispatcher() {

    val server = MockWebServer()
    val accessTokens = mutableMapOf<String, Token>()
    val refreshTokens = mutableMapOf<String, Long>()
    val acknowledgements = mutableListOf<Acknowledgement>()
    val rooms = mutableMapOf<String, Room>()
    internal val gson = Gson()
    private val signaling = Signaling(this)
    private val files = mutableMapOf<String, ByteArray>()
    /** Requests whose path matches are dropped unanswered, as by a lost network (tests set it in try/finally). */
    @Volatile var unreachable: Regex? = null

    val url: String get() = "http://127.0.0.1:${server.port}/api/v1/"

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val segments = request.requestUrl.pathSegments()
        if (unreachable?.containsMatchIn(request.requestUrl.encodedPath()) == true) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        if (segments.size == 2 && segments[0] == "files") return file(segments[1], request)
        if (segments.take(2) != listOf("api", "v1")) return error(404, "Not found")
        val path = segments.drop(2).joinToString("/")
        val lang = request.requestUrl.queryParameter("lang")
        when {
            path == "nanny" -> signaling.upgrade(request)
            request.method == "POST" && path == "oauth/token" -> token(request, form(request))
            request.method == "POST" && path == "sooume/users/login-fb" -> {
                val facebookToken = form(request)["facebookToken"]
                val user = data.users.firstOrNull { it.facebookToken != null && it.facebookToken == facebookToken }
                if (user == null) error(400, "No account is connected with this Facebook account", "invalid_grant")
                else json(issue(user, "read write"))
            }
            request.method == "GET" && path == "sooume/books/categories" && lang != null -> json(mapOf("categories" to data.categories.map {
                val language = if (it.names.containsKey(lang)) lang else "en"
                mapOf("sortOrder" to it.sortOrder, "name" to it.names[language], "iconUrl" to fileUrl(request, "category-${it.categoryId}.png"),
                    "languageCode" to language, "categoryId" to it.categoryId)
            }))
            request.method == "GET" && path.startsWith("sooume/content/") -> {
                val content = data.contents.firstOrNull { it.code == segments.last() } ?: return error(404, "No such page")
                val language = request.getHeader("Accept-Language")?.take(2)?.takeIf { content.pages.containsKey(it) } ?: "en"
                val page = content.pages.getValue(language)
                json(mapOf("contentId" to content.contentId, "name" to page.name, "code" to content.code, "content" to page.content,
                    "languageCode" to language, "categoryId" to content.categoryId))
            }
            request.method == "GET" && path == "sooume/offline/demo" && lang != null ->
                json(profile(request, data.children.filter { it.childId in data.demoChildIds }, false))
            else -> {
                val user = user(request.getHeader("Authorization")?.removePrefix("Bearer "))
                    ?: return error(401, "Full authentication is required to access this resource", "invalid_token")
                authorized(request, path, user)
            }
        }
    }

    private fun authorized(request: RecordedRequest, path: String, user: User): MockResponse {
        val last = path.substringAfterLast('/')
        val route = request.method + " " + if (last.toLongOrNull() != null) path.substringBeforeLast('/') + "/#" else path
        val child = data.children.firstOrNull { it.childId == last.toLongOrNull() && it.childId in user.childIds }
        if (route.endsWith("/#") && !route.contains("/offline/") && child == null) return error(404, "No such child")
        return when (route) {
            "GET sooume/offline/profile" -> json(profile(request, data.children.filter { it.childId in user.childIds }, user.subscription != null))
            "GET sooume/users/accountDetails" -> json(mapOf(
                "usedPremiumSlots" to if (user.subscription != null) minOf(user.childIds.size, user.subscription?.childrenCount ?: user.childIds.size) else 0,
                "gpsLocation" to user.gpsLocation, "nannyNotificationSettings" to user.nannyNotificationSettings,
                "maxRecordingNumber" to user.maxRecordingNumber, "subscription" to user.subscription, "readerId" to user.readerId,
                "userId" to user.userId, "validToDate" to user.validToDate))
            "GET sooume/offline/books/#" -> {
                val book = data.books.firstOrNull { b -> b.bookId == last.toLong() && children(user).any { c -> c.books.any { it.bookId == b.bookId } } }
                    ?: return error(404, "No such book")
                json(chapters(request, book.chapters, book.bookId, null))
            }
            "GET sooume/offline/recordings/#" -> {
                val recording = data.recordings.firstOrNull { r -> r.recordingId == last.toLong() && children(user).any { r.recordingId in it.recordingIds } }
                    ?: return error(404, "No such recording")
                json(chapters(request, recording.chapters, null, recording.recordingId))
            }
            "GET sooume/nanny/activityHistory/#" -> json(mapOf("activities" to child!!.history))
            "POST sooume/nanny/activityHistory/#" -> {
                val body = JsonParser().parse(request.body.readUtf8()).asJsonObject
                val type = body.get("type")?.asString?.takeIf { data.activityTitles.containsKey(it) } ?: return error(400, "Unknown activity type")
                val date = body.get("date")?.asString ?: return error(400, "No activity date")
                child!!.history += Activity((data.children.flatMap { it.history }.maxOfOrNull { it.id } ?: 0) + 1, data.activityTitles.getValue(type), date, type)
                MockResponse().setResponseCode(201)
            }
            "DELETE sooume/nanny/activityHistory/#" -> MockResponse().also { child!!.history.clear() }
            "GET sooume/nanny/connectedDevices/#" -> json(mapOf("devices" to child!!.devices))
            "DELETE sooume/nanny/connectedDevices/#" ->
                if (child!!.devices.removeIf { it.deviceId == request.requestUrl.queryParameter("deviceId") }) MockResponse()
                else error(404, "No such device")
            "GET sooume/nanny/#" -> {
                val room = rooms.values.firstOrNull { it.childId == child!!.childId && it.open }
                    ?: Room("room-${child!!.childId}-${rooms.size + 1}", child.childId, "turn-${UUID.randomUUID()}", UUID.randomUUID().toString())
                        .also { rooms[it.name] = it }
                json(mapOf("roomName" to room.name, "username" to room.username, "password" to room.password))
            }
            "GET sooume/nanny/children/#" -> json(mapOf("childId" to child!!.childId, "firstName" to child.firstName,
                "photoUrl" to fileUrl(request, "child-${child.childId}.png"), "dateOfBirth" to child.dateOfBirth,
                "lullabySettings" to lullabySettings(request, child.lullaby)))
            "POST sooume/offline/sendAcknowledgement" -> acknowledge(user, multipart(request))
            else -> error(404, "Not found")
        }
    }

    private fun token(request: RecordedRequest, form: Map<String, String>): MockResponse {
        val basic = request.getHeader("Authorization")?.removePrefix("Basic ")?.let { String(Base64.getDecoder().decode(it)) }
        if (basic != "${BuildConfig.API_CLIENT_ID}:${BuildConfig.API_CLIENT_SECRET}" ||
            form["client_id"] != BuildConfig.API_CLIENT_ID || form["client_secret"] != BuildConfig.API_CLIENT_SECRET)
            return error(401, "Bad client credentials", "unauthorized_client")
        return when (form["grant_type"]) {
            "password" -> {
                val user = data.users.firstOrNull { it.email.equals(form["username"], true) && it.password == form["password"] }
                    ?: return error(400, "Wrong e-mail or password", "invalid_grant")
                json(issue(user, form["scope"]))
            }
            "refresh_token" -> {
                val userId = refreshTokens.remove(form["refresh_token"]) ?: return error(400, "Invalid refresh token", "invalid_grant")
                json(issue(data.users.first { it.userId == userId }, form["scope"]))
            }
            else -> error(400, "Unsupported grant type", "unsupported_grant_type")
        }
    }

    private fun issue(user: User, scope: String?): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Token(user.userId, System.currentTimeMillis() + data.tokenLifetimeSeconds * 1000)
        refreshTokens[refresh] = user.userId
        return mapOf("access_token" to access, "refresh_token" to refresh, "token_type" to "bearer",
            "expires_in" to data.tokenLifetimeSeconds, "scope" to scope)
    }

    /** The user whose access token this is, while it has not expired. */
    internal fun user(accessToken: String?): User? = accessTokens[accessToken]
        ?.takeIf { it.expiresAt > System.currentTimeMillis() }
        ?.let { token -> data.users.firstOrNull { it.userId == token.userId } }

    private fun children(user: User) = data.children.filter { it.childId in user.childIds }

    private fun profile(request: RecordedRequest, children: List<ChildData>, premium: Boolean) = mapOf(
        "children" to children.map {
            mapOf("childId" to it.childId, "dateOfBirth" to it.dateOfBirth, "favouriteToy" to it.favouriteToy, "firstName" to it.firstName,
                "gender" to it.gender, "photo" to fileUrl(request, "child-${it.childId}.png"), "isPremium" to premium)
        },
        "readers" to children.flatMap { child ->
            data.readers.filter { it.readerId in child.readerIds }.map {
                mapOf("readerId" to it.readerId, "childId" to child.childId, "name" to it.name, "relation" to it.relation,
                    "photo" to fileUrl(request, "reader-${it.readerId}.png"), "userId" to it.userId)
            }
        },
        "books" to children.flatMap { child ->
            child.books.map { owned ->
                val book = data.books.first { it.bookId == owned.bookId }
                mapOf("bookId" to book.bookId, "childId" to child.childId, "title" to book.title, "cover" to fileUrl(request, "book-${book.bookId}.png"),
                    "readerId" to owned.readerId, "duration" to book.chapters.sumOf { it.duration }, "categoriesIds" to book.categoriesIds)
            }
        },
        "recordings" to children.flatMap { child ->
            data.recordings.filter { it.recordingId in child.recordingIds }.map {
                mapOf("recordingId" to it.recordingId, "childId" to child.childId, "title" to it.title,
                    "cover" to fileUrl(request, "recording-${it.recordingId}.png"), "readerId" to it.readerId,
                    "duration" to it.chapters.sumOf { c -> c.duration }, "oneChapter" to (it.chapters.size == 1), "categoriesIds" to it.categoriesIds)
            }
        })

    private fun chapters(request: RecordedRequest, chapters: List<ChapterData>, bookId: Long?, recordingId: Long?) = mapOf(
        "chapters" to chapters.mapIndexed { index, it ->
            mapOf("chapterId" to it.chapterId, "bookId" to bookId, "recordingId" to recordingId, "title" to it.title,
                "cover" to fileUrl(request, if (bookId != null) "book-$bookId.png" else "recording-$recordingId.png"),
                "audio" to fileUrl(request, audioName(bookId, recordingId, it.chapterId)), "chapterNumber" to index + 1,
                "duration" to it.duration, "free" to it.free)
        },
        "illustrations" to chapters.flatMap { chapter ->
            chapter.illustrations.map {
                mapOf("illustrationId" to it.illustrationId, "chapterId" to chapter.chapterId,
                    "photo" to fileUrl(request, "illustration-${it.illustrationId}.png"), "startTime" to it.startTime)
            }
        })

    private fun audioName(bookId: Long?, recordingId: Long?, chapterId: Long) =
        if (bookId != null) "book-$bookId-chapter-$chapterId.wav" else "recording-$recordingId-chapter-$chapterId.wav"

    private fun lullabySettings(request: RecordedRequest, lullaby: ChildLullaby): Map<String, Any?> {
        val book = data.books.firstOrNull { b -> b.chapters.any { it.chapterId == lullaby.bookChapterId } }
        val recording = data.recordings.firstOrNull { r -> r.chapters.any { it.chapterId == lullaby.recordingChapterId } }
        val audio = when {
            lullaby.lullabyId != null -> data.lullabies.firstOrNull { it.lullabyId == lullaby.lullabyId }
                ?.let { it.title to "lullaby-${it.lullabyId}.wav" }
            book != null -> book.title to audioName(book.bookId, null, lullaby.bookChapterId!!)
            recording != null -> recording.title to audioName(null, recording.recordingId, lullaby.recordingChapterId!!)
            else -> null
        }
        return mapOf("afterNoiseDetectedSettings" to lullaby.afterNoiseDetectedSettings,
            "afterTrackListenedSettings" to lullaby.afterTrackListenedSettings,
            "audioSettings" to audio?.let {
                mapOf("bookChapterId" to lullaby.bookChapterId, "recordingChapterId" to lullaby.recordingChapterId,
                    "lullabyId" to lullaby.lullabyId, "title" to it.first, "url" to fileUrl(request, it.second))
            })
    }

    private fun acknowledge(user: User, parts: Map<String, Pair<String?, ByteArray>>): MockResponse {
        fun id(name: String) = parts[name]?.second?.let { String(it) }?.toLongOrNull()
        val child = children(user).firstOrNull { it.childId == id("childId") } ?: return error(404, "No such child")
        val bookId = id("bookId")
        val recordingId = id("recordingId")
        val audio = parts["audio"] ?: return error(400, "No audio")
        if ((bookId == null) == (recordingId == null) || (bookId != null && child.books.none { it.bookId == bookId }) ||
            (recordingId != null && recordingId !in child.recordingIds)) return error(400, "Give one book or recording of the child")
        acknowledgements += Acknowledgement(user.userId, child.childId, bookId, recordingId, audio.first, audio.second)
        return MockResponse()
    }

    /**
     * Files the data names: covers, photos, illustrations and icons (PNG), chapters and lullabies
     * (WAV as long as their duration). A recording's chapters need a token of a user who has it.
     */
    private fun file(name: String, request: RecordedRequest): MockResponse {
        val chapter = Regex("(book|recording)-(\\d+)-chapter-(\\d+)\\.wav").matchEntire(name)?.destructured?.let { (kind, id, chapterId) ->
            val chapters = if (kind == "book") data.books.firstOrNull { it.bookId == id.toLong() }?.chapters
            else data.recordings.firstOrNull { it.recordingId == id.toLong() }?.chapters
            chapters?.firstOrNull { it.chapterId == chapterId.toLong() }
        }
        val duration = chapter?.duration ?: data.lullabies.firstOrNull { "lullaby-${it.lullabyId}.wav" == name }?.duration
        val image = Regex("(book|recording|illustration|child|reader|category)-(\\d+)\\.png").matchEntire(name)?.destructured?.let { (kind, id) ->
            val n = id.toLong()
            when (kind) {
                "book" -> data.books.any { it.bookId == n }
                "recording" -> data.recordings.any { it.recordingId == n }
                "illustration" -> (data.books.flatMap { it.chapters } + data.recordings.flatMap { it.chapters })
                    .any { c -> c.illustrations.any { it.illustrationId == n } }
                "child" -> data.children.any { it.childId == n }
                "reader" -> data.readers.any { it.readerId == n }
                else -> data.categories.any { it.categoryId.toLong() == n }
            }
        } ?: false
        if (duration == null && !image) return error(404, "No such file")
        if (name.startsWith("recording-") && chapter != null) {
            val user = user(request.getHeader("Authorization")?.removePrefix("Bearer "))
                ?: return error(401, "Full authentication is required to access this resource", "invalid_token")
            val recordingId = name.split("-")[1].toLong()
            if (children(user).none { recordingId in it.recordingIds }) return error(404, "No such file")
        }
        val bytes = files.getOrPut("$name/$duration") { if (duration != null) Media.wav(duration, 220 + name.hashCode().and(0xff)) else Media.png(name.hashCode()) }
        return MockResponse().setHeader("Content-Type", if (duration != null) "audio/wav" else "image/png").setBody(Buffer().write(bytes))
    }

    private fun fileUrl(request: RecordedRequest, name: String) = "http://${request.getHeader("Host")}/files/$name"

    private fun form(request: RecordedRequest): Map<String, String> = request.body.readUtf8().split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    /** Form fields by name: the file name given (if any) and the bytes. */
    private fun multipart(request: RecordedRequest): Map<String, Pair<String?, ByteArray>> {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "") ?: ""
        return request.body.readString(Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("; name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("; filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to (fileName to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    internal fun json(body: Any): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    /** The error body the app's ErrorResponse reads. */
    internal fun error(status: Int, description: String, type: String? = null): MockResponse =
        json(mapOf("status" to status, "error_description" to description, "developerMessage" to type, "errorType" to type)).setResponseCode(status)

    companion object {
        private var shared: StubServer? = null

        /** The server of this JVM, started on the first call on port stub.port (8089 if unset). */
        @JvmStatic
        @Synchronized
        fun shared(): StubServer = shared ?: StubServer(Gson().fromJson(File("stubs/server/data.json").readText(), Data::class.java)).also {
            it.server.dispatcher = it
            it.server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("stub.port", 8089))
            shared = it
        }

        @JvmStatic
        fun main(args: Array<String>) {
            println("Stub server listening on ${shared().url} (signaling: ws://127.0.0.1:${shared().server.port}/api/v1/nanny)")
            Thread.currentThread().join()
        }
    }
}
