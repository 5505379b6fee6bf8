/*
 * Pins the results of FileUtils, VersionUtil and DateUtils on inputs where a mistake in rounding,
 * parsing or calendar handling would show.
 */
package app.util

import app.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The utilities' rules where a fault would change a result. */
class UtilsTest {
    @Test
    fun fileSizeAndTypeRules() {
        // Zero prints as 0B with no decimals; other sizes keep two decimals, so 1536 / 1024 gives
        // 1.50KB and 1610612736 / 1024³ gives 1.50GB.
        assertEquals("0B", FileUtils.formatSizeWithUnit(0))
        assertEquals("1023.00B", FileUtils.formatSizeWithUnit(1023))
        assertEquals("1.50KB", FileUtils.formatSizeWithUnit(1536))
        assertEquals("1.00MB", FileUtils.formatSizeWithUnit(1048576))
        assertEquals("1.50GB", FileUtils.formatSize(1610612736) + FileUtils.getSizeUnit(1610612736))
        // Extensions match without regard to case, only the last extension counts (x.tar.gz is an
        // archive), and an unknown extension gives -1.
        assertEquals(FileUtils.TYPE_PDF, FileUtils.getFileType("A.PDF"))
        assertEquals(FileUtils.TYPE_ARCHIVE, FileUtils.getFileType("x.tar.gz"))
        assertEquals(FileUtils.TYPE_APK, FileUtils.getFileType("a.apk"))
        assertEquals(FileUtils.TYPE_DOC, FileUtils.getFileType("b.docx"))
        assertEquals(-1, FileUtils.getFileType("c.txt"))
    }

    @Test
    fun versionPartsCompareAsNumbers() {
        // Parts compare as numbers, so 1.10 beats 1.9; an extra .1 makes a version newer, but an
        // extra .0 does not.
        assertTrue(VersionUtil.isNewerVersion("1.9", "1.10"))
        assertTrue(VersionUtil.isNewerVersion("1.0", "1.0.1"))
        assertFalse(VersionUtil.isNewerVersion("1.2.0", "1.2"))
        assertFalse(VersionUtil.isNewerVersion("2.0", "1.9"))
    }

    @Test
    fun dayArithmetic() {
        // Dates are yyyyMMdd strings or ints; differences keep their sign, and adding days crosses
        // month and year ends, with February 2024 ending on the 29th.
        assertEquals(10, DateUtils.getDaysBetween("20240101", "20240111"))
        assertEquals(-10, DateUtils.getDaysBetween("20240111", "20240101"))
        assertEquals("20250101", DateUtils.getNextDayString("20241231"))
        assertEquals("20240206", DateUtils.toDateString(DateUtils.addDaysToIntDate(20240130, 7)))
        assertEquals("20240229", DateUtils.toDateString(DateUtils.getLastDayOfMonthFromInt(202402)))
        val today = DateUtils.toDateString(Date())
        assertEquals(1, DateUtils.getDaysBetween(DateUtils.toDateString(DateUtils.getYesterday()), today))
    }
}
