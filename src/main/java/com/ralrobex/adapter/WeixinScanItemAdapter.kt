/*
 * Renders BatteryItem rows in weixin_scan_item as a scan progress list, each showing its label, a
 * status text and an indicator. BaseQuickAdapter calls convert for each bound row, and the item's
 * isComplete and isScan flags pick one of three states.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.gartania.fhhdjej.battery.BatteryItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.clean.onetouch.R

class WeixinScanItemAdapter(val mcontext: Context) : BaseQuickAdapter<BatteryItem, BaseViewHolder>(R.layout.weixin_scan_item) {


    override fun convert(holder: BaseViewHolder, item: BatteryItem) {
        holder.setText(R.id.tv_name, item.label)

        var select = holder.getView<AppCompatImageView>(R.id.im_system_select)
        var progressBar = holder.getView<ProgressBar>(R.id.progressbar)
        var state = holder.getView<AppCompatTextView>(R.id.tv_state)

        // isComplete takes precedence over isScan: a finished item shows the check and the
        // completed label in the accent color, whatever isScan holds.
        if (item.isComplete) {
            select.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            state.text = "完成"
            state.setTextColor(mcontext.getColor(com.beizi.ad.R.color.colorAccent))
        } else {
            select.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            // Unfinished items keep the spinner. isScan true gives the scanning label in dark
            // text, and false gives the waiting label in lighter gray.
            if (item.isScan) {
                state.text = "扫描中"
                state.setTextColor(mcontext.getColor(R.color.color333333))
            } else {
                state.text = "等待中"
                state.setTextColor(mcontext.getColor(R.color.color_999999))
            }

        }
    }


}
