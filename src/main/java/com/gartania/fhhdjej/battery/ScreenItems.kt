package com.gartania.fhhdjej.battery

import android.graphics.drawable.Drawable
import app.utils.FileItem

// 检测页面的条目：名称 + 是否已完成

class AdCleanItem(val label: String, var isComplete: Boolean = false)

class AntifraudItem(val label: String, var isComplete: Boolean = false)

/** isScan: 正在扫描（WeixinScanItemAdapter 的“扫描中”） */
class BatteryItem(val label: String, var isComplete: Boolean = false, var isScan: Boolean = false)

/**
 * 大文件条目，即 FileItem 加上 LargeFileAdapter 的类型码：1 apk, 2 图片, 3 视频, 4 pdf, 5 压缩包
 * （与 FileUtils.TYPE_* 不同）。drawable / isSelect 即 FileItem 的 icon / checked。
 */
class LargeFileItem(val type: Int, name: String, path: String, size: Long) : FileItem(name, path, size) {
    var drawable: Drawable?
        get() = icon
        set(value) { icon = value }
    var isSelect: Boolean
        get() = checked
        set(value) { checked = value }
}
