// Stand-in for the "Sec" antivirus engine SDK (com.sec.engine), for running under Robolectric/JVM.
// Plain engine: the scan walks the installed packages through PackageManager and reports each one,
// detecting nothing (dangerLevel 0); update and checkUpdate report at once that the engine is current.
// Every callback arrives on the main looper, one step per message, after the starting call has returned.
package com.sec.engine

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper

class SecSdkConfig private constructor(val context: Context) {
    class Builder(private val context: Context) {
        fun setNetworkEnabled(enabled: Boolean) = this

        fun setLogDebug(debug: Boolean) = this

        fun build() = SecSdkConfig(context)
    }
}

object SecureGuardian {
    private val engine = SecAvEngine()
    internal lateinit var context: Context

    /** Returns 0 (success). */
    fun init(config: SecSdkConfig): Int {
        context = config.context.applicationContext
        return 0
    }

    fun getAvEngine() = engine
}

interface SecAvUpdateCallback {
    fun onStart()
    fun onProgress(progress: Int)
    fun onCompleted(result: Int)
}

interface SecAvCheckUpdateCallback {
    fun onStart()
    fun onCompleted(secCheckUpdateInfo: SecCheckUpdateInfo)
}

class SecCheckUpdateInfo

class SecScanResult(val packageName: String, val appName: String, val dangerLevel: Int = 0, val virusDescription: String = "")

abstract class SecScanCallback {
    abstract fun onStartTotal(total: Int)
    abstract fun onScanStarted()
    /** index counts from 1 up to the total. */
    abstract fun onScanProgress(index: Int, result: SecScanResult?)
    abstract fun onScanCompleted(results: List<SecScanResult>?)
    abstract fun onScanStopped()
    abstract fun onScanError(code: Int, message: String?)
}

class SecAvEngine internal constructor() {
    private val main = Handler(Looper.getMainLooper())
    private var updateStopped = false
    private var scanStopped = false

    /** Reports start, progress 100 and completed (result 0) unless stopUpdate comes first. Returns 0. */
    fun update(callback: SecAvUpdateCallback): Int {
        updateStopped = false
        main.post {
            if (!updateStopped) {
                callback.onStart()
                callback.onProgress(100)
                callback.onCompleted(0)
            }
        }
        return 0
    }

    /** Returns 0: the engine is current. */
    fun checkUpdate(callback: SecAvCheckUpdateCallback): Int {
        main.post {
            callback.onStart()
            callback.onCompleted(SecCheckUpdateInfo())
        }
        return 0
    }

    /** Scans every installed package (flags and the cloud switch change nothing). Returns 0. */
    fun scanInstallApps(flags: Int, cloud: Boolean, callback: SecScanCallback): Int {
        scanStopped = false
        val pm = SecureGuardian.context.packageManager
        val packages = pm.getInstalledPackages(0)
        main.post {
            callback.onStartTotal(packages.size)
            callback.onScanStarted()
            step(packages, 0, mutableListOf(), callback)
        }
        return 0
    }

    private fun step(packages: List<PackageInfo>, i: Int, results: MutableList<SecScanResult>, callback: SecScanCallback) {
        main.post {
            when {
                scanStopped -> callback.onScanStopped()
                i == packages.size -> callback.onScanCompleted(results)
                else -> {
                    val info = packages[i]
                    val label = info.applicationInfo?.loadLabel(SecureGuardian.context.packageManager)
                    val result = SecScanResult(info.packageName, label?.toString() ?: info.packageName)
                    results.add(result)
                    callback.onScanProgress(i + 1, result)
                    step(packages, i + 1, results, callback)
                }
            }
        }
    }

    fun stopUpdate() {
        updateStopped = true
    }

    fun stopScan() {
        scanStopped = true
    }
}
