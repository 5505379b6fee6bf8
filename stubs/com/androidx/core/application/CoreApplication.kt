// Stand-in for the vendor core SDK's CoreApplication, for running under Robolectric/JVM: nothing to set up.
package com.androidx.core.application

import android.app.Application

object CoreApplication {
    @JvmStatic
    fun onCreate(app: Application) {
    }
}
