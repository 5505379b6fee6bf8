// Stand-in for the vendor core SDK's CoreBuilder (the app's settings for CoreManager.init),
// for running under Robolectric/JVM.
package com.androidx.core.manager

class CoreBuilder private constructor() {
    var appSource = ""
    var appChannel = ""
    var appTheme = ""
    var clazzName = ""
    var topOnAppkey = ""
    var topOnAppId = ""
    var toBixAppId = ""
    var isDebug = false
    var appLuckDefaultSource = 0

    companion object {
        private val instance = CoreBuilder()

        @JvmStatic
        fun instance() = instance
    }
}
