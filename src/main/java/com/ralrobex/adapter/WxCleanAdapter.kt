/*
 * Shows WxCleanItem rows in the wx_clean_item layout with an icon, a label and a spinner. The
 * spinner turns into a check mark once the item's isComplete flag is set. BaseQuickAdapter calls
 * convert for every visible row.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.gartania.fhhdjej.battery.WxCleanItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.clean.onetouch.R

class WxCleanAdapter(val mcontext: Context) : BaseQuickAdapter<WxCleanItem, BaseViewHolder>(R.layout.wx_clean_item) {
    /**
     * Replaces the whole list through setNewInstance instead of adding to the current one.
     */
    fun setData(list: MutableList<WxCleanItem>) = setNewInstance(list)

    override fun convert(holder: BaseViewHolder, item: WxCleanItem) {
        holder.setText(R.id.tv_name, item.label)
        val selectView = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val loadView = holder.getView<ProgressBar>(R.id.progressbar)
        holder.getView<AppCompatImageView>(R.id.im_image).setImageDrawable(item.icon)
        // Both views are set in each branch because the holder may be reused for an item in the
        // other state.
        if (item.isComplete) {
            selectView.visibility = View.VISIBLE
            loadView.visibility = View.GONE
        } else {
            selectView.visibility = View.GONE
            loadView.visibility = View.VISIBLE
        }

    }
}
