package app.account.data.local

import app.util.PrefsStore

/**
 * 登录状态（个性化推荐开关）的唯一存储；UserManager.isLogin 读写的也是它
 */
object SessionStore {
    private const val KEY = "isLogin"

    fun isLoggedIn(): Boolean = PrefsStore.getBoolean(KEY)

    fun setLoggedIn(loggedIn: Boolean) {
        PrefsStore.putBoolean(KEY, loggedIn)
    }
}
