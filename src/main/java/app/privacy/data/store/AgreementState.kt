/*
 * Stores agreement as a PrefsStore boolean under "privacy_agreed". SessionStore and StartupFlags
 * both read it.
 */
package app.privacy.data.store

import app.util.PrefsStore

/** 用户是否已同意隐私协议 */
object AgreementState {
    fun isAgreed(): Boolean = PrefsStore.getBoolean("privacy_agreed")

    fun setAgreed(agreed: Boolean) = PrefsStore.putBoolean("privacy_agreed", agreed)
}
