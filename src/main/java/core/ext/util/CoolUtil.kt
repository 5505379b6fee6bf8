package core.ext.util

import android.app.Activity
import app.core.ext.getList
import app.core.ext.navigateBack

typealias CoolManager = app.core.ext.TemperatureManager

fun finishPage(activity: Activity) = activity.navigateBack()

fun loadAppList(activity: Activity) = getList(activity)
