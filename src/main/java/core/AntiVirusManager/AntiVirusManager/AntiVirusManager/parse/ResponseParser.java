/*
 * Turns an ad-server answer into two lists, d records from "ads" and i records from "items", both
 * filled by fill in answer order and returned as a Pair. One try covers the whole answer, so an
 * entry that throws stops parsing. Entries already added stay in the lists, and "items" is not
 * read if "ads" failed.
 */
package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.parse;

import android.util.Pair;

import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.util.ExceptionHandler;

/**
 * Reads the ad answer {"ads":[…],"items":[…]}. Each entry's fields become its report params, with
 * app_id, pos_id and ad_type added; its "expose_urls" and "click_urls" become the tracking URLs.
 * An answer that does not parse gives two empty lists.
 */
public class ResponseParser {
    public static Pair<List<d>, List<i>> parse(String json, String appId, String posId, String adType) {
        List<d> ads = new ArrayList<>();
        List<i> items = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("ads");
            // A missing or non-array "ads" gives null here, so the loop is skipped and the list
            // stays empty.
            for (int n = 0; array != null && n < array.length(); n++) {
                // getJSONObject throws on an element that is not an object, which ends parsing at
                // this entry.
                ads.add(fill(new d(), array.getJSONObject(n), appId, posId, adType));
            }
            array = root.optJSONArray("items");
            for (int n = 0; array != null && n < array.length(); n++) {
                items.add(fill(new i(), array.getJSONObject(n), appId, posId, adType));
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        return new Pair<>(ads, items);
    }

    /**
     * The bound T extends d lets one method fill both record kinds, since i is built here as a d.
     */
    private static <T extends d> T fill(T ad, JSONObject entry, String appId, String posId, String adType) {
        for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every key is copied, including the URL arrays that are removed below. The three
            // fields added afterwards overwrite entry values: {"app_id":"x","title":"t"} with
            // appId "A" gives app_id "A" and title "t".
            ad.params.put(key, entry.opt(key));
        }
        ad.o = urls(entry.optJSONArray("expose_urls"));
        ad.p = urls(entry.optJSONArray("click_urls"));
        ad.params.remove("expose_urls");
        ad.params.remove("click_urls");
        ad.params.put("app_id", appId);
        ad.params.put("pos_id", posId);
        ad.params.put("ad_type", adType);
        return ad;
    }

    private static String[] urls(JSONArray array) {
        // A missing array gives a zero-length result, never null.
        String[] out = new String[array == null ? 0 : array.length()];
        for (int n = 0; n < out.length; n++) out[n] = array.optString(n);
        return out;
    }
}
