// Stand-in for the IPD DSP SDK ad record: report params, expose (o) and click (p) tracking URLs, and the download-confirm flag r.b.
package com.ipd.dsp.internal.d1;

import java.util.HashMap;
import java.util.Map;

public class d {
    public final Flags r = new Flags();
    public String[] o;
    public String[] p;
    public final Map<String, Object> params = new HashMap<>();

    /** A fresh copy of the report params, so a report may add to it. */
    public Map<String, Object> b() {
        return new HashMap<>(params);
    }

    public static class Flags {
        public boolean b;
    }
}
