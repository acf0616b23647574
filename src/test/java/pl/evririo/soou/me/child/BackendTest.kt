package pl.evririo.soou.me.child

import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.lib.files.FileManager
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.responses.Gender
import stubserver.StubServer
import stubserver.Subscription

/** The app's ApiService and AuthService against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    private val stub = StubServer.shared()
    private val app = RuntimeEnvironment.getApplication() as App
    private val api = app.component.apiService()
    private val auth = app.component.authService()
    private val tokens = app.component.oauth2TokenStorage()

    private fun logIn() = api.login("parent@example.com", "secret1", null).blockingGet().also {
        tokens.accessToken = it.accessToken
        tokens.refreshToken = it.refreshToken
    }

    private fun Single<*>.error() = test().awaitDone(10, TimeUnit.SECONDS).errors().single()

    @Test
    fun login() {
        assertEquals(1L, stub.accessTokens.getValue(logIn().accessToken).userId)
        assertEquals("Wrong e-mail or password", (api.login("parent@example.com", "wrong", null).error() as ApiException).description)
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
        assertEquals(listOf(1L to 1L, 1L to 2L, 2L to 1L), profile.books.map { it.childId to it.bookId })
        assertEquals(listOf(true, false), profile.recordings.filter { it.childId == 1L }.map { it.oneChapter })
        assertFalse(profile.children[0].isPremium)
        assertNull(auth.getAccountDetails().blockingGet().subscription)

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
        assertEquals(listOf(111L, 121L, 122L, 131L), book.illustrations.map { it.illustrationId })
        val recording = auth.getRecordingChapters(2).blockingGet()

        val files = FileManager(app, app.component.errorMessages(), app.component.noAuthClient(), app.component.authClient())
        // A recording's audio needs the token, a book's does not
        assertEquals(401, (files.downloadFile(recording.chapters[0].audio, false).test().awaitDone(10, TimeUnit.SECONDS)
            .errors().single() as ApiException).code)
        files.downloadFile(recording.chapters[0].audio, true).test().awaitDone(10, TimeUnit.SECONDS).assertComplete()
        files.downloadFile(book.chapters[1].audio, false).test().awaitDone(10, TimeUnit.SECONDS).assertComplete()
        val wav = File(files.getFileUri(book.chapters[1].audio).path!!).readBytes()
        assertArrayEquals("RIFF".toByteArray(), wav.copyOf(4))
        assertEquals(44 + 16 * book.chapters[1].duration, wav.size.toLong())
    }
}
