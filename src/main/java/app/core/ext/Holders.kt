package app.core.ext

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.peldeno.djekke.bbeef.MainApplication

/** Progress of a speed-up run: starts at [total], each run lowers it. */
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
object SpeedUpProgress {
    private val speed = NetCheckHelper(40)
    fun current() = speed
}

/** The phone's temperature in °C: the battery's, less what the last cooling took off. */
class TemperatureManager private constructor() {
    private var cooledBy = 0f

    private fun battery(): Float {
        val status = MainApplication.CONTEXT.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return (status?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
    }

    fun getTemperature() = battery() - cooledBy

    fun setTemperature(value: Float) {
        cooledBy = battery() - value
    }

    companion object {
        private val manager = TemperatureManager()
        fun getInstance() = manager
    }
}
