package app.core.ext

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

// 防抖: a view takes one click per window
private const val CLICK_WINDOW = 500L
private val lastClicks = WeakHashMap<View, Long>()

/** True unless this view was clicked less than CLICK_WINDOW ms ago. */
fun isClickAllowed(view: View): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = lastClicks[view]
    if (last != null && now - last < CLICK_WINDOW) return false
    lastClicks[view] = now
    return true
}

/** The app's one click binding: the block runs for clicks that ClickHandler lets through. */
fun click(view: View, block: () -> Unit) {
    view.setOnClickListener(object : ClickHandler {
        override fun handleClick(view: View) = block()
    })
}

@JvmName("clickView")
fun View.click(block: () -> Unit) = click(this, block)
