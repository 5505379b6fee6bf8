// Stand-in for the JD ad SDK type: only the callback type is used, as a parameter type.
package com.jd.ad.sdk.bl.dynamicrender;

public class DynamicRenderView {
    public interface IDynamicRenderCallback {
    }
}
