/*
 * Holds the app's shared settings as static values: video size, limits and timeouts as ints, and
 * String codes that stand for user type, sex, audit state, message kinds, upload folders, live
 * status and order state. Three static helpers turn sex and payment codes into Chinese display
 * labels, and getSexInt turns a sex label back into its code. There is no instance state, so any
 * class can read these directly.
 */
package com.ixmetra.ncf.db;

/**
 * Constant
 */
public class Constant {

    /**
     * Together with VIDEO_HEIGHT this gives a 1280 by 720 frame, a 16:9 ratio (1280 / 720 =
     * 1.777…).
     */
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;

    /**
     * User type, sex, audit and most status codes are Strings, so compare them with equals called
     * on the constant, as the helpers below do, not with ==.
     */
    public static final String KEY_USER_TYPE_DOCTOR = "1";//用户类型    1：医生
    public static final String KEY_USER_TYPE_MEDICAL_PRACTITIONER = "2";//用户类型    2：医学从业人员

    public static final int MAX_NUM_ORDER_IN_DOCTORS = 2;//最大多方会诊医生数

    public static final String KEY_SEX_MALE = "1";        //性别   男1 女2
    public static final String KEY_SEX_FEMALE = "2";

    /**
     * The four audit states run from 0 to 3, and per the notes only 0 and 2 allow a new
     * submission; PreferencesWrapper.isUserAuditSuccess tests for 3.
     */
    public static final String USER_AUDIT_STATE_NOT_COMMIT = "0";//0：未提交  未申请审核 可以提交审核
    public static final String USER_AUDIT_STATE_BEGIN = "1";//1:已提交 审核中 (等待认证) 不可以提交
    public static final String USER_AUDIT_STATE_FAILURE = "2";//2：认证失败 可重新提交认证资料   (重新认证)
    public static final String USER_AUDIT_STATE_SUCCESS = "3";//3:认证成功  不可以重复提申请

    public static final String MESSAGE_TYPE = "MsgType";
    public static final String MESSAGE_CMD = "cmd";
    public static final String MESSAGE_TYPE_NOTIFY = "notify";//消息类型：通知
    public static final String MESSAGE_TYPE_REMIND = "remind";// 消息类型：提醒
    public static final String MESSAGE_TYPE_PAY_SUCCESS = "paySuccess";//支付成功
    public static final String MESSAGE_CMD_AUDIT_SUCCESS = "auditSuccess";// 认证通过
    public static final String MESSAGE_CMD_AUDIT_FAILURE = "auditFail"; // 认证失败

    public static final String KEY_PARAM_ANDROID = "android";

    /**
     * The page size is kept as a String, unlike the int limits in this class, so it can be passed
     * wherever a String parameter is expected.
     */
    public static final String KEY_PAGE_SIZE    = "20";  //每页请求的消息数量    默认每页为20

    public static final String KEY_UPLOAD_PICS_DIR_HEAD = "1";//用户头像
    public static final String KEY_UPLOAD_PICS_DIR_CERTIFICATE = "2";//资质证书
    public static final String KEY_UPLOAD_PICS_DIR_ORDER_COMMENT = "3";//预约订单备注--图片
    public static final String KEY_UPLOAD_PICS_DIR_ORDER_ATTACHMENT = "4";//预约订单附件

    public static final int SEND_CODE_COUNT_DOWN      = 120;  //发送验证码倒计时(秒)
    public static final int TIMEOUT_CALL_LVP          = 30;   //呼叫LVP等待时长（秒）
    public static final int TIMEOUT_CALL_SEVERAL_DOCTORS  = 45;   //呼叫多方会诊医生等待时长（秒）

    public static final int MAX_NUM_PATIENTINFO_PICS = 20;//最多发表20张图

    public static final int MAX_NUM_PATIENTINFO_DICOMS = 20;//最多选择20份DICOM影像

    /**
     * Schedule states use 0, 1, 3 and 4 with no 2. Their recorded code differs from
     * TYPE_LIVE_RECORED below ("1" here, "3" there), so the two sets must not be mixed.
     */
    public static final String STATUS_LIVE_SCHEDULE_PRE = "0";//未直播
    public static final String STATUS_LIVE_SCHEDULE_RECORDED = "1";//已录播
    public static final String STATUS_LIVE_SCHEDULE_ING = "3";//正在直播
    public static final String STATUS_LIVE_SCHEDULE_FINISHED = "4";//已完成

    //音频播放的类型----直播的
    public static final String TYPE_LIVE_PRE = "0"; //未开始直播
    public static final String TYPE_LIVE_ING = "1"; //正在直播
    public static final String TYPE_LIVE_STOP = "2";  //直播已停止
    public static final String TYPE_LIVE_RECORED = "3";  //已录播
    /**
     * The TYPE_LIVE_ING_* codes reuse the digits 0 to 3 of the TYPE_LIVE_* codes above for a
     * separate playback state, so the same digit means different things in the two groups.
     */
    public static final String TYPE_LIVE_ING_LIVING = "1";//正在进行直播 (可以用静音和声音大小)
    public static final String TYPE_LIVE_ING_SPARE = "0";//当前不存在进行直播
    public static final String TYPE_LIVE_ING_DISABLED = "2";//当前存在进行直播，但当前选择录播
    public static final String TYPE_LIVE_ING_RECORED = "3";//当前播放的是录播
    public static final String TYPE_AD_MEETING = "0";//会议

    public static final String TYPE_AD_OTHER = "1";//其他

    public static final String KEY_TEL_SERVICE = "400-000-0000" ;//客服电话
    /**
     * Order codes overlap across groups: "1" is TYPE_ORDER_OUT, TYPE_ORDER_UNPAID and
     * TYPE_ORDER_VIEW_SPECIFIED at once. Compare each constant only with the field it describes.
     */
    public static final String TYPE_ORDER_IN = "2";  //预约订单-----会诊室内
    public static final String TYPE_ORDER_OUT = "1"; //预约订单-----会诊室外
    public static final String TYPE_ORDER_SEVERAL = "3"; //预约订单-----多方会诊
    public static final String TYPE_ORDER_NOT_PRICING = "0"; //预约订单-----未定价
    public static final String TYPE_ORDER_UNPAID = "1"; //预约订单-----未付款
    public static final String TYPE_ORDER_VIEW_SPECIFIED = "1"; //预约订单-----指定医生
    public static final String TYPE_ORDER_VIEW_ALL = "2"; //预约订单-----不指定医生
    public static final String TYPE_ORDER_NOT_ASSISTANCE = "2"; //预约订单-----不需要助理
    public static final String TYPE_ORDER_ASSISTANCE_ING = "3"; //预约订单-----正在会诊
    public static final String TYPE_ORDER_ASSISTANCE_OVER = "4"; //预约订单------会诊结束
    public static final String TYPE_ORDER_FINISHED = "5"; //预约订单-----已完成
    public static final String TYPE_ORDER_REFUND = "6";  //预约订单-----退款中
    public static final String TYPE_ORDER_CANCEL = "7";  //预约订单-----已取消

    /**
     * The payment codes are private and are read only by getPayTpyeStr below.
     */
    private static final String TYPE_ORDER_PAY_ALIPAY = "1";  //预约订单-----支付 -----支付宝
    private static final String TYPE_ORDER_PAY_WEIXINPAY = "2";  //预约订单-----支付 -----微信
    private static final String TYPE_ORDER_PAY_BYOTHER_IN_WEIXINPAY = "3";  //预约订单-----支付 -----请人代付 ---拨号
    private static final String TYPE_ORDER_PAY_BYOTHER_OUT_WEIXINPAY = "4";  //预约订单-----支付 -----请人代付 ---消息通知


    /**
     * 性别代码转文字
     */
    public static String getSexStr(String sex) {
        // Any code other than "1" or "2", null included, leaves the empty string. Calling equals
        // on the constant keeps a null argument from throwing.
        String sexStr = "";
        if (Constant.KEY_SEX_FEMALE.equals(sex)) {
            sexStr = "女";
        } else if (Constant.KEY_SEX_MALE.equals(sex)) {
            sexStr = "男";
        }
        return sexStr;
    }

    /**
     * 性别文字转代码
     */
    public static String getSexInt(String sexStr) {
        // This is the inverse of getSexStr: "男" gives "1", "女" gives "2", and any other text or
        // null gives the empty string.
        String sex = "";
        if ("女".equals(sexStr)) {
            sex = Constant.KEY_SEX_FEMALE;
        } else if ("男".equals(sexStr)) {
            sex = Constant.KEY_SEX_MALE;
        }
        return sex;
    }

    /**
     * Maps a payment code to a display label. The label starts as "无", so unknown or null codes
     * return that. Codes "3" and "4" both give "代付", so the label alone cannot tell them apart.
     */
    public static String getPayTpyeStr(String payType) {
        String sexStr = "无";
        if (Constant.TYPE_ORDER_PAY_ALIPAY.equals(payType)) {
            sexStr = "支付宝支付";
        } else if (Constant.TYPE_ORDER_PAY_WEIXINPAY.equals(payType)) {
            sexStr = "微信支付";
        } else if (Constant.TYPE_ORDER_PAY_BYOTHER_IN_WEIXINPAY.equals(payType)) {
            sexStr = "代付";
        } else if (Constant.TYPE_ORDER_PAY_BYOTHER_OUT_WEIXINPAY.equals(payType)) {
            sexStr = "代付";
        }
        return sexStr;
    }


}
