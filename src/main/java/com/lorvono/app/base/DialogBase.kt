/*
 * onCreate drops the title, sets the content, sizes the window to the screen width times
 * setWidthScale with wrapped height, then calls init. onStart starts the enter animator if there
 * is one. dismiss plays the exit animator and does the real dismiss when it ends, or dismisses at
 * once if there is none.
 */
package com.lorvono.app.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * 弹窗基类：无标题，宽度为屏宽 × setWidthScale()，布局装好后调用 init()；有进出场动画时显示时播放进场、关闭前播放出场。
 */
abstract class DialogBase(context: Context) : Dialog(context) {

    abstract val contentViewId: Int

    abstract fun init()

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires the window feature to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentViewId)
        // For example, a scale of 0.85 on a 1080 px wide screen gives a 918 px window.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        val exit = setExitAnim() ?: return super.dismiss()
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = super@DialogBase.dismiss()
        })
        exit.start()
    }
}
