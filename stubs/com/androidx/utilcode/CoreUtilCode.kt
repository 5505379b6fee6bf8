// Stand-in for the vendor utility kit (com.androidx.utilcode), for running under Robolectric/JVM:
// CoreUtilCode keeps the Application and tracks live activities; CoreAppActivityUtil is that
// activity stack; CoreMmkvUtils is a key-value store over the app's SharedPreferences ("core_mmkv").
package com.androidx.utilcode

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * init stores the Application, empties the shared activity list and registers lifecycle callbacks
 * that add each created activity once and drop it when destroyed. CoreMmkvUtils reads and writes
 * the "core_mmkv" SharedPreferences through that Application, so each call needs init first;
 * otherwise reading app throws UninitializedPropertyAccessException.
 */
object CoreUtilCode {
    lateinit var app: Application
        private set

    @JvmStatic
    fun init(app: Application) {
        this.app = app
        CoreAppActivityUtil.getInstance().activities.clear()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                CoreAppActivityUtil.getInstance().addActivity(activity)

            override fun onActivityDestroyed(activity: Activity) {
                CoreAppActivityUtil.getInstance().activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}

class CoreAppActivityUtil private constructor() {
    internal val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        if (activity !in activities) activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        activity.finish()
    }

    /** Finishes every live activity. */
    fun popAllActivity() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = CoreAppActivityUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}

object CoreMmkvUtils {
    private val prefs get() = CoreUtilCode.app.getSharedPreferences("core_mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String) = getBoolean(key, false)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean) = prefs.getBoolean(key, def)

    @JvmStatic
    fun getLong(key: String) = prefs.getLong(key, 0L)

    @JvmStatic
    fun getInt(key: String, def: Int) = prefs.getInt(key, def)

    /** "" when absent. */
    @JvmStatic
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    @JvmStatic
    fun set(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun set(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun set(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
