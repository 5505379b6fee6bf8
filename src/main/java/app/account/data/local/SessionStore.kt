/*
 * Both calls delegate to AgreementState, so isLoggedIn and AgreementState.isAgreed always read the
 * same stored flag.
 */
package app.account.data.local

import app.privacy.data.store.AgreementState

/**
 * 账号会话状态：即用户对隐私协议的同意（AgreementState）；撤销同意与注销账号结束它，下次启动重新弹出协议
 */
object SessionStore {
    fun isLoggedIn(): Boolean = AgreementState.isAgreed()

    fun setLoggedIn(loggedIn: Boolean) = AgreementState.setAgreed(loggedIn)
}
