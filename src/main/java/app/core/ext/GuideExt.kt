/*
 * Decides each guide item's state from its stored completion time. An item counts as done when
 * that time is under half an hour old. Counting, per-item state and next-item choice all go
 * through isGuideItemDone.
 */
package app.core.ext

import android.app.AlarmManager
import android.content.Context
import app.util.PrefsStore

// 引导页四项对应结果页写下的完成时间：1 耗电优化、2 垃圾清理、3 恶意软件检测、4 手机降温
private val guideTimeKeys =
    arrayOf("guide_battery_perf_time", "guide_ljql_time", "guide_malware_detection_time", "guide_cool_time")

// 30 分钟内做过的项算已完成（与结果页的规则相同）；结果页的下一项推荐也用它
internal fun doneRecently(timeKey: String) = System.currentTimeMillis() - PrefsStore.getSavedTime(timeKey) < AlarmManager.INTERVAL_HALF_HOUR

/**
 * index is 1-based, so 0 or 5 throws ArrayIndexOutOfBoundsException.
 */
private fun isGuideItemDone(index: Int) = doneRecently(guideTimeKeys[index - 1])

/** 未完成的项数 */
fun countPendingItems(context: Context) = (1..4).count { !isGuideItemDone(it) }

/** 第 index 项（1..4）的状态：0 待处理，1 已完成 */
fun withItemState(context: Context, index: Int, cb: (state: Int) -> Unit) =
    cb(if (isGuideItemDone(index)) 1 else 0)

/** 推荐的下一项（1..4）；四项都完成时为 0 */
fun withNextItem(context: Context, cb: (index: Int) -> Unit) =
    cb((1..4).firstOrNull { !isGuideItemDone(it) } ?: 0)
