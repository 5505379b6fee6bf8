/*
 * Builds the subclass's view model, then starts observing, before BaseFragment's own onInitialize
 * runs.
 */
package com.lorvono.app.base

import com.lorvato.feedback.bbannjek.BaseViewModel

abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {

    /**
     * Assigned in onInitialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    override fun onInitialize() {
        //初始化viewModel
        mViewModel = createViewModel()
        //开始观察数据
        startObserve()
        super.onInitialize()
    }

    /**
     * 创建viewModel
     */
    abstract fun createViewModel(): VM


    /**
     * 开始观察数据
     */
    abstract fun startObserve()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
