/*
 * Opens WebAgreementActivity for an agreement, passing the cache key as "url" along with the title
 * and type 1.
 */
package app.web.common.page

import android.app.Activity
import android.content.Intent
import com.fenrilin.uuiikkdke.wenndnd.WebAgreementActivity

object WebPage {
    /**
     * 打开协议页：url 为协议的缓存 key；type 1 先用启动页已拉取的缓存地址，缓存为空时才重新拉取
     */
    fun openAgreement(activity: Activity, key: String, title: String) {
        activity.startActivity(
            Intent(activity, WebAgreementActivity::class.java)
                .putExtra("url", key).putExtra("title", title).putExtra("type", 1)
        )
    }
}
