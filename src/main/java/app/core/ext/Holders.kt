package app.core.ext

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.peldeno.djekke.bbeef.MainApplication

/** Progress of a speed-up run (C13): starts at [total], each run lowers it. */
class NetCheckHelper(val total: Int) {
    var progress = total

    fun total() = total

    @JvmName("putProgress")
    fun setProgress(value: Int) {
        progress = value
    }

    companion object {
        private val net = NetCheckHelper(100)
        fun getInstance() = net
    }
}

/** The phone speed-up's progress holder. */
object AntiVirusManager {
    private val speed = NetCheckHelper(40)
    fun current() = speed
}

/** The phone's temperature in °C (C12): the battery's, or the lower value left by a cooling. */
class TemperatureManager private constructor() {
    private var cooled: Float? = null

    fun getTemperature(): Float {
        val battery = MainApplication.CONTEXT.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val temperature = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
        return minOf(temperature, cooled ?: temperature)
    }

    fun setTemperature(value: Float) {
        cooled = value
    }

    companion object {
        private val manager = TemperatureManager()
        fun getInstance() = manager
    }
}
