/*
 * Holds two static methods with empty bodies for the onAnimationEnd and onFullLottieViewClick
 * calls of DynamicRenderView.IDynamicRenderCallback, so calling either one does nothing.
 */
package app.ad.common.common.common.common;

import android.content.Context;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderView;

public final class DynamicRenderCallbackDefaults {

    public static void $default$onAnimationEnd(DynamicRenderView.IDynamicRenderCallback iDynamicRenderCallback) {

    }

    public static void $default$onFullLottieViewClick(DynamicRenderView.IDynamicRenderCallback iDynamicRenderCallback,
                                                      Context context) {

    }
}
