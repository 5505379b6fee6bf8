/*
 * Keeps small settings in the private SharedPreferences file "prefs_store", opened through the
 * application context. Writes go through put, which picks a typed setter from the value's runtime
 * type and applies the edit. Reads fall back to fixed defaults of false, 0 and "", or to a default
 * the caller gives.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.peldeno.djekke.bbeef.MainApplication

/**
 * 应用的键值存储（SharedPreferences）。put、putValue、putBoolean、putString、putLong 与 [] 写法是同一个写入；
 * getSavedTime 即 getLong。
 */
object PrefsStore {
    /**
     * The file is looked up again on every access rather than held, so MainApplication.CONTEXT
     * must be set before the first read or write.
     */
    private val prefs: SharedPreferences
        get() = MainApplication.CONTEXT.getSharedPreferences("prefs_store", Context.MODE_PRIVATE)

    // 写入 null 即删除该键
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // Only Boolean and Long keep their type. Any other value is stored as its string, so an
        // Int 5 becomes "5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value?.toString())
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        editor.apply()
    }

    fun putValue(key: String, value: Any?) = put(key, value)

    operator fun set(key: String, value: Any?) = put(key, value)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun putString(key: String, value: String) = put(key, value)

    fun putLong(key: String, value: Long) = put(key, value)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getSavedTime(key: String): Long = getLong(key)

    /**
     * A missing key, or one stored as null, reads back as an empty string.
     */
    fun getString(key: String): String = prefs.getString(key, null) ?: ""

    /**
     * Takes the raw entry from the map and casts it to T unchecked; the default is returned when
     * the key is absent or holds null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = prefs.all[key] as T? ?: default
}
