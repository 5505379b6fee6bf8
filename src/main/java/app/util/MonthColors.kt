/*
 * Builds three lookup tables keyed on monthbg_color_N names, plus a helper that rebuilds a color
 * with a new alpha. getColorValues maps each name to a number, getColorResIds maps a name to its
 * color resource, and getColorNames maps a number back to a name. A number can therefore be turned
 * into a resource by passing it through getColorNames and then getColorResIds. Each call builds a
 * new HashMap, so a caller may change the returned map without affecting later calls.
 */
package app.util

import android.graphics.Color
import com.sc.clean.onetouch.R

object MonthColors {
    /**
     * Keys run from monthbg_color_0 to monthbg_color_18; both _0 and _1 map to 1, and every other
     * name maps to its own suffix.
     */
    fun getColorValues(): MutableMap<String, Int> {
        val colorMap: MutableMap<String, Int> = HashMap<String, Int>()
        colorMap["monthbg_color_0"] = 1
        colorMap["monthbg_color_1"] = 1
        colorMap["monthbg_color_2"] = 2
        colorMap["monthbg_color_3"] = 3
        colorMap["monthbg_color_4"] = 4
        colorMap["monthbg_color_5"] = 5
        colorMap["monthbg_color_6"] = 6
        colorMap["monthbg_color_7"] = 7
        colorMap["monthbg_color_8"] = 8
        colorMap["monthbg_color_9"] = 9
        colorMap["monthbg_color_10"] = 10
        colorMap["monthbg_color_11"] = 11
        colorMap["monthbg_color_12"] = 12
        colorMap["monthbg_color_13"] = 13
        colorMap["monthbg_color_14"] = 14
        colorMap["monthbg_color_15"] = 15
        colorMap["monthbg_color_16"] = 16
        colorMap["monthbg_color_17"] = 17
        colorMap["monthbg_color_18"] = 18
        return colorMap
    }

    /**
     * Only names 1 through 18 are present, so a lookup of monthbg_color_0 returns null.
     */
    fun getColorResIds(): MutableMap<String, Int> {
        val resIdMap: MutableMap<String, Int> = HashMap<String, Int>()
        resIdMap["monthbg_color_1"] = R.color.monthbg_color_1
        resIdMap["monthbg_color_2"] = R.color.monthbg_color_2
        resIdMap["monthbg_color_3"] = R.color.monthbg_color_3
        resIdMap["monthbg_color_4"] = R.color.monthbg_color_4
        resIdMap["monthbg_color_5"] = R.color.monthbg_color_5
        resIdMap["monthbg_color_6"] = R.color.monthbg_color_6
        resIdMap["monthbg_color_7"] = R.color.monthbg_color_7
        resIdMap["monthbg_color_8"] = R.color.monthbg_color_8
        resIdMap["monthbg_color_9"] = R.color.monthbg_color_9
        resIdMap["monthbg_color_10"] = R.color.monthbg_color_10
        resIdMap["monthbg_color_11"] = R.color.monthbg_color_11
        resIdMap["monthbg_color_12"] = R.color.monthbg_color_12
        resIdMap["monthbg_color_13"] = R.color.monthbg_color_13
        resIdMap["monthbg_color_14"] = R.color.monthbg_color_14
        resIdMap["monthbg_color_15"] = R.color.monthbg_color_15
        resIdMap["monthbg_color_16"] = R.color.monthbg_color_16
        resIdMap["monthbg_color_17"] = R.color.monthbg_color_17
        resIdMap["monthbg_color_18"] = R.color.monthbg_color_18
        return resIdMap
    }

    /**
     * The color's own alpha byte is discarded. alphaPercent is scaled to 0..255 and truncated, so
     * 50 gives (255 × 0.5).toInt() = 127.
     */
    fun withAlpha(color: Int, alphaPercent: Int): Int {
        val alpha = (255 * (alphaPercent / 100.0f)).toInt()
        // Each channel is masked out of the packed int and shifted down to 0..255; for example,
        // 0x80FF8000 yields red 255, green 128 and blue 0.
        val red = (color and 0x00FF0000) shr 16
        val green = (color and 0x0000FF00) shr 8
        val blue = color and 0x000000FF
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Keys 0 and 1 both give monthbg_color_1, so index 0 resolves to the same resource as 1; any
     * key above 18 returns null.
     */
    fun getColorNames(): MutableMap<Int, String> {
        val colorMap: MutableMap<Int, String> = HashMap<Int, String>()
        colorMap[0] = "monthbg_color_1"
        colorMap[1] = "monthbg_color_1"
        colorMap[2] = "monthbg_color_2"
        colorMap[3] = "monthbg_color_3"
        colorMap[4] = "monthbg_color_4"
        colorMap[5] = "monthbg_color_5"
        colorMap[6] = "monthbg_color_6"
        colorMap[7] = "monthbg_color_7"
        colorMap[8] = "monthbg_color_8"
        colorMap[9] = "monthbg_color_9"
        colorMap[10] = "monthbg_color_10"
        colorMap[11] = "monthbg_color_11"
        colorMap[12] = "monthbg_color_12"
        colorMap[13] = "monthbg_color_13"
        colorMap[14] = "monthbg_color_14"
        colorMap[15] = "monthbg_color_15"
        colorMap[16] = "monthbg_color_16"
        colorMap[17] = "monthbg_color_17"
        colorMap[18] = "monthbg_color_18"
        return colorMap
    }
}
