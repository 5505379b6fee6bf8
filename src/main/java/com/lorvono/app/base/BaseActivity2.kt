/*
 * onCreate sets the layout from getLayoutId, then calls initView and initData, in that order.
 */
package com.lorvono.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 页面基类：onCreate 里装上布局，再依次调用 initView、initData。
 */
abstract class BaseActivity2 : AppCompatActivity() {

    // 两个布局钩子互为默认值，子类覆写其中一个即可
    open fun setLayoutId(): Int = getLayoutId()

    /**
     * Each default calls the other, so a subclass must override at least one or the calls recurse
     * without end.
     */
    open fun getLayoutId(): Int = setLayoutId()

    abstract fun initView(savedInstanceState: Bundle?)

    // onReady 是 initData 的另一个名字：不覆写 initData 的页面走 onReady
    open fun initData() = onReady()

    open fun onReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
