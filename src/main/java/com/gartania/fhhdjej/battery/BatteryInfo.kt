package com.gartania.fhhdjej.battery

class BatteryInfo(
    var isConnected: Boolean,
    var conncectType: Int
) {
    /**
     * Both secondary constructors start disconnected, with conncectType 0.
     */
    constructor() : this(false)
    constructor(isConnected: Boolean) : this(isConnected, 0)

    var percent: Int = 0
    var batteryHealth: Int = 0
    var batteryTem: String? = null
}
