/*
 * Sets up the app at startup. onCreate first runs the setup that every process shares: it stores
 * the application context, initializes MMKV and CoreUtilCode, and on Android P and later gives
 * secondary processes their own WebView data directory. Only in the process named
 * MAIN_PROCESS_NAME does it go on to start CoreApplication, Koin, the core configuration and, when
 * StartupFlags allows, the analytics SDK, and then it excludes ad stub activities from AutoSize
 * adaptation. initSdk registers this class for activity lifecycle callbacks, so onActivityResumed
 * runs only after that call. getResources and onConfigurationChanged both hold the font scale at
 * its default.
 */
package com.peldeno.djekke.bbeef

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.config.startup.flags.StartupFlags
import app.util.PrefsStore
import app.common.util.ChannelUtil.getChannel
import com.androidx.core.CoreManager
import com.androidx.core.application.CoreApplication
import com.androidx.core.manager.CoreBuilder
import com.androidx.utilcode.CoreAppActivityUtil
import com.androidx.utilcode.CoreUtilCode
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import me.jessyan.autosize.AutoSizeConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MainApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Compared with the name read from /proc/self/cmdline, not with packageName, so the
     * main-process steps in onCreate run only when that process name equals this value exactly.
     */
    val MAIN_PROCESS_NAME: String = "com.sc.clean.onetouch"

    private fun checkAdActivity(activity: Activity) {
        if (!activity.javaClass.name.contains("com.kwad.sdk") && !activity.javaClass.name.contains(
                "com.qq.e"
            ) && !activity.javaClass.name.contains("com.bytedance.sdk") && !activity.javaClass.name.contains(
                "com.baidu.mobads"
            ) && !activity.javaClass.name.contains("com.sigmob.sdk") && !activity.javaClass.name.contains(
                "com.anythink.expressad.reward.player"
            )
        ) {
            return
        }
    }

    /**
     * Called from onCreate, in the main process only, after Koin starts. The channel from
     * getChannel is stored in PrefsStore and also set on the builder before the filled builder
     * goes to CoreManager.init.
     */
    private fun initConfig() {
        PrefsStore.put("cpt_chl", getChannel(this));
        var coreBuilder = CoreBuilder.instance()
        coreBuilder.appSource = "yjqlgj"
        coreBuilder.appChannel = getChannel(this)
        coreBuilder.appTheme = "hzsc888"
        coreBuilder.isDebug = false
        // Derived from the package, so a package "a.b" gives "a.b.receiver.managerReceiver".
        coreBuilder.clazzName = packageName + ".receiver.managerReceiver"
        coreBuilder.appLuckDefaultSource = 7
        coreBuilder.topOnAppkey = "YOUR_TOPON_APP_KEY"
        coreBuilder.topOnAppId = "YOUR_TOPON_APP_ID"
        coreBuilder.toBixAppId = "YOUR_TOBIX_APP_ID"
        CoreManager.init(coreBuilder)
    }

    /**
     * Reads the first line of the process's own cmdline. Any exception while opening or reading it
     * is printed, and the method then returns null.
     */
    private fun getProcessName(context: Context): String? {
        try {
            val cmdline: String = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            // cmdline is padded with NUL characters, so trim every control character
            return cmdline.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be loaded by the time onCreate runs.
        MultiDex.install(base)
    }

    /**
     * When fontScale differs from 1, for example 1.3 from a larger system font, the configuration
     * is replaced with setToDefaults values. Text therefore ignores the system font size, and the
     * other configuration fields are reset as well. The method returns the same Resources object.
     */
    override fun getResources(): Resources? {
        val res = super.getResources()
        if (res.configuration.fontScale != 1f) {
            res.updateConfiguration(
                Configuration().apply { setToDefaults() },
                res.displayMetrics
            )
        }
        return res
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * Runs only after initSdk registers the callbacks. Matching is by substring of the class name,
     * so any activity whose class name contains "com.qq.e" is handed to CoreAppActivityUtil.
     */
    override fun onActivityResumed(activity: Activity) {

        Log.d("NameAAA", activity.javaClass.name)
        checkAdActivity(activity)
        if (activity.javaClass.name.contains("com.qq.e") || activity.javaClass.name.contains(
                "com.bytedance.sdk.openadsdk"
            ) || activity.javaClass.name.contains("com.kwad.sdk") || activity.javaClass.name.contains(
                "com.baidu.mobads"
            ) || activity.javaClass.name.contains("com.sigmob.sdk") || activity.javaClass.name.contains(
                "com.anythink.expressad.reward.player"
            )
        ) {
            CoreAppActivityUtil.getInstance().addActivity(activity)
        } else {
            return
        }


    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) {
            // Reading resources calls the getResources override, which resets the font scale
            // before super handles the change.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {

        super.onCreate()

        // Assigned in every process before anything else. Until this runs, reading CONTEXT throws
        // IllegalStateException.
        CONTEXT = applicationContext
        MMKV.initialize(this)

        CoreUtilCode.init(this)

        // From Android P, processes may not share one WebView data directory. Any process whose
        // name differs from packageName therefore gets its process name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // Everything below runs only in the process named MAIN_PROCESS_NAME. Other processes, and any
        // process whose name could not be read, stop here after the shared setup above.
        if (!TextUtils.equals(MAIN_PROCESS_NAME, getProcessName(this))) {
            return
        }

        CoreApplication.onCreate(this)

        // Koin throws if it is started twice. Here it starts once per main-process launch.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@MainApplication)
            modules(appModules())
        }

        initConfig()

        // When this check is false, no lifecycle callbacks are registered, so onActivityResumed
        // never runs unless initSdk is called later.
        if (StartupFlags.shouldInitSdk()) {
            initSdk()
        }

        // Each ad stub activity class is excluded from AutoSize screen adaptation, so these
        // activities keep the system's own density.
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Activity::class.java);
        AutoSizeConfig.getInstance()
            .getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java);
        AutoSizeConfig.getInstance()
            .getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java);
        AutoSizeConfig.getInstance()
            .getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java);
        AutoSizeConfig.getInstance()
            .getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java);
        AutoSizeConfig.getInstance()
            .getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java);
        AutoSizeConfig.getInstance()
            .getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java);


    }

    /**
     * Calling this more than once registers this class again, so onActivityResumed would run once
     * per registration on every resume.
     */
    fun initSdk() {
        // preInit runs before init, and both use the same key and channel.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getChannel(this))
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)

        PrefsStore.put("isStartAntian", false)

        registerActivityLifecycleCallbacks(this)
    }

    companion object {
        /**
         * Delegates.notNull throws on a read before onCreate has set the value.
         */
        var CONTEXT by Delegates.notNull<Context>()

        /** The Application that onCreate stores (an Application's applicationContext is itself). */
        val contextProvider: Context get() = CONTEXT

        /**
         * The JvmName avoids a JVM signature clash with the getter getContextProvider that the
         * contextProvider property generates. Java callers use contextProviderOf.
         */
        @JvmName("contextProviderOf")
        fun getContextProvider(): Context = contextProvider
    }

}
