// Stand-in for MMKV (its store is native code that loads on no JVM), for running under Robolectric/JVM:
// initialize only.
package com.tencent.mmkv

import android.content.Context

class MMKV private constructor() {
    companion object {
        /** Returns the root directory, as MMKV does; nothing else is set up. */
        @JvmStatic
        fun initialize(context: Context): String = context.filesDir.absolutePath + "/mmkv"
    }
}
