/*
 * Returns the device's ANDROID_ID from secure settings through the application context, and the
 * manufacturer from Build. Either value may be null.
 */
package app.common.util

import android.os.Build
import android.provider.Settings
import com.peldeno.djekke.bbeef.MainApplication

/**
 * 设备信息（app.util.common.DeviceInfo 的调用方也指向这里）
 */
object DeviceInfo {
    fun deviceId(): String? =
        Settings.Secure.getString(MainApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID)

    fun getManufacturer(): String? = Build.MANUFACTURER
}
