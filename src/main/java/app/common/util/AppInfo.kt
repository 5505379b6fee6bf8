/*
 * Reads the version name from the package manager on every call. versionName is only an alias of
 * getVersionName.
 */
package app.common.util

import com.peldeno.djekke.bbeef.MainApplication

/**
 * 应用版本信息（app.util.common.AppInfo 的调用方也指向这里）
 */
object AppInfo {
    fun getVersionName(): String = MainApplication.CONTEXT.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName
    }

    fun versionName(): String = getVersionName()
}
