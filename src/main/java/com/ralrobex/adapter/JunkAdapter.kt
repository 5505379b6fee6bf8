/*
 * Shows junk groups in the WeChat-clean row layout: the label and size in MB, the progress view
 * always hidden, and the select image always shown. That image is a green check when isComplete is
 * true and an empty mark otherwise. setItems keeps the caller's list and redraws all rows. A tap
 * reports only the position, so the caller must flip isComplete in its list and notify the adapter
 * itself.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartania.fhhdjej.battery.JunkItem
import com.sc.clean.onetouch.R

/** The junk groups of the deep clean, each with its size and whether it is picked for cleaning. */
class JunkAdapter(private val context: Context) : RecyclerView.Adapter<JunkAdapter.Holder>() {

    private var items: MutableList<JunkItem> = mutableListOf()
    private var onItemClick: ((position: Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.im_image)
        val name: TextView = view.findViewById(R.id.tv_name)
        val select: ImageView = view.findViewById(R.id.im_system_select)
        val progress: View = view.findViewById(R.id.progressbar)
    }

    fun setItems(list: MutableList<JunkItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(block: (position: Int) -> Unit) {
        onItemClick = block
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.wx_clean_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageDrawable(item.icon)
        // For example, a label of "Cache" with number 120 shows "Cache  120MB", with two spaces.
        holder.name.text = "${item.label}  ${item.number}MB"
        holder.progress.visibility = View.GONE
        holder.select.visibility = View.VISIBLE
        holder.select.setImageResource(if (item.isComplete) R.mipmap.loading_complete_green else R.mipmap.im_no_selected)
        // adapterPosition is read on tap, so the position is current, and it can be -1 for a
        // removed row.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.adapterPosition) }
    }
}
