// Stand-in for the vendor core SDK's config callback, for running under Robolectric/JVM.
package com.androidx.core.listener

interface NetCallBack {
    fun finish()
}
