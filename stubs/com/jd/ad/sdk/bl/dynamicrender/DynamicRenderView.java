package com.jd.ad.sdk.bl.dynamicrender;

/** Stand-in for the JD ad SDK type: only the callback type is used, as a parameter type. */
public class DynamicRenderView {
    public interface IDynamicRenderCallback {
    }
}
