/*
 * Exercises the app's API service and authenticated service, both taken from the Robolectric
 * application's component, against a shared stub server. The tests read the stub's data and token
 * maps and sometimes change them. Most tests first call logIn, which stores the returned token
 * pair so that later authenticated calls carry it. The refresh tests then expire or replace those
 * tokens to drive the client's 401 handling. Failures are read through the error helper, which
 * waits for a Single's one error. Tests that change stub data put it back in a finally block,
 * because every test sees the same stub.
 */
package pl.evririo.soou.me.child

import android.os.Looper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.lib.files.FileManager
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.requests.NannyActivityRequest
import pl.evririo.soou.me.child.network.responses.Gender
import pl.evririo.soou.me.child.network.responses.NannyActivityType
import stubserver.Device
import stubserver.StubServer
import stubserver.Subscription

/** The app's ApiService and AuthService against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    /**
     * One stub instance is shared by every test, so a change to its data outlives the test that
     * made it unless the test undoes it.
     */
    private val stub = StubServer.shared()
    /**
     * The application that Robolectric builds for the test; its component hands out the service
     * and storage objects used below.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    private val api = app.component.apiService()
    private val auth = app.component.authService()
    /**
     * The authenticated client's token storage; writing to it is how these tests log in, expire a
     * session or drop one.
     */
    private val tokens = app.component.oauth2TokenStorage()

    /**
     * Logs in with credentials the stub accepts and saves both tokens so that auth calls are
     * authorized. It returns the login response so callers can check it.
     */
    private fun logIn() = api.login("parent@example.com", "secret1", null).blockingGet().also {
        tokens.accessToken = it.accessToken
        tokens.refreshToken = it.refreshToken
    }

    /**
     * Subscribes, waits up to ten seconds for the Single to end and returns its only error.
     * single() throws if the call succeeded, so a call that unexpectedly works fails the test
     * here.
     */
    private fun Single<*>.error() = test().awaitDone(10, TimeUnit.SECONDS).errors().single()

    @Test
    fun login() {
        // The stub maps each access token it issued to its session, and the seeded login belongs
        // to user 1.
        assertEquals(1L, stub.accessTokens.getValue(logIn().accessToken).userId)
        assertEquals("Wrong e-mail or password", (api.login("parent@example.com", "wrong", null).error() as ApiException).description)
        // A Facebook token the stub knows yields an access token the stub has stored; an unknown
        // one yields a 400 ApiException.
        assertTrue(stub.accessTokens.containsKey(api.loginWithFacebook("fb-token-parent").blockingGet().accessToken))
        assertEquals(400, (api.loginWithFacebook("fb-token-unknown").error() as ApiException).code)
    }

    @Test
    fun categoriesDemoAndContent() {
        assertEquals(listOf("Bajki", "Zwierzęta", "Kołysanki"), api.getContentCategories("pl").blockingGet().categories.map { it.name })
        val demo = api.getDemo("en").blockingGet()
        assertEquals(listOf("Demo"), demo.children.map { it.firstName })
        assertEquals(listOf(1L, 2L), demo.books.map { it.bookId })
        // The API client asks for Polish pages
        assertEquals("Polityka prywatności", api.getContent(app.getString(R.string.privacy_code)).blockingGet().name)
    }

    @Test
    fun profileIsPremiumOnlyWhenTheUserPaid() {
        logIn()
        val profile = auth.getProfile().blockingGet()
        assertEquals(listOf("Ania" to Gender.FEMALE, "Staś" to Gender.MALE), profile.children.map { it.firstName to it.gender })
        // Books come back as child and book id pairs: the first child has books 1 and 2, the
        // second child has book 1.
        assertEquals(listOf(1L to 1L, 1L to 2L, 2L to 1L), profile.books.map { it.childId to it.bookId })
        // Only the first child's recordings are checked: the first covers one chapter and the
        // second does not.
        assertEquals(listOf(true, false), profile.recordings.filter { it.childId == 1L }.map { it.oneChapter })
        assertFalse(profile.children[0].isPremium)
        assertNull(auth.getAccountDetails().blockingGet().subscription)

        // A family subscription for two children on the first stub user must make both children
        // premium. The finally block removes it so that other tests see the free account.
        stub.data.users[0].subscription = Subscription(code = "FAMILY", childrenCount = 2)
        try {
            assertEquals("FAMILY", auth.getAccountDetails().blockingGet().subscription?.code)
            assertTrue(auth.getProfile().blockingGet().children.all { it.isPremium })
        } finally {
            stub.data.users[0].subscription = null
        }
    }

    @Test
    fun chaptersAndTheirFiles() {
        logIn()
        val book = auth.getBookChapters(1).blockingGet()
        assertEquals(listOf(11L, 12L, 13L), book.chapters.map { it.chapterId })
        // The book's illustration ids come back as one list in this order.
        assertEquals(listOf(111L, 121L, 122L, 131L), book.illustrations.map { it.illustrationId })
        val recording = auth.getRecordingChapters(2).blockingGet()

        // A FileManager built by hand from the component's clients. The boolean given to
        // downloadFile decides whether the request is authorized, as the following checks show.
        val files = FileManager(app, app.component.errorMessages(), app.component.noAuthClient(), app.component.authClient())
        // A recording's audio needs the token, a book's does not
        assertEquals(401, (files.downloadFile(recording.chapters[0].audio, false).test().awaitDone(10, TimeUnit.SECONDS)
            .errors().single() as ApiException).code)
        // With the token, the same recording download completes.
        files.downloadFile(recording.chapters[0].audio, true).test().awaitDone(10, TimeUnit.SECONDS).assertComplete()
        files.downloadFile(book.chapters[1].audio, false).test().awaitDone(10, TimeUnit.SECONDS).assertComplete()
        // getFileUri gives the place where the download was stored, and its bytes are read back to
        // check the content.
        val wav = File(files.getFileUri(book.chapters[1].audio).path!!).readBytes()
        assertArrayEquals("RIFF".toByteArray(), wav.copyOf(4))
        // The served WAV is a 44-byte header plus 16 bytes per unit of duration, so a duration of
        // 3 gives 44 + 48 = 92 bytes.
        assertEquals(44 + 16 * book.chapters[1].duration, wav.size.toLong())
    }

    @Test
    fun refreshOn401() {
        logIn()
        // Both tokens are kept so the test can check below that they were replaced, and can reuse
        // the old refresh token later.
        val (access, refresh) = tokens.accessToken!! to tokens.refreshToken!!
        // Expiring the session on the stub makes the next authorized call get a 401.
        stub.accessTokens.getValue(access).expiresAt = 0
        val requests = stub.server.requestCount
        // The profile still arrives because the client refreshes and retries on its own.
        assertEquals(2, auth.getProfile().blockingGet().children.size)
        // 401, one refresh, the retry
        assertEquals(3, stub.server.requestCount - requests)
        // A new access token was stored and the stub dropped the spent refresh token, so that
        // token cannot refresh again.
        assertNotEquals(access, tokens.accessToken)
        assertFalse(stub.refreshTokens.containsKey(refresh))

        // Collects token-expired events from this point on.
        val expired = app.component.tokenExpiredEventBus().tokenObservable.test()
        // First failure case: an unknown access token with no refresh token to try.
        tokens.accessToken = "unknown"
        tokens.refreshToken = null
        assertTrue(auth.getProfile().error() is NetworkException)
        // Second failure case: a refresh token the stub no longer holds, because it was spent
        // above. The failed refresh clears the stored refresh token.
        tokens.accessToken = "unknown"
        tokens.refreshToken = refresh
        assertTrue(auth.getProfile().error() is NetworkException)
        assertNull(tokens.refreshToken)
        // The events are counted only after the main looper has run its queued work. Two failures
        // give two events.
        shadowOf(Looper.getMainLooper()).idle()
        expired.assertValueCount(2)
    }

    @Test
    fun callsGetting401TogetherRefreshOnce() {
        logIn()
        // Expiring the session makes all three calls get a 401.
        stub.accessTokens.getValue(tokens.accessToken!!).expiresAt = 0
        // The stub holds three profile calls until all have come, so their 401s come together
        val calls = synchronized(stub) {
            val requests = stub.server.requestCount
            // The loop polls every 10 ms until the stub has counted three new requests; only then
            // is the stub's lock released.
            List(3) { auth.getProfile().subscribeOn(Schedulers.io()).test() }
                .also { while (stub.server.requestCount < requests + 3) Thread.sleep(10) }
        }
        // Each call must end with exactly one profile and no error.
        calls.forEach { it.awaitDone(10, TimeUnit.SECONDS).assertNoErrors().assertValueCount(1) }
        // The refresh token left in storage must be one the stub still holds.
        assertTrue(stub.refreshTokens.containsKey(tokens.refreshToken))
    }

    @Test
    fun activityHistoryIsKept() {
        logIn()
        // A fixed instant, so the date read back can be compared exactly.
        val date = Date(1_700_000_000_000)
        auth.postNannyActivity(2, NannyActivityRequest(date, NannyActivityType.NOISE_DETECTED)).blockingGet()
        // The newest entry is last in the history.
        val activity = auth.getActivityHistory(2).blockingGet().activities.last()
        assertEquals(Triple("Noise detected", NannyActivityType.NOISE_DETECTED, date), Triple(activity.title, activity.type, activity.date))
        auth.deleteActivityHistory(2).blockingGet()
        // Deleting clears the child's whole history.
        assertEquals(emptyList<Any>(), auth.getActivityHistory(2).blockingGet().activities)
        // An unknown child id gives 404.
        assertEquals(404, (auth.getActivityHistory(100).error() as ApiException).code)
    }

    @Test
    fun connectedDevices() {
        logIn()
        assertEquals(listOf("Mum's phone"), auth.getConnectedDevices(1).blockingGet().devices.map { it.deviceName })
        // This delete changes the shared stub data, so the finally block adds the device back.
        auth.deleteConnectedDevice(1, "parent-phone-1").blockingGet()
        try {
            assertEquals(emptyList<Any>(), auth.getConnectedDevices(1).blockingGet().devices)
            // Deleting the same device a second time gives 404.
            assertEquals(404, (auth.deleteConnectedDevice(1, "parent-phone-1").error() as ApiException).code)
        } finally {
            stub.data.children[0].devices += Device("parent-phone-1", "Mum's phone")
        }
    }

    @Test
    fun acknowledgementIsStored() {
        logIn()
        // A small temporary audio file; the stub keeps the uploaded bytes, so they can be
        // compared.
        val audio = File.createTempFile("ack", ".m4a").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        auth.sendAcknowledgement(1, null, 2, audio.path).blockingGet()
        val acknowledgement = stub.acknowledgements.last()
        // Child 1 with a recording and no book is accepted and stored as sent.
        assertEquals(listOf(1L, null, 2L), listOf(acknowledgement.childId, acknowledgement.bookId, acknowledgement.recordingId))
        assertArrayEquals(byteArrayOf(1, 2, 3), acknowledgement.audio)
        // Child 2 with a book and no recording is rejected with 400.
        assertEquals(400, (auth.sendAcknowledgement(2, 2, null, audio.path).error() as ApiException).code)
    }
}
