/*
 * For each of the three settings rows, opens the info screen, checks its title and waits until the
 * WebView is given the stub's page content for that code. The test then goes back and fetches the
 * settings controller again, so the next row is tapped on the current top.
 */
package pl.evririo.soou.me.child

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.AppSteps.awaitTop
import pl.evririo.soou.me.child.AppSteps.tap
import pl.evririo.soou.me.child.ui.info.InfoController
import pl.evririo.soou.me.child.ui.settings.SettingsController
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class InfoTest {

    /** Settings' three rows show their page from sooume/content/{code} (the API client asks in Polish), its HTML as it is. */
    @Test
    fun pagesFromTheServer() {
        val stub = StubServer.shared()
        val (activity, router) = AppSteps.start()
        AppSteps.entrance(router)
        var settings = AppSteps.openSettings(activity, router)
        // Each triple holds the row to tap, the content code the stub keys pages by and the
        // expected toolbar title.
        for ((row, code, title) in listOf(Triple(R.id.regulations, "regulations", "Terms"),
                Triple(R.id.privacy, "privacy_policy", "Privacy policy"), Triple(R.id.contact, "contact", "Contact"))) {
            tap(settings, row)
            val info = awaitTop<InfoController>(router)
            assertEquals(title, info.toolbarTitle.text)
            // The expected HTML is taken straight from the stub data for the page's code.
            val page = stub.data.contents.first { it.code == code }.pages.getValue("pl").content
            // Robolectric's WebView shadow records the last loadDataWithBaseURL call, and its data
            // must equal the stub's page exactly.
            AppSteps.idleUntil { shadowOf(info.webView).lastLoadDataWithBaseURL?.data == page }
            router.handleBack()
            settings = awaitTop<SettingsController>(router)
        }
    }
}
