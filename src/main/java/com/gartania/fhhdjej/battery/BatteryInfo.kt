/*
 * Holds mutable battery state: connection flag and type from construction, plus charge, health and
 * temperature set afterwards.
 */
package com.gartania.fhhdjej.battery

class BatteryInfo(
    var isConnected: Boolean,
    var connectType: Int
) {
    /**
     * Both secondary constructors start disconnected, with connectType 0.
     */
    constructor() : this(false)
    constructor(isConnected: Boolean) : this(isConnected, 0)

    var percent: Int = 0
    var batteryHealth: Int = 0
    /**
     * Stays null until assigned; stored as text, not a number.
     */
    var batteryTemperature: String? = null
}
