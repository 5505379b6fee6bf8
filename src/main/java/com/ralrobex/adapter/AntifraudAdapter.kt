/*
 * Renders AntifraudItem rows in the antifraud_item layout with a label, a progress indicator and a
 * coloured state badge. BaseQuickAdapter calls convert for each visible row, and the item's
 * isComplete flag alone decides what the row shows.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gartania.fhhdjej.battery.AntifraudItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.clean.onetouch.R

class AntifraudAdapter(val mcontext: Context) : BaseQuickAdapter<AntifraudItem, BaseViewHolder>(R.layout.antifraud_item) {

    override fun convert(holder: BaseViewHolder, item: AntifraudItem) {
        holder.setText(R.id.tv_name, item.label)
        val selectView = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val loadView = holder.getView<ProgressBar>(R.id.progressbar)
        val stateView = holder.getView<AppCompatTextView>(R.id.tv_state)
        // Complete rows get the check icon and a green badge, and pending rows get the spinner and
        // a red badge. Every branch sets all three views so a recycled row keeps nothing from its
        // previous item.
        if (item.isComplete) {
            selectView.visibility = View.VISIBLE
            loadView.visibility = View.GONE
            stateView.background = mcontext.resources.getDrawable(R.drawable.round_green, null)
        } else {
            selectView.visibility = View.GONE
            loadView.visibility = View.VISIBLE
            stateView.background = mcontext.resources.getDrawable(R.drawable.round_red, null)
        }

    }
}
