package app.core.ext

import app.account.data.local.SessionStore

class UserManager private constructor() {
    var isLogin: Boolean
        get() = SessionStore.isLoggedIn()
        set(value) = SessionStore.setLoggedIn(value)

    companion object {
        private val instance = UserManager()
        fun getInstance() = instance
    }
}
