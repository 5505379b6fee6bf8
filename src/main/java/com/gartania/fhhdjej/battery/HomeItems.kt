package com.gartania.fhhdjej.battery

import android.graphics.drawable.Drawable
import java.io.Serializable

/** An installed app in the battery-optimize and phone-cool lists. */
class AppItem(val label: String, val icon: Drawable?, var isSelect: Boolean = false)

/** A WeChat clean row. */
class WxCleanItem(val icon: Drawable?, val label: String, var isComplete: Boolean)

/** A junk group of the deep clean, [number] in MB; [isComplete] marks it picked for cleaning. */
class JunkItem(val label: String, val number: Int, @Transient val icon: Drawable? = null, var isComplete: Boolean = false) :
    Serializable

/** A home banner card, by type: 1 junk, 2 speed up, 3 virus scan, 4 WeChat clean, 5 phone cool. */
class BannerItem(val viewType: Int)

/** Posted when a result page shows, so the home banner redraws its cards. */
class CleanResultEvent
