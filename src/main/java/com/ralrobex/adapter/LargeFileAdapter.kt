/*
 * Lists LargeFileItem entries in the largefile_and_pkg_item layout. Each row has a picture, a
 * short type label, a name and a selection mark. BaseQuickAdapter calls convert for each visible
 * row. The item's type code decides how the picture is produced: either Glide loads it from the
 * file path, or the row shows a fixed or package icon.
 */
package com.ralrobex.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.ext.loadApkIcon
import com.gartania.fhhdjej.battery.LargeFileItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.clean.onetouch.R

/**
 * The context argument is not stored, so inside convert the name context resolves to the context
 * inherited from BaseQuickAdapter.
 */
class LargeFileAdapter(context: Context, val type: Int) : BaseQuickAdapter<LargeFileItem, BaseViewHolder>(R.layout.largefile_and_pkg_item) {

    override fun convert(holder: BaseViewHolder, item: LargeFileItem) {
        val imageView = holder.getView<ImageView>(R.id.im_image)
        val selectView = holder.getView<ImageView>(R.id.im_system_select)
        val lineView = holder.getView<TextView>(R.id.tv_line)
        // Only the last row hides its divider. With five items, position 4 is INVISIBLE, and that
        // keeps the divider's space so the row keeps its height.
        if (holder.adapterPosition == data.size - 1) {
            lineView.visibility = View.INVISIBLE
        } else {
            lineView.visibility = View.VISIBLE
        }
        // Codes: 1 apk, 2 image, 3 video, 4 pdf, 5 zip. Any other value leaves the recycled row's
        // icon and size text unchanged. The apk, pdf and zip icons first cancel a picture load that
        // the recycled row may still have pending.
        when (item.type) {
            // apk
            1 -> {
                Glide.with(context).clear(imageView)
                // The row uses a drawable already held by the item first. Otherwise it reads the
                // icon from the file at item.path on every bind. The generic apk image is the
                // fallback when that read returns null.
                if (null != item.drawable) {
                    imageView.setImageDrawable(item.drawable)
                } else {
                    val drawable = context.loadApkIcon(item.path)
                    if (null != drawable) {
                        imageView.setImageDrawable(drawable)
                    } else {
                        imageView.setImageResource(R.mipmap.iv_nol_apk)
                    }
                }
                holder.setText(R.id.tv_size, "建议清理")
            }
            // image
            2 -> {
                // Images and videos load asynchronously from the path. The type's own picture
                // shows while loading and again on failure, and centerCrop fills the view.
                Glide.with(context)
                        .load(item.path)
                        .placeholder(R.mipmap.mode_photo)
                        .error(R.mipmap.mode_photo)
                        .centerCrop()
                        .into(imageView)
                holder.setText(R.id.tv_size, "图片")
            }
            // video
            3 -> {
                Glide.with(context)
                        .load(item.path)
                        .placeholder(R.mipmap.mode_video)
                        .error(R.mipmap.mode_video)
                        .centerCrop()
                        .into(imageView)
                holder.setText(R.id.tv_size, "视频")
            }
            // zip
            5 -> {
                Glide.with(context).clear(imageView)
                imageView.setImageResource(R.mipmap.im_zip)
                holder.setText(R.id.tv_size, "zip")
            }
            // pdf
            4 -> {
                Glide.with(context).clear(imageView)
                imageView.setImageResource(R.mipmap.im_pdf)
                holder.setText(R.id.tv_size, "pdf")
            }
        }
        // The selection mark and name are set for every type code, including codes that match no
        // branch.
        selectView.setImageResource(if (item.isSelect) R.mipmap.loading_complete_green else R.mipmap.im_no_selected)
        holder.setText(R.id.tv_name, item.name)

    }
}
