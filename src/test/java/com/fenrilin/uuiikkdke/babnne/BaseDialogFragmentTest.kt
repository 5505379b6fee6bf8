/*
 * Shows a minimal BaseDialogFragment subclass inside a Robolectric FragmentActivity. The tests
 * check the window width the dialog gets, and that it shows again after being cancelled or
 * dismissed early.
 */
package com.fenrilin.uuiikkdke.babnne

import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sc.clean.onetouch.AppRunner
import com.sc.clean.onetouch.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The dialog base that PrivacyDialog stands on, through a plain subclass of its own. */
@RunWith(AppRunner::class)
class BaseDialogFragmentTest {
    class PlainDialog : BaseDialogFragment() {
        /**
         * hasTitle returns this flag; the width test turns it on.
         */
        var title = false
        override fun getLayoutId() = R.layout.dialog_privacy
        override fun viewCreated(view: View, savedInstanceState: Bundle?) {}
        override fun getScreenWidthScale() = 0.5f
        override fun isCancelable() = true
        override fun dimAmountIsZero() = false
        override fun getX() = 0
        override fun getY() = 0
        override fun getAnimIn() = 0
        override fun getAnimOut() = 0
        override fun getGravity() = Gravity.CENTER
        override fun hasTitle() = title
        override fun dismissDialog() = dismiss()
    }

    /**
     * Built and resumed for each test, since JUnit makes a new instance of the class for each test
     * method.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Idles the main looper after show so the fragment transaction commits and the dialog is up
     * before any assertion runs.
     */
    private fun show(d: PlainDialog) = d.also { it.show(activity.supportFragmentManager) }.also {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun titledDialogTakesItsShareOfTheScreenWidth() {
        val d = show(PlainDialog().apply { title = true })
        assertTrue(d.requireDialog().isShowing)
        // Half the screen width, truncated: a 1080 px screen gives 540.
        val width = (activity.resources.displayMetrics.widthPixels * 0.5f).toInt()
        assertEquals(width, d.requireDialog().window!!.attributes.width)
    }

    // Cancelled with back, or dismissed before it was ever shown, the dialog shows on the next call.
    @Test
    fun showAfterCancelOrEarlyDismissShowsAgain() {
        val d = show(PlainDialog())
        d.requireDialog().cancel()
        // Lets the dismissal that follows the cancel finish before the second show.
        shadowOf(Looper.getMainLooper()).idle()
        show(d)
        assertTrue(d.isAdded && d.requireDialog().isShowing)
        // dismiss is called before the fragment was ever added.
        val early = PlainDialog().also { it.dismiss() }
        show(early)
        assertTrue(early.isAdded && early.requireDialog().isShowing)
    }
}
