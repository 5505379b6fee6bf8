/*
 * Builds error values that pair a numeric code with a message. Named factories fix both parts, the
 * ofCode factories fix only the code and take the caller's message, and several named factories
 * delegate to those ofCode factories.
 */
package app.sdk.core.common.error;

public class SdkError {

    /**
     * Both fields are public and mutable, so any holder can change them after construction, and
     * nothing checks the code's range.
     */
    public int code;
    public String message;

    public SdkError(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    /**
     * Codes produced in this class run from 10000 to 10012; no factory here produces 10010.
     */
    public static SdkError ofCode10001(String msg) {
        return new SdkError(10001, msg);
    }

    public static SdkError ofCode10004(String msg) {
        return new SdkError(10004, msg);
    }

    public static SdkError ofCode10002(String msg) {
        return new SdkError(10002, msg);
    }

    public static SdkError adExpired() {
        return new SdkError(10008, "广告过期，请重新请求");
    }

    /**
     * Shares code 10002 with every ofCode10002 result, so only the message tells them apart.
     */
    public static SdkError networkError() {
        return ofCode10002("网络错误");
    }

    /**
     * Delegates to ofCode10005, which is declared further down.
     */
    public static SdkError internalError() {
        return ofCode10005("内部错误");
    }

    public static SdkError emptyContainer() {
        return new SdkError(10006, "容器为空");
    }

    public static SdkError materialLoadError() {
        return ofCode10004("素材加载错误");
    }

    public static SdkError configError() {
        return new SdkError(10011, "配置错误，请升级SDK");
    }

    public static SdkError unknownError() {
        return ofCode10001("未知错误");
    }

    public static SdkError ofCode10003(String msg) {
        return new SdkError(10003, msg);
    }

    public static SdkError ofCode10005(String msg) {
        return new SdkError(10005, msg);
    }

    public static SdkError activityDestroyed() {
        return new SdkError(10012, "Activity为空或已destroyed");
    }

    public static SdkError initParamError() {
        return new SdkError(10000, "初始化参数异常");
    }

    /**
     * Same code 10003 as ofCode10003, with a fixed message.
     */
    public static SdkError noAd() {
        return ofCode10003("没有广告");
    }

    public static SdkError renderFailed() {
        return new SdkError(10009, "渲染失败");
    }

    public static SdkError contextNull() {
        return new SdkError(10007, "Context为空");
    }
}
