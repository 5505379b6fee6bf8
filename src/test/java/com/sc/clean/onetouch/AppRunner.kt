package com.sc.clean.onetouch

import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner

/**
 * Runs a test as the device runs the app: the process carries the package name (MainApplication.onCreate
 * reads /proc/self/cmdline and stops early under any other name), and Koin, which the Application starts,
 * is stopped after each test because Robolectric creates a new Application for every test.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        bootstrappedMethod.declaringClass.classLoader
            .loadClass("org.koin.core.context.DefaultContextExtKt").getMethod("stopKoin").invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }

    companion object {
        const val PROCESS = "com.sc.clean.onetouch"

        init {
            // Overwrites this JVM's own argument area (arg_start..arg_end of /proc/self/stat), which
            // /proc/self/cmdline shows, with the package name followed by NUL bytes.
            val fields = File("/proc/self/stat").readText().substringAfterLast(')').trim().split(' ')
            val start = fields[45].toLong()
            val end = fields[46].toLong()
            val bytes = ByteArray((end - start).toInt())
            PROCESS.toByteArray().copyInto(bytes)
            RandomAccessFile("/proc/self/mem", "rw").use { it.seek(start); it.write(bytes) }
        }
    }
}
