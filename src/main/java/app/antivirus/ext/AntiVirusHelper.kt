/*
 * Launcher passes engine start-up straight to the security package's AntiVirusManager, handing on
 * the application unchanged.
 */
package app.antivirus.ext

import app.security.antivirus.manager.AntiVirusManager
import com.peldeno.djekke.bbeef.MainApplication

class AntiVirusHelper {
    object Launcher {
        /** 初始化杀毒引擎 */
        fun initEngine(app: MainApplication) {
            AntiVirusManager.initEngine(app)
        }
    }
}
