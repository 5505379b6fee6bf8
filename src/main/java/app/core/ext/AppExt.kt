package app.core.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gartania.fhhdjej.battery.AppItem
import com.ralrobex.dialog.PermissionDialog
import kotlin.random.Random

/** A random number from min to max, both included. */
fun randomInt(min: Int, max: Int) = Random.nextInt(min, max + 1)

/** The launchable apps installed on the phone, this one left out. */
fun getLaunchableApps(activity: Activity): MutableList<AppItem> {
    val pm = activity.packageManager
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    return pm.queryIntentActivities(launcher, 0)
        .filter { it.activityInfo.packageName != activity.packageName }
        .distinctBy { it.activityInfo.packageName }
        .map { AppItem(it.loadLabel(pm).toString(), it.loadIcon(pm)) }.toMutableList()
}

/** Whether WeChat is installed. */
fun isWeChatInstalled(context: Context) =
    context.packageManager.getInstalledPackages(0).any { it.packageName == "com.tencent.mm" }

fun Context.loadApkIcon(path: String?): Drawable? {
    val info = packageManager.getPackageArchiveInfo(path ?: return null, 0)?.applicationInfo ?: return null
    info.sourceDir = path
    info.publicSourceDir = path
    return info.loadIcon(packageManager)
}

// Request code of the storage request; its result comes back through onActivityResult.
const val STORAGE_PERMISSION_REQUEST_CODE = 1001

val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

// From Android 11 all files are reached only with the all-files access that its settings page grants.
private fun isGranted(context: Context, permissions: Array<String>) =
    if (Build.VERSION.SDK_INT >= 30) Environment.isExternalStorageManager()
    else permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

/**
 * Runs the block when the permissions are held. Otherwise PermissionDialog of [type] explains them and,
 * on agree, the settings page to grant them opens; its result reaches onActivityResult with
 * STORAGE_PERMISSION_REQUEST_CODE, where handleRequestResult goes on.
 */
fun requestAndRun(activity: Activity, permissions: Array<String>, type: Int, block: () -> Unit) {
    if (isGranted(activity, permissions)) return block()
    PermissionDialog(activity, type).apply {
        setOnClickAgree(object : PermissionDialog.OnClickListen {
            override fun onClick() {
                val action = if (Build.VERSION.SDK_INT >= 30) Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val page = Intent(action, Uri.parse("package:" + activity.packageName))
                activity.startActivityForResult(page, STORAGE_PERMISSION_REQUEST_CODE)
            }
        })
    }.show()
}

/** Runs the block if the storage permissions are held now. */
fun Fragment.handleRequestResult(block: () -> Unit) {
    if (isGranted(requireContext(), storagePermissions)) block()
}
