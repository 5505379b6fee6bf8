/*
 * Decides, from two remotely supplied price configurations fetched through CoreManager, when to
 * send the report codes 1000, 1004 and 1005. Every counter, running sum, timestamp and done-flag
 * is kept in CoreMmkvUtils, so progress survives restarts. reportRecords is meant to run once per
 * ad request or click and raises the request counts that config type "1" needs. reportPrice runs
 * once per priced ad event and either accumulates a price sum or counts qualifying prices per ad
 * slot. Both feed a primary track keyed by getKeyBehaviors, ending in 1000, and a parallel Arou
 * track keyed by getKeyTtArou, ending in 1004 and then 1005 on the next calendar day.
 */
package app.report;

import android.text.TextUtils;
import android.util.Log;

import com.androidx.core.CoreManager;
import com.androidx.core.entry.CoreEntry;
import com.androidx.core.entry.CorePriceEntry;
import com.androidx.utilcode.CoreMmkvUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * 广告价格与点击记录上报
 */
public class AdReportHelper {

    /**
     * Public, so other instances can exist, but every method reaches the shared instance through
     * getInstance and keeps its state only in CoreMmkvUtils, so any instance sees the same
     * progress.
     */
    public AdReportHelper() {

    }

    /**
     * Returns the single instance held by Holder, which the JVM creates on first use of Holder.
     */
    public static AdReportHelper getInstance() {
        return Holder.getInstance();
    }

    public int getOpenScreenSwitch() {
        return CoreManager.getCoreOpenScreenSwitch();
    }

    /**
     * Records one request for each track that has a configuration: the Arou track first through
     * reportRecordsArou, then the primary track here. The primary count is the firstLoadRequestSum
     * that reportPrice compares with frequency under config type "1", so without these calls that
     * branch can never report 1000.
     */
    public void reportRecords() {
        Log.i("report records", "reportRecords");
        if (getInstance().getKeyTtArou() != null) {
            reportRecordsArou();
        }

        // With no primary configuration, only the Arou track is recorded.
        if (getInstance().getKeyBehaviors() == null) return;

        // bid is a count of minutes; for bid "30" the window is 30 * 60 * 1000 = 1,800,000 ms
        // after the first stored request, after which calls do nothing. Before any request is
        // stored the timestamp is not positive, so this check is skipped and the first call always
        // records. bid must parse as a long.
        if (CoreMmkvUtils.getLong("firstLoadRequest") > 0
                && (System.currentTimeMillis() - CoreMmkvUtils.getLong("firstLoadRequest")) > Long.parseLong(getInstance().getKeyBehaviors().getBid()) * 60 * 1000) {
            //距首次请求超过配置的分钟数，不再处理
            return;
        }

        // Once reportPrice sets isLoadEcpm, requests are no longer counted.
        if (!CoreMmkvUtils.getBoolean("isLoadEcpm", false)) {

            //未上报成功之前，每次为点击记录+1次
            if (CoreMmkvUtils.getLong("firstLoadRequest") > 0) {
                int requestCount = CoreMmkvUtils.getInt("firstLoadRequestSum", 0) + 1;
                CoreMmkvUtils.set("firstLoadRequestSum", requestCount);
            } else {
                // First recorded request: stores the start of the bid window and sets the count to
                // 1 instead of incrementing whatever was stored before.
                CoreMmkvUtils.set("firstLoadRequest", System.currentTimeMillis());
                int requestCount = 1;
                CoreMmkvUtils.set("firstLoadRequestSum", requestCount);
            }
        }
    }

    public void reqCoreReport(Map<String, Object> entry) {
        CoreManager.reqCoreReport(entry);
    }

    //arou 上报价格方案
    public void reportArou(int type, String price) {
        // Arou track of reportPrice, called from there only when getKeyTtArou is non-null; every
        // getKeyTtArou call below relies on that. Its outcome is report1004 once a threshold is
        // reached and report1005 once afterward.
        Log.i("上报", "Arou type =" + type + "--price =" + price);
        // After the threshold is reached, each later call only checks the day; no price is
        // accumulated or counted any more.
        if (CoreMmkvUtils.getBoolean("isLoadEcpmArou", false)) {
            //已达门槛：记录时间为昨天则上报次留
            long ttarouTime = CoreMmkvUtils.getLong("ttarou_time");

            // Holds only when the date of ttarou_time equals the date of the moment 24 hours ago.
            // If the threshold is reached one evening, a call on the next day matches; if no call
            // arrives on that day, later days never match and 1005 is not sent.
            boolean isNextDay = TextUtils.equals(formatDate(ttarouTime),
                    formatDate(System.currentTimeMillis() - 60 * 60 * 24 * 1000));

            if (isNextDay && !CoreMmkvUtils.getBoolean("isReport1005Arou", false)) {
                Log.i("上报", "Arou 次留");
                // The flag records that 1005 was sent, so it is sent once.
                CoreMmkvUtils.set("isReport1005Arou", true);
                report1005();
            }

            return;
        }

        // Same bid-minute window as the primary track, measured from firstLoadRequestArou, which
        // reportRecordsArou stores.
        if (CoreMmkvUtils.getLong("firstLoadRequestArou") > 0
                && (System.currentTimeMillis() - CoreMmkvUtils.getLong("firstLoadRequestArou")) > Long.parseLong(getInstance().getKeyTtArou().getBid()) * 60 * 1000) {
            //距首次请求超过配置的分钟数，不再处理
            return;
        }
        // A positive sumPrice selects accumulation mode; a null, empty or zero value selects the
        // per-slot counting in the else branch. A non-empty sumPrice must parse as a long.
        if (getKeyTtArou().getSumPrice() != null && !getKeyTtArou().getSumPrice().isEmpty() && Long.parseLong(getKeyTtArou().getSumPrice()) > 0) {

            String sumPriceArou = CoreMmkvUtils.getString("sumPriceArou");
            Log.i("上报", "sumPriceArou =" + sumPriceArou);

            if (!TextUtils.isEmpty(sumPriceArou)) {
                // The running sum lives as a string in sumPriceArou; on the first priced call
                // nothing is stored yet, so price itself becomes the sum. PriceUtil does the
                // arithmetic on strings.
                price = PriceUtil.addPrice(sumPriceArou, price, 1);
            }
            Log.i("上报", "addPriceArou =" + price);
            CoreMmkvUtils.set("sumPriceArou", price);
            //累计价格ecpm>设置累计值，上报
            if (!PriceUtil.isAtLeast(PriceUtil.multiplyPrice(getKeyTtArou().getSumPrice(), "1", 1), price)) {
                Log.e("上报", "sumPriceArou:" + getKeyTtArou().getSumPrice());
                CoreMmkvUtils.set("isLoadEcpmArou", true);
                CoreMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                report1004();
            }
        } else {
            // -1 means the slot has no price threshold. It stays -1 for an unknown type, or for a
            // config string that is empty or does not split into exactly two parts around "-". In
            // that case no slot counter is incremented.
            int high1Ecpm = -1;
            switch (type) {
                //开1
                case 1:
                    // Slot configs have the form price-count: for "50-3" the first part 50 is the
                    // price threshold used here, and the second part 3 is the per-slot count
                    // required under config type "1".
                    if (!TextUtils.isEmpty(getInstance().getKeyTtArou().getKppricenew())
                            && getInstance().getKeyTtArou().getKppricenew().split("-").length == 2) {
                        high1Ecpm = Integer.parseInt(getInstance().getKeyTtArou().getKppricenew().split("-")[0]);
                    }
                    break;
                //插1
                case 2:
                    if (!TextUtils.isEmpty(getInstance().getKeyTtArou().getQppricenew())
                            && getInstance().getKeyTtArou().getQppricenew().split("-").length == 2) {
                        high1Ecpm = Integer.parseInt(getInstance().getKeyTtArou().getQppricenew().split("-")[0]);
                    }
                    break;
                //自渲染1
                case 3:
                    if (!TextUtils.isEmpty(getInstance().getKeyTtArou().getCppricenew())
                            && getInstance().getKeyTtArou().getCppricenew().split("-").length == 2) {
                        high1Ecpm = Integer.parseInt(getInstance().getKeyTtArou().getCppricenew().split("-")[0]);
                    }
                    break;
                default:
                    break;
            }

            // Config type "0" counts qualifying prices per slot and reports when the total over
            // the three slots reaches frequency. Type "1" needs both the request count and the
            // per-slot counts. Any other type does nothing further.
            if (getInstance().getKeyTtArou().getType().equals("0")) {
                //价格非高eCPM价格值，计数+1
                if (high1Ecpm != -1 && !PriceUtil.isAtLeast(PriceUtil.multiplyPrice(String.valueOf(high1Ecpm), "1", 1), price)) {
                    switch (type) {
                        case 1:
                            int kppricenew = CoreMmkvUtils.getInt("kppricenewArou", 0) + 1;
                            CoreMmkvUtils.set("kppricenewArou", kppricenew);
                            break;
                        case 2:
                            int qppricenew = CoreMmkvUtils.getInt("qppricenewArou", 0) + 1;
                            CoreMmkvUtils.set("qppricenewArou", qppricenew);
                            break;
                        case 3:
                            int cppricenew = CoreMmkvUtils.getInt("cppricenewArou", 0) + 1;
                            CoreMmkvUtils.set("cppricenewArou", cppricenew);
                            break;
                        default:
                            break;
                    }
                }
                // The total is checked on every call even when nothing was incremented, so with
                // frequency "0" the first call in this mode reports. Example: frequency "5" with
                // slot counts 2, 1 and 2 gives 5 >= 5 and sends 1004.
                if ((CoreMmkvUtils.getInt("kppricenewArou", 0) + CoreMmkvUtils.getInt("cppricenewArou", 0) + CoreMmkvUtils.getInt("qppricenewArou", 0)) >= Integer.parseInt(getInstance().getKeyTtArou().getFrequency())) {
                    CoreMmkvUtils.set("isLoadEcpmArou", true);
                    CoreMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                    Log.i("上报", "Arou 门槛0");
                    getInstance().report1004();
                }
            } else if (getInstance().getKeyTtArou().getType().equals("1")) {
                //价格非高eCPM价格值，计数+1
                if (high1Ecpm != -1 && !PriceUtil.isAtLeast(PriceUtil.multiplyPrice(String.valueOf(high1Ecpm), "1", 1), price)) {
                    switch (type) {
                        case 1:
                            int kppricenew = CoreMmkvUtils.getInt("kppricenew1Arou", 0) + 1;
                            CoreMmkvUtils.set("kppricenew1Arou", kppricenew);
                            break;
                        case 2:
                            int qppricenew = CoreMmkvUtils.getInt("qppricenew1Arou", 0) + 1;
                            CoreMmkvUtils.set("qppricenew1Arou", qppricenew);
                            break;
                        case 3:
                            int cppricenew = CoreMmkvUtils.getInt("cppricenew1Arou", 0) + 1;
                            CoreMmkvUtils.set("cppricenew1Arou", cppricenew);
                            break;
                        default:
                            break;
                    }
                }
                //请求次数达到配置频次，且开-插-自高 eCPM 次数均达到配置值
                if (CoreMmkvUtils.getInt("firstLoadRequestSumArou", 0) >= Integer.parseInt(getInstance().getKeyTtArou().getFrequency())) {
                    // Each flag starts true, so a slot whose config is empty or malformed is not
                    // required. A flag turns false only when its slot config is well formed and
                    // its count is below the config's second part.
                    boolean isCanEcpmKp = true;
                    boolean isCanEcpmCp = true;
                    boolean isCanEcpmQp = true;
                    //开屏
                    if (!TextUtils.isEmpty(getInstance().getKeyTtArou().getKppricenew())
                            && getInstance().getKeyTtArou().getKppricenew().split("-").length == 2
                            && CoreMmkvUtils.getInt("kppricenew1Arou", 0) < Integer.parseInt(getInstance().getKeyTtArou().getKppricenew().split("-")[1])) {
                        isCanEcpmKp = false;
                    }
                    //信息流
                    if (!TextUtils.isEmpty(getInstance().getKeyTtArou().getCppricenew())
                            && getInstance().getKeyTtArou().getCppricenew().split("-").length == 2
                            && CoreMmkvUtils.getInt("cppricenew1Arou", 0) < Integer.parseInt(getInstance().getKeyTtArou().getCppricenew().split("-")[1])) {
                        isCanEcpmCp = false;
                    }
                    //插屏
                    if (!TextUtils.isEmpty(getInstance().getKeyTtArou().getQppricenew())
                            && getInstance().getKeyTtArou().getQppricenew().split("-").length == 2
                            && CoreMmkvUtils.getInt("qppricenew1Arou", 0) < Integer.parseInt(getInstance().getKeyTtArou().getQppricenew().split("-")[1])) {
                        isCanEcpmQp = false;
                    }
                    // Example: frequency "10", kppricenew "50-3", cppricenew empty and qppricenew
                    // "80-2" report once firstLoadRequestSumArou is at least 10, kppricenew1Arou
                    // at least 3 and qppricenew1Arou at least 2.
                    if (isCanEcpmKp && isCanEcpmCp && isCanEcpmQp) {
                        CoreMmkvUtils.set("isLoadEcpmArou", true);
                        CoreMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                        Log.i("上报", "Arou 门槛1");
                        getInstance().report1004();
                    }
                }
            }
        }
    }

    /**
     * Primary-track report code, sent by reportPrice when its threshold is reached.
     */
    public final void report1000() {
        CoreManager.reqCoreReport("1000");
    }

    /**
     * Next-day report code for the Arou track, sent only from reportArou.
     */
    public final void report1005() {
        CoreManager.reqCoreReport("1005");
    }

    /**
     * Position ids arrive encoded and are decoded by CoreManager before lookup; an unknown
     * position yields an empty string rather than null.
     */
    public String findLuckId(String positionId) {
        CoreEntry coreEntry = CoreManager.findCoreEntryByPositionId(decode(positionId));
        if (coreEntry != null) {
            return coreEntry.getLuckId();
        }
        return "";
    }

    //上报价格方案
    public void reportPrice(int type, String price) {
        // Entry point for each priced ad event. Type 1, 2 and 3 select the kppricenew, qppricenew
        // and cppricenew slot configs; other values take no slot. The Arou track runs first and on
        // its own, so it can report even when the primary track is done or unconfigured.
        Log.i("上报", "type =" + type + "--price =" + price);
        if (getInstance().getKeyTtArou() != null) {
            reportArou(type, price);
        }

        if (getInstance().getKeyBehaviors() == null) return;

        // The primary track has no next-day report, so after its done-flag it simply stops. Unlike
        // reportArou, the flag is tested before the window.
        if (CoreMmkvUtils.getBoolean("isLoadEcpm", false)) {
            return;
        }

        if (CoreMmkvUtils.getLong("firstLoadRequest") > 0
                && (System.currentTimeMillis() - CoreMmkvUtils.getLong("firstLoadRequest")) > Long.parseLong(getInstance().getKeyBehaviors().getBid()) * 60 * 1000) {
            //距首次请求超过配置的分钟数，不再处理
            return;
        }
        // Mode selection mirrors reportArou: a positive sumPrice accumulates into the sumPrice
        // key, and anything else uses per-slot counting.
        if (getKeyBehaviors().getSumPrice() != null && !getKeyBehaviors().getSumPrice().isEmpty() && Long.parseLong(getKeyBehaviors().getSumPrice()) > 0) {

            String sumPrice = CoreMmkvUtils.getString("sumPrice");
            Log.i("上报", "sumPrice =" + sumPrice);

            if (!TextUtils.isEmpty(sumPrice)) {
                price = PriceUtil.addPrice(sumPrice, price, 1);
            }
            Log.i("上报", "addPrice =" + price);
            // Stored before the threshold test, so the sum keeps growing across calls even when no
            // report follows.
            CoreMmkvUtils.set("sumPrice", price);
            //累计价格ecpm>设置累计值，上报
            if (!PriceUtil.isAtLeast(PriceUtil.multiplyPrice(getKeyBehaviors().getSumPrice(), "1", 1), price)) {
                Log.e("上报", "sumPrice: " + getKeyBehaviors().getSumPrice());
                // The flag is set before report1000, so no later call in this track reports again.
                CoreMmkvUtils.set("isLoadEcpm", true);
                report1000();
            }
        } else {
            // kCpm plays the same role as high1Ecpm in reportArou: the slot's price threshold, or
            // -1 when the slot has none.
            int kCpm = -1;
            switch (type) {
                //开屏
                case 1:
                    if (!TextUtils.isEmpty(getInstance().getKeyBehaviors().getKppricenew())
                            && getInstance().getKeyBehaviors().getKppricenew().split("-").length == 2) {
                        kCpm = Integer.parseInt(getInstance().getKeyBehaviors().getKppricenew().split("-")[0]);
                    }
                    break;
                // 插屏
                case 2:
                    if (!TextUtils.isEmpty(getInstance().getKeyBehaviors().getQppricenew())
                            && getInstance().getKeyBehaviors().getQppricenew().split("-").length == 2) {
                        kCpm = Integer.parseInt(getInstance().getKeyBehaviors().getQppricenew().split("-")[0]);
                    }
                    break;
                //自渲染
                case 3:
                    if (!TextUtils.isEmpty(getInstance().getKeyBehaviors().getCppricenew())
                            && getInstance().getKeyBehaviors().getCppricenew().split("-").length == 2) {
                        kCpm = Integer.parseInt(getInstance().getKeyBehaviors().getCppricenew().split("-")[0]);
                    }
                    break;
                default:
                    break;
            }

            // Primary counters use the unsuffixed keys for type "0" and the keys ending in 1 for
            // type "1". Switching the config type between runs therefore resumes the other set
            // from whatever it last held.
            if (getInstance().getKeyBehaviors().getType().equals("0")) {
                //价格非高eCPM价格值，计数+1
                if (kCpm != -1 && !PriceUtil.isAtLeast(PriceUtil.multiplyPrice(String.valueOf(kCpm), "1", 1), price)) {
                    switch (type) {
                        case 1:
                            int kppricenew = CoreMmkvUtils.getInt("kppricenew", 0) + 1;
                            CoreMmkvUtils.set("kppricenew", kppricenew);
                            break;
                        case 2:
                            int qppricenew = CoreMmkvUtils.getInt("qppricenew", 0) + 1;
                            CoreMmkvUtils.set("qppricenew", qppricenew);
                            break;
                        case 3:
                            int cppricenew = CoreMmkvUtils.getInt("cppricenew", 0) + 1;
                            CoreMmkvUtils.set("cppricenew", cppricenew);
                            break;
                        default:
                            break;
                    }

                }
                // Total over the three slots against frequency, which must parse as an int.
                if ((CoreMmkvUtils.getInt("kppricenew", 0) + CoreMmkvUtils.getInt("cppricenew", 0) + CoreMmkvUtils.getInt("qppricenew", 0))
                        >= Integer.parseInt(getInstance().getKeyBehaviors().getFrequency())) {
                    CoreMmkvUtils.set("isLoadEcpm", true);
                    getInstance().report1000();
                }
            } else if (getInstance().getKeyBehaviors().getType().equals("1")) {
                //价格非高eCPM价格值，计数+1
                if (kCpm != -1 && !PriceUtil.isAtLeast(PriceUtil.multiplyPrice(String.valueOf(kCpm), "1", 1), price)) {
                    switch (type) {
                        case 1:
                            int kppricenew1 = CoreMmkvUtils.getInt("kppricenew1", 0) + 1;
                            CoreMmkvUtils.set("kppricenew1", kppricenew1);
                            break;
                        case 2:
                            int qppricenew1 = CoreMmkvUtils.getInt("qppricenew1", 0) + 1;
                            CoreMmkvUtils.set("qppricenew1", qppricenew1);
                            break;
                        case 3:
                            int cppricenew1 = CoreMmkvUtils.getInt("cppricenew1", 0) + 1;
                            CoreMmkvUtils.set("cppricenew1", cppricenew1);
                            break;
                        default:
                            break;
                    }
                }
                //请求次数达到配置频次，且开-插-自高 eCPM 次数均达到配置值
                if (CoreMmkvUtils.getInt("firstLoadRequestSum", 0) >= Integer.parseInt(getInstance().getKeyBehaviors().getFrequency())) {
                    // The request count here is firstLoadRequestSum from reportRecords, which
                    // stops growing once isLoadEcpm is set or the bid window ends.
                    boolean isCanEcpmKp = true;
                    boolean isCanEcpmCp = true;
                    boolean isCanEcpmQp = true;
                    //开屏
                    if (!TextUtils.isEmpty(getInstance().getKeyBehaviors().getKppricenew())
                            && getInstance().getKeyBehaviors().getKppricenew().split("-").length == 2
                            && CoreMmkvUtils.getInt("kppricenew1", 0) < Integer.parseInt(getInstance().getKeyBehaviors().getKppricenew().split("-")[1])) {
                        isCanEcpmKp = false;
                    }
                    //信息流
                    if (!TextUtils.isEmpty(getInstance().getKeyBehaviors().getCppricenew())
                            && getInstance().getKeyBehaviors().getCppricenew().split("-").length == 2
                            && CoreMmkvUtils.getInt("cppricenew1", 0) < Integer.parseInt(getInstance().getKeyBehaviors().getCppricenew().split("-")[1])) {
                        isCanEcpmCp = false;
                    }
                    //插屏
                    if (!TextUtils.isEmpty(getInstance().getKeyBehaviors().getQppricenew())
                            && getInstance().getKeyBehaviors().getQppricenew().split("-").length == 2
                            && CoreMmkvUtils.getInt("qppricenew1", 0) < Integer.parseInt(getInstance().getKeyBehaviors().getQppricenew().split("-")[1])) {
                        isCanEcpmQp = false;
                    }
                    // All three slot checks must pass. When every slot config is empty or
                    // malformed, reaching frequency requests alone reports 1000.
                    if (isCanEcpmKp && isCanEcpmCp && isCanEcpmQp) {
                        CoreMmkvUtils.set("isLoadEcpm", true);
                        getInstance().report1000();
                    }
                }
            }
        }
    }

    /**
     * Arou counterpart of the primary counting in reportRecords, using keys with the Arou suffix.
     * It is called only when getKeyTtArou is non-null, since bid is read from it.
     */
    public void reportRecordsArou() {
        Log.i("report records", "reportRecordsArou");

        if (CoreMmkvUtils.getLong("firstLoadRequestArou") > 0
                && (System.currentTimeMillis() - CoreMmkvUtils.getLong("firstLoadRequestArou")) > Long.parseLong(getInstance().getKeyTtArou().getBid()) * 60 * 1000) {
            //距首次请求超过配置的分钟数，不再处理
            return;
        }

        // Counting stops once reportArou sets isLoadEcpmArou.
        if (!CoreMmkvUtils.getBoolean("isLoadEcpmArou", false)) {

            //未上报成功之前，每次为点击记录+1次
            if (CoreMmkvUtils.getLong("firstLoadRequestArou") > 0) {
                int requestCount = CoreMmkvUtils.getInt("firstLoadRequestSumArou", 0) + 1;
                CoreMmkvUtils.set("firstLoadRequestSumArou", requestCount);
            } else {
                CoreMmkvUtils.set("firstLoadRequestArou", System.currentTimeMillis());
                int requestCount = 1;
                CoreMmkvUtils.set("firstLoadRequestSumArou", requestCount);
            }
        }
    }

    /**
     * Arou-track threshold report code; reportArou stores ttarou_time just before sending it.
     */
    public final void report1004() {
        CoreManager.reqCoreReport("1004");
    }

    /**
     * Holder pattern: instance is built during Holder's class initialization, which the JVM
     * performs once, on first use of Holder.
     */
    public static class Holder {
        public static final AdReportHelper instance = new AdReportHelper();

        public static AdReportHelper getInstance() {
            return instance;
        }
    }

    /**
     * Same decoded lookup as findLuckId, but returns the entry itself, which may be null, as
     * findLuckId's check allows.
     */
    public CoreEntry findCoreEntry(String key) {
        return CoreManager.findCoreEntryByPositionId(decode(key));
    }

    /**
     * Both configurations are read from CoreManager on each call and not kept in this class, so
     * the next report sees whatever CoreManager currently returns.
     */
    public CorePriceEntry getKeyBehaviors() {
        return CoreManager.getCoreKeyBehaviors();
    }

    public CorePriceEntry getKeyTtArou() {
        return CoreManager.getCoreKeyTtArou();
    }

    public String decode(String data) {
        return CoreManager.decode(data);
    }

    /**
     * Day key for the 1005 check. It builds a new SimpleDateFormat with pattern yyyy-MM-dd in the
     * default time zone on each call, so two timestamps give equal strings exactly when they fall
     * on the same local calendar day.
     */
    public final String formatDate(long times) {
        Date date = new Date(times);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        return sd.format(gc.getTime());
    }

    /**
     * These accessors and the ones below forward straight to CoreManager and keep no state here.
     */
    public int getAppLuckSource() {
        return CoreManager.getCoreAppLuckSource();
    }

    public int getUseMediation() {
        return CoreManager.getUseMediation();
    }

    public void reqCoreCount() {
        CoreManager.reqCoreCount();
    }

    public boolean isCoreAllShow() {
        return CoreManager.getCoreAllIsShow();
    }
}
