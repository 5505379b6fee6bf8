/*
 * Decides whether the dotted numeric version string latest is higher than current by comparing
 * their parts left to right.
 */
package app.util

class VersionUtil {

    companion object {

        /**
         * Only latest's parts are walked, so 1.2 against 1.2.1 returns true and 1.2.1 against 1.2
         * returns false; a non-numeric part makes toInt throw NumberFormatException.
         */
        fun isNewerVersion(current: String?, latest: String?): Boolean {
            if (current == null || latest == null) return false

            val currentParts = current.split("\\." .toRegex()).toTypedArray()
            val latestParts = latest.split("\\.".toRegex()).toTypedArray()

            for (i in latestParts.indices) {
                // A part missing from the current version counts as 0
                val cur = currentParts.getOrNull(i)?.toInt() ?: 0
                val latestPart = latestParts[i].toInt()

                if (latestPart > cur) return true
                if (latestPart < cur) return false
            }
            return false
        }

    }
}
