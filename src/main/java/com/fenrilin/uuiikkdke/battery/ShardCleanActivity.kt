/*
 * Shows a list of junk items received through the intent and two extra categories with random
 * sizes, then leads the user to a clean-confirm dialog. initView reads the "data" extra into
 * items, marks every item complete, binds the click handlers and starts a six-second countdown.
 * initData hands that same items list to the adapter and fills in the totals, so it needs initView
 * to have run first. The dialog opens when the countdown finishes or when the commit button or
 * finger animation is tapped. Agreeing runs showAdThen, then starts CleaningActivity and closes
 * this screen.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.StatusBarUtil
import app.core.ext.navigateBack
import app.core.ext.randomInt
import app.core.ext.showAdThen
import app.ui.ext.CleanConfirmDialog
import app.util.ext.ClickHelper
import app.util.ext.dpToPx
import com.airbnb.lottie.LottieAnimationView
import com.gartania.fhhdjej.battery.JunkItem
import com.ralrobex.adapter.JunkAdapter
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import org.jetbrains.anko.internals.AnkoInternals

class ShardCleanActivity : BaseActivity2() {

    /**
     * Null until startCountdown runs; kept so the tap handlers and onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null


    /**
     * Drawn once per activity instance and shown with an "M" suffix in initData; these values are
     * not added into updateTotal.
     */
    val hcljNumber = randomInt(100, 500)
    val rzwjNumber = randomInt(50, 200)
    /**
     * Flipped only by toggleSelection, where they pick the icons; nothing else shown here reads
     * them.
     */
    var hcljSelect = true
    var rzwjSelect = true

    private var adapter = JunkAdapter(this)

    var items: MutableList<JunkItem> = mutableListOf()

    /**
     * The label text is the only expand state: "收起" means the list is expanded, so this branch
     * pins it to 235dp and shows the down arrow. The label strings and these checks must change
     * together.
     */
    private fun onExpandToggle(view: View) {
        // 展开/折叠逻辑
        if (findViewById<AppCompatTextView>(R.id.tv_up).text == "收起") {
            findViewById<AppCompatTextView>(R.id.tv_up).text = "展开"
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 235f.dpToPx)
            findViewById<RecyclerView>(R.id.rc_list).layoutParams = params
            findViewById<AppCompatTextView>(R.id.tv_up).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(R.mipmap.im_down), null)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_up).text = "收起"
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            findViewById<RecyclerView>(R.id.rc_list).layoutParams = params
            findViewById<AppCompatTextView>(R.id.tv_up).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(R.mipmap.im_up), null)
        }
    }

    private fun startCountdown() {
        // Counts 6000 ms in 1000 ms ticks; integer division makes 4999 ms show "(4S)", and a tick
        // that rounds down to 0 shows the plain label. onFinish opens the dialog with no tap
        // needed.
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                if (seconds == 0) {
                    findViewById<AppCompatTextView>(R.id.tv_commit).text = "立即清理"
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_commit).text = "立即清理(${seconds}S)"
                }
            }

            override fun onFinish() {
                showDialog()
            }
        }.start()
    }

    override fun onBackPressed() {
        navigateBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from opening a dialog after the activity is gone.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Sums number only over items marked complete; items of 30 and 70 with just the first complete
     * show "30".
     */
    private fun updateTotal() {
        val total = items.sumOf { item: JunkItem ->
            if (item.isComplete) item.number else 0
        }
        findViewById<AppCompatTextView>(R.id.tv_number).text = total.toString()
    }

    fun showDialog() {
        // On agree, the ad callback starts CleaningActivity with "from_statu" set to 1, then
        // finishes so Back does not return here.
        CleanConfirmDialog(this, 0).also {
            it.setOnAgreeListener(object : CleanConfirmDialog.OnAgreeListener {
                override fun onAgree() {
                    this@ShardCleanActivity.showAdThen {
                        AnkoInternals.internalStartActivity(
                            this@ShardCleanActivity,
                            CleaningActivity::class.java,
                            arrayOf<Pair<String, Any?>>("from_statu" to 1)
                        )
                        finish()
                    }
                }
            })
        }.show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitStatusBarPadding(
            this,
            findViewById<RelativeLayout>(R.id.rl_waste)
        )

        // A missing or non-list "data" extra makes this cast throw, so the screen depends on the
        // caller supplying it.
        @Suppress("UNCHECKED_CAST")
        items = intent.getSerializableExtra("data") as MutableList<JunkItem>

        // Every item starts complete, so the first total counts all of them.
        items.forEach { item: JunkItem ->
            item.isComplete = true
        }

        ClickHelper.bind(findViewById<ImageView>(R.id.im_finish)) {
            onBackPressed()
        }
        ClickHelper.bind(findViewById<AppCompatImageView>(R.id.im_hclj_state)) {
            toggleSelection(0)
        }
        ClickHelper.bind(findViewById<ImageView>(R.id.im_hclj_state1)) {
            toggleSelection(0)
        }
        ClickHelper.bind(findViewById<AppCompatImageView>(R.id.im_rzwj_state)) {
            toggleSelection(1)
        }
        ClickHelper.bind(findViewById<ImageView>(R.id.im_rzwj_state1)) {
            toggleSelection(1)
        }
        ClickHelper.bind(findViewById<ImageView>(R.id.im_rzwj_state1)) {
            toggleSelection(1)
        }

        ClickHelper.bind(findViewById<AppCompatTextView>(R.id.tv_commit)) {
            // Cancelling first stops onFinish from opening a second dialog; the label is reset
            // because no further tick will clear the seconds text.
            countDownTimer?.cancel()
            showDialog()
            findViewById<AppCompatTextView>(R.id.tv_commit).text = "立即清理"
        }
        ClickHelper.bind(findViewById<LottieAnimationView>(R.id.lav_finger)) {
            countDownTimer?.cancel()
            showDialog()
            findViewById<AppCompatTextView>(R.id.tv_commit).text = "立即清理"
        }
        findViewById<AppCompatTextView>(R.id.tv_up).setOnClickListener { view ->
            onExpandToggle(view)
        }

        startCountdown()
    }

    /**
     * Type 0 switches the hclj pair and any other value switches the rzwj pair; both image views
     * of a pair always get the same icon.
     */
    fun toggleSelection(type: Int) {
        if (type == 0) {
            hcljSelect = !hcljSelect
            if (hcljSelect) {
                findViewById<AppCompatImageView>(R.id.im_hclj_state).setImageResource(R.mipmap.loading_complete_green)
                findViewById<ImageView>(R.id.im_hclj_state1).setImageResource(R.mipmap.loading_complete_green)
            } else {
                findViewById<AppCompatImageView>(R.id.im_hclj_state).setImageResource(R.mipmap.im_no_selected)
                findViewById<ImageView>(R.id.im_hclj_state1).setImageResource(R.mipmap.im_no_selected)
            }
        } else {
            rzwjSelect = !rzwjSelect
            if (rzwjSelect) {
                findViewById<AppCompatImageView>(R.id.im_rzwj_state).setImageResource(R.mipmap.loading_complete_green)
                findViewById<ImageView>(R.id.im_rzwj_state1).setImageResource(R.mipmap.loading_complete_green)
            } else {
                findViewById<AppCompatImageView>(R.id.im_rzwj_state).setImageResource(R.mipmap.im_no_selected)
                findViewById<ImageView>(R.id.im_rzwj_state1).setImageResource(R.mipmap.im_no_selected)
            }
        }
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.rc_list).apply {
            layoutManager = LinearLayoutManager(this@ShardCleanActivity)
            adapter = this@ShardCleanActivity.adapter
            // Setting this to null turns off item animations when the list is redrawn.
            itemAnimator = null
        }

        adapter.setItems(items)
        // Flips the tapped item in the list shared with the adapter, then redraws the list and
        // recomputes the total from the same objects.
        adapter.setOnItemClickListener { position ->
            items[position].isComplete = !items[position].isComplete
            adapter.notifyDataSetChanged()
            updateTotal()
        }

        updateTotal()

        findViewById<AppCompatTextView>(R.id.tv_hclj_number).text = "${hcljNumber}M"
        findViewById<AppCompatTextView>(R.id.tv_hclj_number1).text = "${hcljNumber}M"
        findViewById<AppCompatTextView>(R.id.tv_rzwj_number).text = "${rzwjNumber}M"
        findViewById<AppCompatTextView>(R.id.tv_rzwj_number1).text = "${rzwjNumber}M"
    }

    override fun getLayoutId() = R.layout.activity_shard_clean_second
}
