/*
 * Wraps an antivirus engine behind one singleton, with initEngine building its configuration with
 * network access and debug logging on. scanInstalledApps starts a scan whose completion callback
 * drops results with danger level zero or below and passes the rest to saveScanResults, which
 * stores them as JSON under one preference key. getScanResults later reads that key back and
 * attaches each app's icon, so it returns an empty list until a scan has saved something. The
 * update and check calls pass callbacks that ignore every event, so only their immediate return
 * value is logged or returned.
 */
package app.security.antivirus.manager

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import app.util.PrefsStore
import com.peldeno.djekke.bbeef.MainApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.engine.SecAvCheckUpdateCallback
import com.sec.engine.SecAvUpdateCallback
import com.sec.engine.SecCheckUpdateInfo
import com.sec.engine.SecScanCallback
import com.sec.engine.SecScanResult
import com.sec.engine.SecSdkConfig
import com.sec.engine.SecureGuardian

/**
 * 接口的简单公共类
 */
object AntiVirusManager {
    private val TAG = "Antian:"

    /**
     * 初始化所有的配置
     */
    fun initEngine(context: Application) {
        val init = SecureGuardian.init(
            SecSdkConfig.Builder(context)
                .setNetworkEnabled(true)
                .setLogDebug(true)
                .build()
        )
        Log.e(TAG, "init:$init")
    }

    /**
     * 更新本地引擎的版本
     */
    fun updateEngine() {
        // The callback bodies are empty, so update progress and the completion result go nowhere
        // and only the call's direct return value is logged.
        val update = SecureGuardian.getAvEngine().update(object : SecAvUpdateCallback {
            override fun onStart() {

            }

            override fun onProgress(progress: Int) {

            }

            override fun onCompleted(result: Int) {

            }
        })
        Log.d(TAG, "update:$update")
    }

    /**
     * 检查本地的引挈的版本
     */
    fun checkEngineUpdate(): Int {
        val checkUpdate = SecureGuardian.getAvEngine().checkUpdate(object : SecAvCheckUpdateCallback {
            override fun onStart() {
            }

            override fun onCompleted(secCheckUpdateInfo: SecCheckUpdateInfo) {
            }
        })
        Log.d(TAG, "checkUpdate:$checkUpdate")
        // The caller gets the immediate return value of checkUpdate, not the SecCheckUpdateInfo
        // delivered later to onCompleted, which is discarded.
        return checkUpdate
    }

    /**
     * 根据获取的结果进行保存在本地,记录应用名、包名、危险等级和病毒描述,本应用除外
     */
    private fun saveScanResults(list: List<SecScanResult>?) {
        // Storing an empty string clears any earlier result, and getScanResults treats an empty
        // string as no results.
        if (list == null || list.isEmpty()) {
            PrefsStore.putString("antianFilterJson", "")
        } else {
            val listData = mutableListOf<ScanResultItem>()

            list.forEach {
                // Compares against the host app's package name so it never lists itself.
                if (it.packageName != MainApplication.contextProvider.packageName) {
                    val item = ScanResultItem()
                    item.dangerLevel = it.dangerLevel
                    item.appName = it.appName
                    item.virusDescription = it.virusDescription
                    item.packageName = it.packageName
                    listData.add(item)
                }
            }
            // Only the four copied fields carry data here; icons are not stored and are rebuilt on
            // every read.
            PrefsStore.putString("antianFilterJson", Gson().toJson(listData))
        }
    }

    /**
     * 开始检测
     */
    fun scanInstalledApps(listener: ScanListener? = null) {
        // Results arrive through the callback, not through this return value, which is only
        // logged.
        val scanInstallApps = SecureGuardian.getAvEngine().scanInstallApps(
            6,
            true,
            object : SecScanCallback() {
                override fun onStartTotal(total: Int) {
                }

                override fun onScanStarted() {
                }

                override fun onScanProgress(index: Int, result: SecScanResult?) {
                }

                override fun onScanCompleted(results: List<SecScanResult>?) {
                    Log.e(TAG, "onScanCompleted")
                    // A null result list saves nothing, so the previous stored results stay. A
                    // non-null list that filters down to empty clears them.
                    results?.let {
                        val list = it.toMutableList()
                        // For danger levels 0, 2 and -1, only the item with level 2 remains.
                        list.removeIf {
                            it.dangerLevel <= 0
                        }
                        saveScanResults(list)
                    }
                }

                override fun onScanStopped() {
                }

                override fun onScanError(code: Int, message: String?) {
                }
            }
        )
        Log.e(TAG, "result = $scanInstallApps")
    }

    /**
     * 获取所有的病毒数据
     */
    fun getScanResults(): MutableList<ScanResultItem> {
        val savedJson = PrefsStore.getString("antianFilterJson")
        if (TextUtils.isEmpty(savedJson)) {
            return mutableListOf()
        }
        val typeToken = object : TypeToken<MutableList<ScanResultItem>>() {
        }


        // The TypeToken keeps the list's element type, which generic erasure would otherwise lose
        // at runtime.
        val dataList = Gson().fromJson<MutableList<ScanResultItem>>(savedJson, typeToken.type)

        dataList.forEach {
            if (!it.packageName.isNullOrEmpty()) {
                // Icons are looked up fresh on each call, so an app uninstalled since the scan
                // keeps its entry but gets a null icon.
                it.icon = loadAppIcon(it.packageName!!)
            }
        }
        return dataList
    }

    /**
     * 获取应用图标
     */
    private fun loadAppIcon(packageName: String): Drawable? {
        return try {
            val pm: PackageManager? = MainApplication.contextProvider.packageManager
            val packageInfo: PackageInfo? =
                pm?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)

            // Any lookup failure, including an unknown package, ends in the catch and yields null
            // rather than throwing.
            packageInfo?.applicationInfo?.loadIcon(pm)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 停止更新引擎
     */
    fun stopUpdate() {
        SecureGuardian.getAvEngine().stopUpdate()
    }

    /**
     * 停止扫描应用
     */
    fun stopScan() {
        SecureGuardian.getAvEngine().stopScan()
    }

}
