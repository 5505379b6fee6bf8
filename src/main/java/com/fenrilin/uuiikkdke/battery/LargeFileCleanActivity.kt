/*
 * Scans external storage in the background for files of at least 1 MB that have a known type, and
 * lists them. Tapping a row toggles its selection. Confirming deletes the selected files, shows an
 * ad and opens the result page with code 12 and the freed size. The scan subscription is disposed
 * when the page is destroyed.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ext.showAdThen
import app.util.ToastHelper
import app.utils.FileUtils
import com.gartania.fhhdjej.battery.LargeFileItem
import com.lorvono.app.base.BaseActivity2
import com.ralrobex.adapter.LargeFileAdapter
import com.ralrobex.dialog.DeleteConfirmDialog
import com.sc.clean.onetouch.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.jetbrains.anko.startActivity

/** 大文件清理：查找外部存储中的大文件，勾选后确认删除，结果 12（bigCleanNumber = 释放的空间） */
class LargeFileCleanActivity : BaseActivity2() {

    private val mAdapter = LargeFileAdapter(this, 0)
    private var scanDisposable: Disposable? = null

    override fun setLayoutId() = R.layout.activity_large_file_clean

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(R.id.rc_list).apply {
            layoutManager = LinearLayoutManager(this@LargeFileCleanActivity)
            adapter = mAdapter
            itemAnimator = null
        }
        // The selection flag is stored on the item itself, so confirmDelete reads it back from
        // mAdapter.data.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data[position].isSelect = !mAdapter.data[position].isSelect
            mAdapter.notifyItemChanged(position)
        }
        findViewById<View>(R.id.tv_commit).setOnClickListener { confirmDelete() }
    }

    override fun initData() {
        // The whole storage tree is walked on an io thread, and the list reaches the adapter on
        // the main thread.
        scanDisposable = Flowable.fromCallable { findLargeFiles(Environment.getExternalStorageDirectory()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mAdapter.setNewInstance(it)
                findViewById<TextView>(R.id.tv_tip).text =
                    "发现${it.size}个大文件，共${FileUtils.formatSizeWithUnit(it.sumOf { f -> f.size })}"
            }
    }

    private fun confirmDelete() {
        val selected = mAdapter.data.filter { it.isSelect }
        // An empty selection only shows a toast and opens no dialog.
        if (selected.isEmpty()) {
            ToastHelper.show("请先勾选要删除的文件")
            return
        }
        DeleteConfirmDialog(this, selected.size).also {
            it.setOnClickAgree(object : DeleteConfirmDialog.OnClickListen {
                override fun onClick() {
                    // Only files whose delete returns true count toward freed. For example, if two
                    // 5 MB files are selected and one fails, 5 MB is reported.
                    val freed = selected.sumOf { item -> if (File(item.path).delete()) item.size else 0L }
                    // The files are deleted before the ad is shown, so closing the ad does not
                    // undo anything.
                    showAdThen {
                        startActivity<FinishGuideActivity>(
                            "from_statu" to 12,
                            "bigCleanNumber" to FileUtils.formatSizeWithUnit(freed)
                        )
                        finish()
                    }
                }
            })
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the scan stops its result from touching views after the activity is destroyed.
        scanDisposable?.dispose()
    }

    companion object {
        /** 大文件：FileUtils 以 MB 及以上计的文件（>= 1MB） */
        const val LARGE_SIZE = 1048576L
        private val VIDEO = listOf(".mp4", ".3gp", ".mkv", ".avi", ".mov", ".flv", ".wmv")

        /** LargeFileAdapter 的类型码，0 为不列出 */
        fun typeOf(name: String): Int = when {
            FileUtils.isImageFile(name) -> 2
            // The name is lowercased first, so "CLIP.MP4" matches ".mp4" and gives 3.
            VIDEO.any { name.lowercase().endsWith(it) } -> 3
            else -> when (FileUtils.getFileType(name)) {
                FileUtils.TYPE_APK -> 1
                FileUtils.TYPE_PDF -> 4
                FileUtils.TYPE_ARCHIVE -> 5
                else -> 0
            }
        }

        /**
         * Only regular files pass, those at least LARGE_SIZE with a nonzero type. typeOf runs
         * twice for each kept file, once to filter and once to build the item.
         */
        fun findLargeFiles(root: File): MutableList<LargeFileItem> =
            root.walkTopDown()
                .filter { it.isFile && it.length() >= LARGE_SIZE && typeOf(it.name) != 0 }
                .map { LargeFileItem(typeOf(it.name), it.name, it.path, it.length()) }
                .toMutableList()
    }
}
