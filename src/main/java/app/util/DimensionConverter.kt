/*
 * Converts density-independent pixel values to whole screen pixels using the given context's
 * display metrics.
 */
package app.util

import android.content.Context
import android.util.TypedValue

object DimensionConverter {
    fun dpToPx(context: Context, dp: Int): Int {
        return dpToPx(context, dp.toFloat())
    }

    /**
     * toInt truncates toward zero, so 1 dp at density 1.5 gives 1 px.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }
}
