/*
 * onCreate gets the ViewModel from initVM, then calls startObserve before setContentView, so
 * startObserve must not touch views. initView and initData run afterwards, in that order.
 * viewModel is set only here, so reading it earlier throws.
 */
package com.lorvono.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorvato.feedback.bbannjek.BaseViewModel

/**
 * 带 ViewModel 的页面基类：先取得 viewModel 并开始观察，再装布局、initView、initData。
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var viewModel: VM

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initVM()
        startObserve()
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
