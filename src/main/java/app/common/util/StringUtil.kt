/*
 * True for both null and zero-length strings. A string of only spaces counts as non-empty.
 */
package app.common.util

object StringUtil {
    fun isEmpty(str: String?): Boolean = str.isNullOrEmpty()
}
