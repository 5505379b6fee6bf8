/*
 * Holds shared compile-time limits, timing, spacing, angle and padding values, plus the database
 * name, for use across the app.
 */
package app.util

object AppConstants {
    const val MAX_RETRY_COUNT = 15
    const val PERCENT_MAX = 100
    const val PROGRESS_MAX = 50
    const val TIMEOUT_MS = 1000

    const val LABEL_MARGIN = 30

    const val ICON_PADDING = 20

    const val ANGLE_TOP = 270

    const val ANGLE_MAX = 150

    const val ITEM_SPACING = 15

    const val FULL_CIRCLE_DEGREES = 360

    const val SCROLL_STEP = 40

    const val DATABASE_NAME = "my-db"

}
