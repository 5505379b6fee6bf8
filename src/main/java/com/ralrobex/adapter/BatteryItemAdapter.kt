/*
 * Binds AppItem rows into a RecyclerView through BaseQuickAdapter, inflating battery_pref_item for
 * each row. Callers pass a list to setData, and the library then calls convert for each bound row
 * to fill in its name, icon and a check-or-progress indicator.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import com.gartania.fhhdjej.battery.AppItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.clean.onetouch.R

class BatteryItemAdapter(val mcontext: Context) : BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.battery_pref_item) {

    fun setData(list: MutableList<AppItem>) = setNewInstance(list)

    override fun convert(holder: BaseViewHolder, item: AppItem) {
        holder.setText(R.id.tv_name, item.label)

        var select = holder.getView<AppCompatImageView>(R.id.im_system_select)
        var progressBar = holder.getView<ProgressBar>(R.id.progressbar)

        holder.getView<AppCompatImageView>(R.id.im_image).setImageDrawable(item.icon)
        // Exactly one of the check image and the progress bar shows. Rows are recycled, so both
        // branches must set both visibilities.
        if (item.isSelect) {
            select.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            select.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }


}
