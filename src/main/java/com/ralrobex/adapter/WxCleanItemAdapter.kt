/*
 * Shows JunkItem rows with label and icon in wx_clean_item, marking each as done or still in
 * progress. BaseQuickAdapter calls convert for each bound row, and the item's isComplete flag
 * picks the indicator.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import com.gartania.fhhdjej.battery.JunkItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.clean.onetouch.R

class WxCleanItemAdapter(val mcontext: Context) : BaseQuickAdapter<JunkItem, BaseViewHolder>(R.layout.wx_clean_item) {


    override fun convert(holder: BaseViewHolder, item: JunkItem) {
        holder.setText(R.id.tv_name, item.label)

        var select = holder.getView<AppCompatImageView>(R.id.im_system_select)
        var progressBar = holder.getView<ProgressBar>(R.id.progressbar)

        holder.getView<AppCompatImageView>(R.id.im_image).setImageDrawable(item.icon)
        // Both views get a visibility in each branch, so a recycled row never keeps the check or
        // spinner from its previous state.
        if (item.isComplete) {
            select.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            select.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }


}
