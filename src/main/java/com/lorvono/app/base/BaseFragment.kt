/*
 * Inflates the setLayoutResId layout without attaching it to the container. Once the view exists,
 * onViewCreated calls onInitialize, which runs initView then initData. A subclass can override
 * onInitialize to change that order.
 */
package com.lorvono.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：布局由 setLayoutResId 给出，视图建好后 onInitialize 依次调用 initView、initData。
 */
abstract class BaseFragment : Fragment() {

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitialize()
    }

    open fun onInitialize() {
        initView()
        initData()
    }

    /**
     * Returns null whenever the fragment has no view, such as before onCreateView or after the
     * view is destroyed.
     */
    open fun findViewById(resId: Int): View? = view?.findViewById(resId)

    // 基类不缓存视图，子类有缓存时覆写
    open fun clearViewCache() {}
}
