package app.core.ext

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.androidx.support.utils.LuckBuilder
import com.androidx.support.utils.LuckManager

// Preloads the full-screen ad that showAdThen shows, then runs the block.
fun Activity.preloadAdThen(block: () -> Unit) {
    LuckManager.getInstance().preLoad(this)
    block()
}


// Shows the full-screen ad and runs the block once it closes (at once when there is no ad).
fun Activity.showAdThen(block: () -> Unit) {
    LuckBuilder.Builder(this, null).addLuckResultListener(FinishRunner(block)).builder().start()
}


// The ad stand-in has no interstitial or banner, so nothing shows and banner containers stay empty.
fun showInterstitial(activity: Activity) = activity.showAdThen {}

fun Activity.loadBanner(container: View) {}
fun Activity.showBanner(container: View) = loadBanner(container)

// The back/exit action of a screen.
fun Activity.navigateBack() = finish()

/** Runs the block a second later unless the screen is closing by then. */
fun Activity.runOnDelay(block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ if (!isFinishing) block() }, 1000)
}

// Result-page offers 1..5 and the keys their results store their time under.
private val offerKeys = arrayOf(
    "guide_shardclean_time", "guide_wifi_time", "guide_malware_detection_time",
    "guide_cool_time", "guide_battery_protect_time"
)

/**
 * The offer to show after result [type]: the first of the offers following it (cycling 1..5) not done
 * in the last 30 minutes, [type] itself last unless [skipSame]; 0 when there is none.
 */
fun nextOffer(type: Int, skipSame: Boolean): Int =
    (1..5).map { (type + it - 1) % 5 + 1 }.filter { !(skipSame && it == type) }
        .firstOrNull { !doneRecently(offerKeys[it - 1]) } ?: 0

fun withNextOffer(skipSame: Boolean, type: Int, cb: (type: Int) -> Unit) = cb(nextOffer(type, skipSame))
fun withFirstOffer(cb: (type: Int) -> Unit) = cb(nextOffer(0, false))
