/*
 * Binds each AdCleanItem to an ad_clean_item row showing its label and progress. BaseQuickAdapter
 * calls convert for every visible row. The item's isComplete flag alone decides whether the row
 * shows a check icon or a spinner.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.gartania.fhhdjej.battery.AdCleanItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.clean.onetouch.R

class AdCleanAdapter(val mcontext: Context) : BaseQuickAdapter<AdCleanItem, BaseViewHolder>(R.layout.ad_clean_item) {

    override fun convert(holder: BaseViewHolder, item: AdCleanItem) {
        holder.setText(R.id.tv_name, item.label)
        val selectView = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val loadView = holder.getView<ProgressBar>(R.id.progressbar)
        // Each branch sets both views because a recycled row may still show the previous item's
        // state.
        if (item.isComplete) {
            selectView.visibility = View.VISIBLE
            loadView.visibility = View.GONE
        } else {
            selectView.visibility = View.GONE
            loadView.visibility = View.VISIBLE
        }

    }
}
