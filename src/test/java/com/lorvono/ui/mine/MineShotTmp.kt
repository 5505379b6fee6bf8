package com.lorvono.ui.mine

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.UpdateDialog
import com.sc.clean.onetouch.AppRunner
import com.sc.clean.onetouch.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MineShotTmp {
    private fun shot(v: View, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        File("/tmp/mine-shots/$name.png").apply { parentFile.mkdirs() }.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test fun shots() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val f = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        shot(host.window.decorView, "mine")
        shot(Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().window.decorView, "feedback")
        shot(Robolectric.buildActivity(AboutActivity::class.java).setup().get().window.decorView, "about")
        val d = UpdateDialog(host, "2.0.0", "1. 修复问题\n2. 提升速度", "http://x/a.apk", "false"); d.show()
        shot(d.getWindow()!!.decorView, "update")
        f.requireView().findViewById<View>(R.id.rl_delete_user).performClick()
        shot(ShadowDialog.getLatestDialog().window!!.decorView, "deleteuser")
        f.requireView().findViewById<View>(R.id.rl_account_unregist).performClick()
        shot(ShadowDialog.getLatestDialog().window!!.decorView, "unregist")
        val k = Dialog(host, R.style.DialogTheme2); k.setContentView(R.layout.dialog_kf); k.show()
        shot(k.window!!.decorView, "kf")
    }
}
