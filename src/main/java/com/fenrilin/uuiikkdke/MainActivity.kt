/*
 * Hosts two tab fragments in R.id.fl_main and switches between them with one transaction per tap.
 * Each fragment is added the first time its tab is chosen, under the tag "tab0" or "tab1", and
 * after that it is only hidden or shown, so its state survives switching. Activity results
 * received here are forwarded to every fragment the manager holds.
 */
package com.fenrilin.uuiikkdke

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.fenrilin.uuiikkdke.battery.HomeFragment
import com.lorvono.app.base.BaseActivity2
import com.lorvono.ui.mine.MineFragment
import com.sc.clean.onetouch.R

/**
 * 主页面：底部两个标签“首页”“我的”切换 HomeFragment 与 MineFragment；页面结果转交给各 Fragment。
 */
class MainActivity : BaseActivity2() {

    /**
     * The tab index in this list is also the fragment tag suffix, so index 0 is the home tab and
     * index 1 is the mine tab.
     */
    private lateinit var tabs: List<TextView>

    override fun setLayoutId() = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        tabs = listOf(findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_mine))
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { select(i) } }
        // Tab 0 is selected at startup, which adds HomeFragment on the first run.
        select(0)
    }

    private fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (i in tabs.indices) {
            // Fragments are found by tag rather than held in fields, so ones restored by the
            // manager after recreation are reused instead of added twice.
            val fragment = supportFragmentManager.findFragmentByTag("tab$i")
            when {
                i != index -> fragment?.let { transaction.hide(it) }
                fragment != null -> transaction.show(fragment)
                else -> transaction.add(R.id.fl_main, if (i == 0) HomeFragment() else MineFragment(), "tab$i")
            }
            // The selected tab text gets the first color and every other tab the second.
            tabs[i].setTextColor(if (i == index) 0xFF2678FF.toInt() else 0xFF999999.toInt())
        }
        // commitNow runs the transaction at once, so the next select call finds the newly added
        // fragment by its tag.
        transaction.commitNow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment gets the result, hidden ones too, so each one must check the requestCode
        // itself.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
