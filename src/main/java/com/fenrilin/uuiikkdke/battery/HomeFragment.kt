/*
 * Home screen fragment that shows a banner of feature cards and a grid of tiles, each of which
 * opens a feature activity. initView binds the banner, subscribes to clean-result events and picks
 * the network tile's icon and text by install channel. initData builds the banner items, wraps
 * them in an adapter whose click handler maps each item type to an activity, configures the
 * banner, and only then calls initClick to wire the tiles. initData relies on homeBanner having
 * been set by initView. Every view lookup goes through the overridden findViewById, which memoizes
 * results in viewCache until the view is destroyed.
 */
package com.fenrilin.uuiikkdke.battery

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.gartania.fhhdjej.battery.BannerItem
import com.gartania.fhhdjej.battery.CleanResultEvent
import com.peldeno.djekke.bbeef.MainApplication
import com.ralrobex.adapter.GuideBannerAdapter
import com.sc.clean.onetouch.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

import app.antivirus.ext.AntiVirusHelper
import app.core.ext.*
import app.common.util.ChannelUtil
import app.util.ext.ClickUtils
import app.util.PrefsStore

class HomeFragment : com.lorvono.app.base.BaseFragment() {

    /**
     * Stays null until initView assigns it, so the ?.apply in initData skips banner setup if it
     * runs first.
     */
    private var homeBanner: Banner<BannerItem, GuideBannerAdapter>? = null
    /**
     * Created in initData; onEvent uses ?. so an event that arrives before then is ignored.
     */
    private var bannerAdapter: GuideBannerAdapter? = null

    // 数据
    private var bannerItems: MutableList<BannerItem> = ArrayList()

    /**
     * Keyed by view resource id. Only non-null lookups are stored, so a missing id is searched
     * again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun setLayoutResId(): Int {
        return R.layout.yh_fragment_home
    }

    override fun initView() {
        // The cast fixes the banner's data and adapter types; a null result or a different view
        // class throws here instead of later.
        homeBanner = findViewById(R.id.banner_new_home_top) as Banner<BannerItem, GuideBannerAdapter>

        // Paired with the unregister in onDestroy, so the subscription lasts for the fragment's
        // whole life, not just its view's.
        EventBus.getDefault().register(this)

        // Only this exact channel string selects the first icon and labels; every other value,
        // including an empty channel, gets the second set.
        if (ChannelUtil.getChannel(requireActivity()) == "xiaomisde") {
            (findViewById(R.id.im_net_type) as ImageView).setImageResource(R.mipmap.im_fun_wlzd)
            (findViewById(R.id.tv_net_type) as AppCompatTextView).setText("网络诊断")
            (findViewById(R.id.tv_net_tip) as AppCompatTextView).setText("评估当前网速")
        } else {
            (findViewById(R.id.im_net_type) as ImageView).setImageResource(R.mipmap.im_fun_wljs)
            (findViewById(R.id.tv_net_type) as AppCompatTextView).setText("网络加速")
            (findViewById(R.id.tv_net_tip) as AppCompatTextView).setText("网络实时监测")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the storage request code is handled; results for any other code are ignored.
        when (requestCode) {
            STORAGE_PERMISSION_REQUEST_CODE -> {
                // The launch is handed to handleRequestResult as a block, so whether the activity
                // opens depends on that helper's handling of the result.
                handleRequestResult {
                    startActivity<LargeFileCleanActivity>()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * MAIN delivers the event on the UI thread, which the adapter refresh below needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: CleanResultEvent) {
        // The event's contents are not read; the banner simply redraws its current items.
        bannerAdapter?.notifyDataSetChanged()
    }

    fun initClick() {

        ClickUtils.setOnEventClick(findViewById(R.id.ll_sjjs) as LinearLayoutCompat, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<SpeedUpActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_hdyh) as LinearLayoutCompat, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<BatteryOptimizeActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_bdcs) as LinearLayoutCompat, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The flag makes initEngine run once across both antivirus entries (this one and
                // ll_gxbdk). It is written only after the call returns, so if the call throws it
                // is tried again on the next click.
                if (!PrefsStore.getBoolean("isStartAntian")) {
                    //初始化杀毒
                    AntiVirusHelper.Launcher.initEngine(MainApplication.contextProvider as MainApplication)
                    PrefsStore.put("isStartAntian", true)
                }

                startActivity<VirusScanActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_wljs) as LinearLayoutCompat, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<NetAccelerationActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_sjjw) as LinearLayoutCompat, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<PhoneCoolActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_wxzq) as LinearLayoutCompat, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<WeChatCleanActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_ggql) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<AdCleanActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_fzpjc) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<FraudCheckActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_eyrjjc) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<MalwareCheckActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_wifiaq) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<WifiScanActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_dwjql) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // This tile passes the launch to requestAndRun with storagePermissions instead of
                // opening the activity directly, so it depends on permission handling. Results
                // that come back through onActivityResult under STORAGE_PERMISSION_REQUEST_CODE
                // also open the same activity.
                requestAndRun(requireActivity(), storagePermissions, 2) {
                    startActivity<LargeFileCleanActivity>()
                }
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_spzq) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<DeepCleanActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_gxbdk) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {

                // Uses the same preference key and the same order as the ll_bdcs tile, so the
                // engine starts at most once whichever of the two is tapped first.
                if (!PrefsStore.getBoolean("isStartAntian")) {
                    //初始化杀毒
                    AntiVirusHelper.Launcher.initEngine(MainApplication.contextProvider as MainApplication)
                    PrefsStore.put("isStartAntian", true)
                }

                startActivity<VirusUpdateActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_wxjc) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<WirelessCheckActivity>()
            }
        })

        ClickUtils.setOnEventClick(findViewById(R.id.ll_dcjkbh) as ConstraintLayout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                startActivity<BatteryProtectActivity>()
            }
        })
    }


    override fun initData() {

        // Types 1 to 3 come first, so they open the banner on every device.
        bannerItems.add(BannerItem(1))
        bannerItems.add(BannerItem(2))
        bannerItems.add(BannerItem(3))

        // Type 4 is shown only when isWeChatInstalled is true. Every other type is always added,
        // in this fixed order.
        if (isWeChatInstalled(requireActivity())) {
            bannerItems.add(BannerItem(4))
        }
        bannerItems.add(BannerItem(5))

        // The adapter receives the finished list, so it must be built after all conditional items
        // are added.
        bannerAdapter =
            GuideBannerAdapter(requireActivity(), bannerItems).apply {
                // Types outside 1 to 5 match no branch, and a click on them does nothing.
                setOnBannerClickListener { viewType ->
                    when (viewType) {
                        1 -> {
                            //垃圾清理
                            startActivity<JunkCleanActivity>()
                        }

                        2 -> {
                            //手机加速
                            startActivity<SpeedUpActivity>()
                        }

                        3 -> {
                            startActivity<VirusScanActivity>()
                        }

                        4 -> {
                            startActivity<WeChatCleanActivity>()
                        }

                        5 -> {
                            startActivity<PhoneCoolActivity>()
                        }
                    }
                }
            }
        // Rounding, indicator and adapter are applied together; if homeBanner is null, none of
        // them are set.
        homeBanner?.apply {
            setBannerRound(5.0f)
            setIndicator(CircleIndicator(requireActivity()))
            setAdapter(bannerAdapter)
        }

        // Runs last, after the banner setup, so the tiles are wired only once initData has run.
        initClick()
    }

    override fun findViewById(resId: Int): View? {
        // A cache hit returns without touching the view hierarchy.
        viewCache[resId]?.let { return it }

        // 只在缓存未命中时查找View
        val view = view?.findViewById<View?>(resId)
        if (view != null) {
            viewCache[resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here drops views from the destroyed hierarchy, so a recreated view does not get
        // stale references from findViewById.
        clearViewCache()
    }
}
