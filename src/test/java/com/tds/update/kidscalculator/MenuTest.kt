/*
 * Checks MainActivity's options menu: its item titles and visibility, and what each item does,
 * whether a toast, a started intent, a log entry or a dialog. It also checks that the up arrow
 * finishes the activity and that the rate prompt appears on the second launch. select calls
 * onOptionsItemSelected directly with a fake item, then idles the main looper so posted work such
 * as dialogs runs before the assertions. The AppRate settings are cleared before each test so
 * launch counts do not carry over between tests.
 */
package com.tds.update.kidscalculator

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import hotchemi.android.rate.AppRate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Feedback first tries to open this store address, and falls back to the web address below.
     */
    private val market = "market://details?id=com.tds.update.kidscalculator"
    private val web = "http://play.google.com/store/apps/details?id=com.tds.update.kidscalculator"

    // AppRate keeps one instance, with the first test's preferences, for the whole JVM: start each test at launch 0.
    @Before
    fun resetRatePrompt() {
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam()
    }

    /**
     * Each call builds a new activity, and each build counts as a launch toward the rate prompt.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun select(activity: MainActivity, id: Int) {
        // The item must report itself as handled by returning true.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(id)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null when no platform AlertDialog has been shown, which is how the tests detect that
     * the rate prompt is absent.
     */
    private fun rateDialogTitle() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title }

    @Test
    fun menuHoldsFourVisibleItems() {
        val activity = launch()
        // A real MenuBuilder lets the menu resource inflate. Calling onPrepareOptionsMenu means
        // the visibility check sees any changes made at prepare time.
        val menu = MenuBuilder(activity)
        activity.onCreateOptionsMenu(menu)
        activity.onPrepareOptionsMenu(menu)
        assertEquals(listOf("Feedback", "Rate Me", "About App", "About"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(listOf(R.id.option1, R.id.option2, R.id.option3, R.id.option4),
            (0 until menu.size()).filter { menu.getItem(it).isVisible }.map { menu.getItem(it).itemId })
    }

    @Test
    fun feedbackOpensStoreOrFallsBackToWeb() {
        val activity = launch()
        select(activity, R.id.option1)
        assertEquals("Please Provide Feedback for any improvement", ShadowToast.getTextOfLatestToast())
        // With activity checking off, Robolectric records the store intent even though no app
        // resolves it.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(market, store.dataString)

        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Web" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        // With checking on, the store intent now has no resolver and throws, so the activity must
        // start the web intent that has just been given a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        select(activity, R.id.option1)
        assertEquals(web, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun rateMeRequestsReviewAndShowsRateDialog() {
        val activity = launch()
        select(activity, R.id.option2)
        assertEquals("Rate ME Option Selected", ShadowToast.getTextOfLatestToast())
        // single() requires exactly one entry under this tag, and that entry's message must
        // contain "-1".
        assertTrue(ShadowLog.getLogsForTag("Error: ").single().msg.contains("-1"))
        assertEquals("Rate this app", rateDialogTitle())
    }

    @Test
    fun aboutItemsShowTheirToastAndDialog() {
        val activity = launch()
        for ((id, toast) in listOf(R.id.option3 to "About APP", R.id.option4 to "About Option Selected")) {
            select(activity, id)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            // The about dialogs are appcompat AlertDialogs, so they are found through ShadowDialog
            // rather than through ShadowAlertDialog.
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals("This APP is designed by J.K.Marlow Enjoy the Calculator.. \nEnjoy the APP... " +
                "Please visit PlayStore for more apps", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            // Dismissing here means the next iteration checks a newly shown dialog and not this
            // one.
            dialog.dismiss()
        }
    }

    @Test
    fun upArrowFinishesTheActivity() {
        val activity = launch()
        select(activity, android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ratePromptAppearsOnSecondLaunch() {
        // After the @Before reset, the first launch shows no prompt and the second launch shows
        // one.
        launch()
        assertNull(rateDialogTitle())
        launch()
        assertEquals("Rate this app", rateDialogTitle())
    }
}
