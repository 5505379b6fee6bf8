/*
 * Keeps the recommendation switch in PrefsStore under the key "isLogin". It is read or written on
 * each access through one shared instance.
 */
package app.core.ext

import app.util.PrefsStore

class UserManager private constructor() {
    /** 个性化推荐开关，独立于会话（SessionStore）存储 */
    var isRecommendEnabled: Boolean
        get() = PrefsStore.getBoolean("isLogin")
        set(value) = PrefsStore.putBoolean("isLogin", value)

    companion object {
        private val instance = UserManager()
        fun getInstance() = instance
    }
}
