/*
 * Keeps the list passed to setData by reference, exposes it as data, and redraws every row on each
 * set. Each row shows the icon and label, plus a select mark only when isSelect is true. A tap
 * passes the row's position and item to the setOnItemClick callback.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartania.fhhdjej.battery.AppItem
import com.sc.clean.onetouch.R

/** The app grid of the phone-cool screen: icon, name and a mark on the selected apps. */
class AppListAdapter(private val context: Context) : RecyclerView.Adapter<AppListAdapter.Holder>() {

    private var items: List<AppItem> = emptyList()
    val data: List<AppItem> get() = items
    private var onItemClick: ((position: Int, item: AppItem) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.im_image)
        val name: TextView = view.findViewById(R.id.tv_name)
        val select: ImageView = view.findViewById(R.id.im_system_select)
    }

    fun setData(list: List<AppItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClick(block: (position: Int, item: AppItem) -> Unit) {
        onItemClick = block
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageDrawable(item.icon)
        holder.name.text = item.label
        // Both branches set visibility because a recycled holder still carries the previous row's
        // state.
        holder.select.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        // The position is read at click time so it reflects moves since binding, and it can be -1
        // if the row has just been removed.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.adapterPosition, item) }
    }
}
