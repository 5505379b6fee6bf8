package app.antivirus.scan.manager

import app.security.antivirus.manager.AntiVirusManager as Engine

/** The virus-library screen's view of the antivirus wrapper. */
class AntiVirusManager private constructor() {
    /** How many dangerous apps the last scan stored. */
    fun getVirusCount() = Engine.getScanResults().size

    fun startVirusUpdate() = Engine.updateEngine()

    companion object {
        val instance = AntiVirusManager()
    }
}
