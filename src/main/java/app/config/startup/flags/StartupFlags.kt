/*
 * The SDK-init decision reads the same privacy flag as SessionStore.isLoggedIn.
 */
package app.config.startup.flags

import app.privacy.data.store.AgreementState

object StartupFlags {
    /** 启动时是否初始化 SDK：用户已同意隐私协议 */
    fun shouldInitSdk(): Boolean = AgreementState.isAgreed()
}
