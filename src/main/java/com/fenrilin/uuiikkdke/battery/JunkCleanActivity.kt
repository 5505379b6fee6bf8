/*
 * Runs the shared check-list flow over the junk_items strings, pairing each with an icon from
 * junk_icons and a made-up size. It reports result code 7. Subclasses can change how a row is
 * labelled.
 */
package com.fenrilin.uuiikkdke.battery

import app.core.ext.randomInt
import com.gartania.fhhdjej.battery.JunkItem
import com.ralrobex.adapter.WxCleanItemAdapter
import com.sc.clean.onetouch.R

/** 垃圾清理：依次清理 junk_items 各类垃圾，结果 7 */
open class JunkCleanActivity : CheckListActivity<JunkItem>() {
    override val fromStatu = 7
    override val mAdapter = WxCleanItemAdapter(this)

    override val titleText = "垃圾清理"
    override val tipText = "正在清理垃圾…"

    /**
     * The default label adds the size in MB after two spaces, for example "Cache  120MB".
     */
    open fun label(name: String, number: Int) = "$name  ${number}MB"

    override fun loadItems(): MutableList<JunkItem> {
        val icons = resources.obtainTypedArray(R.array.junk_icons)
        return resources.getStringArray(R.array.junk_items).mapIndexed { i, name ->
            val number = randomInt(20, 300)
            // The icon array is read by the same index as the names, so both arrays must list
            // entries in the same order.
            JunkItem(label(name, number), number, icons.getDrawable(i))
        }.toMutableList().also { icons.recycle() }
    }

    override fun markDone(position: Int) {
        mList[position].isComplete = true
    }
}
