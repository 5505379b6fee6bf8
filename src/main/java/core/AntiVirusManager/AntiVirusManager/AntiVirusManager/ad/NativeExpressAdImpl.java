package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.ad;

import com.ipd.dsp.ad.DspNativeExpressAd;
import com.ipd.dsp.internal.d1.d;

/** A feed ad made from its parsed record. */
public class NativeExpressAdImpl implements DspNativeExpressAd {
    public final d ad;

    public NativeExpressAdImpl(d ad) {
        this.ad = ad;
    }
}
