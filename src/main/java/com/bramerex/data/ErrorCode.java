/*
 * Defines int status codes that callers pass as Handler message what values. For example, EarnItem
 * posts SUCCESS (1) or FAIL (2) to EarnListActivity.mHandler. Most failure codes are their success
 * code plus 1, as with REGISTER_SUCCESS 21 and REGISTER_FAIL 22. Four are derived otherwise:
 * CHECK_UPDATE_FAIL = 25 + 7 = 32, GET_PRODUCT_EXCHANGE_LIST_FAIL = 41 + 7 = 48, GET_ORDER_FAIL =
 * 57 + 7 = 64 and GET_USER_FAIL = 56 - 1 = 55. Checked one by one, every value is distinct. Keep
 * any new code clear of these so that handler switches stay unambiguous.
 */
package com.bramerex.data;

public class ErrorCode {
    public static final int SUCCESS = 1;
    public static final int FAIL = SUCCESS + 1;

    public static final int CHECK_UPDATE_SUCCESS = 25;
    public static final int CHECK_UPDATE_FAIL = CHECK_UPDATE_SUCCESS + 7;
    public static final int DOWNLOAD_UPDATE_SUCCESS = 33;
    public static final int DOWNLOAD_UPDATE_FAIL = DOWNLOAD_UPDATE_SUCCESS + 1;
    public static final int FEEDBACK_SUCCESS = 35;
    public static final int FEEDBACK_FAIL = FEEDBACK_SUCCESS + 1;
    public static final int GET_BUSINESS_INFO_SUCCESS = 37;
    public static final int GET_BUSINESS_INFO_FAIL = GET_BUSINESS_INFO_SUCCESS + 1;
    public static final int REPORT_SUCCESS = 39;
    public static final int REPORT_FAIL = REPORT_SUCCESS + 1;
    /**
     * The only negative code, far outside the 1 to 86 range that the other values use.
     */
    public static final int EXCEPTION = -200;

    public static final int GETBACK_SUCCESS = 23;
    public static final int GETBACK_FAIL = GETBACK_SUCCESS + 1;

    public static final int REGISTER_SUCCESS = 21;
    public static final int REGISTER_FAIL = REGISTER_SUCCESS + 1;

    public static final int LOGIN_SUCCESS = 19;
    public static final int LOGIN_FAIL = LOGIN_SUCCESS + 1;

    public static final int GET_SMSCODE_SUCCESS = 17;
    public static final int GET_SMSCODE_FAIL = GET_SMSCODE_SUCCESS + 1;

    public static final int GET_PRODUCT_EXCHANGE_LIST_SUCCESS = 41;
    public static final int GET_PRODUCT_EXCHANGE_LIST_FAIL = GET_PRODUCT_EXCHANGE_LIST_SUCCESS + 7;

    public static final int CHECK_PHONE_SUCCESS = 49;
    public static final int CHECK_PHONE_FAIL = CHECK_PHONE_SUCCESS + 1;
    public static final int MALL_SUCCESS = 51;
    public static final int MALL_FAIL = MALL_SUCCESS + 1;
    public static final int REPORT_ACTIVE_SUCCESS = 53;
    public static final int REPORT_ACTIVE_FAIL = REPORT_ACTIVE_SUCCESS + 1;

    public static final int GET_USER_SUCCESS = 56;
    /**
     * Evaluates to 55, below its success code and just after REPORT_ACTIVE_FAIL (54).
     */
    public static final int GET_USER_FAIL = GET_USER_SUCCESS - 1;

    public static final int GET_ORDER_SUCCESS = 57;
    public static final int GET_ORDER_FAIL = GET_ORDER_SUCCESS + 7;

    public static final int GET_ORDER_CHECK_SUCCESS = 65;
    public static final int GET_ORDER_CHECK_FAIL = GET_ORDER_CHECK_SUCCESS + 1;

    /**
     * These values are literal rather than derived. GET_SMS_SUCCESS (67) fills the gap between
     * GET_ORDER_CHECK_FAIL (66) and GIVE_CHECK (68).
     */
    public static final int GIVE_CHECK = 68;
    public static final int GIVE_SUBMMIT = 69;
    public static final int GET_SMS_SUCCESS = 67;
    public static final int CHECK_USER_SUCCESS = 70;
    public static final int CHECK_USER_FAIL = 71;
    public static final int NOT_SAME = 72;
    public static final int NOT_SAME_GIVE = 73;
    public static final int CHECK_PHONE_SUCCESS_TMP = 80;
    public static final int NOT_SAME_GIVE_TMP = 81;
    public static final int PLAY_NET_SUCCESS = 82;
    public static final int PLAY_NET_FAIL = 83;
    public static final int ANIMATION_END = 84; // 动画播放结束
    public static final int PLAY_OVER = 85; // 播放结束 该用户赚取广告流量
    public static final int PLAY_TIMER = 86; // 广告播放计数
}
