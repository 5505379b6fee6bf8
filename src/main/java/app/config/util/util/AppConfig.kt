/*
 * Reports first launch from a stored flag that is true when nothing is stored.
 */
package app.config.util.util

import app.util.PrefsStore

object AppConfig {
    /** 首次安装：还没离开过引导页（与启动页读取的 "isFirstInstallApp" 同一标记） */
    fun isFirstLaunch(): Boolean = PrefsStore.get("isFirstInstallApp", true)
}
