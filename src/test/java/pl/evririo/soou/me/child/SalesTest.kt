/*
 * Opens the sales pager from the settings' device name row in demo mode, then checks its two
 * pages, the indicator's binding to the pager, each page's title, info text and alpha, and the
 * info box's clickable spans. One span starts a VIEW intent for the store, the other puts the
 * login controller on top.
 */
package pl.evririo.soou.me.child

import android.content.Intent
import android.text.Spanned
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.AppSteps.awaitTop
import pl.evririo.soou.me.child.AppSteps.tap
import pl.evririo.soou.me.child.lib.widget.ClickableSpan
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.sales.SalesController

@RunWith(RobolectricTestRunner::class)
class SalesTest {

    @Test
    fun pagesAndLinks() {
        // Demo is set before start so entrance and settings act in demo mode.
        prefs.isDemo = true
        val (activity, router) = AppSteps.start()
        AppSteps.entrance(router)
        tap(AppSteps.openSettings(activity, router), R.id.device_name_container)
        val sales = awaitTop<SalesController>(router)
        val pager = sales.viewPager
        assertEquals(2, pager.adapter!!.count)
        assertSame(pager, sales.pageIndicator.viewPager)
        assertEquals("Full version", sales.toolbarTitle.text)

        pager.setCurrentItem(1, false)
        AppSteps.idleUntil { true }
        assertEquals("Record stories", sales.toolbarTitle.text)
        assertEquals(activity.getString(R.string.sales_info_2), sales.infoBox.text.toString())
        // Page views are keyed by their content text: the shown page has alpha 1, the other 0.
        val alpha = (0 until pager.childCount).map { pager.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.content)!!.text.toString() to it.alpha }
        assertEquals(mapOf("All books for your child." to 0f, "Read stories in your own voice." to 1f), alpha)

        pager.setCurrentItem(0, false)
        AppSteps.idleUntil { true }
        assertEquals("Full version", sales.toolbarTitle.text)
        val text = sales.infoBox.text as Spanned
        // Spans are keyed by the text they cover, so each link is found by its label; getValue
        // throws if one is missing.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
            .associateBy { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }
        links.getValue("App Store").onClick(sales.infoBox)
        // nextStartedActivity is the intent the span just started.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://apps.apple.com/app/idYOUR_APP_ID", store.dataString)

        links.getValue("log in").onClick(sales.infoBox)
        awaitTop<LoginController>(router)
        // The login controller is the last entry of the backstack.
        assertEquals("LOGIN_CONTROLLER", router.backstack.last().tag())
    }
}
