/*
 * Holds the server addresses the app calls, as string constants built by appending a path to Host.
 * Host is declared first, and each final field joined from it and a literal is a compile-time
 * constant. So the full URLs are fixed when compiled and are copied into the classes that read
 * them. Constants ending in '=' or '/' are prefixes: callers complete them by appending a value
 * such as an id.
 */
package com.evvenor.tingche.tools.okhttp;

public class HttpSetUitl {
    /**
     * Base address for every constant below that starts with Host. Code compiled against the old
     * value keeps it until rebuilt, because final string constants are inlined.
     */
    public static final String Host = "http://203.0.113.10:9095";
    /**
     * Holds the same value as Host but is declared separately, so editing one leaves the other
     * unchanged.
     */
    public static final String BASE_IP = "http://203.0.113.10:9095";

    /**
     * Unlike its neighbours this field is not final. So it is computed when the class is
     * initialised, is not inlined into callers, and can be reassigned at runtime.
     */
    public static String FORGOT_PASSWORD = Host + "/member/home/forgetPassword";

    public static final String VERIFICATION_PASSWORD = Host + "/member/user/verificationPassword";

    //用户注册
    public static final String USER_REGISTER = Host + "/member/home/registByPhone";
    //退出登录
    public static final String LOGIN_OUT = Host + "/member/home/ajaxLeave";

    public static final String MSG_LIST = Host + "/message/msg/list1";

    //验证码
    public static final String SEND_MSG_CODE = Host + "/message/phoneMessage/sendPhoneVerifyCode";

    public static final String LOGIN_URL = Host + "/member/home/wxbackAjaxLogin";

    //总承包项目
    public static final String GET_TITA_PROJECT_URL = Host + "/anbao/crmcontractinfo/getList";
    //虚拟汇报人登录
    public static final String GET_VIRTUAL_REPORTER_LIST = Host + "/member/userRelation/list";

    //扫码消息列表
    public static final String GET_MSG_LIST = Host + "/anbao/notifymsg/getInfos";
    //获取虚拟人&真实人员
    public static final String GET_USER_INFO_URL = Host + "/anbao/workreportrel/getLowers?ids=";

    /**
     * Served under /metadata rather than /anbao like most of the endpoints around it.
     */
    public static final String GET_LANGAGE_PACKAGE = Host + "/metadata/class/tree";


    /**
     * Four endpoints of one question-and-answer group: this one uses the entrycheckvo path, while
     * the next three share answertable.
     */
    public static final String GET_SUBJECT_LIST = Host + "/anbao/entrycheckvo/listing";
    public static final String COMMIT_SUBJECT_LIST = Host + "/anbao/answertable/addAnswerRecords";
    public static final String GET_ANSWER_RESULT = Host + "/anbao/answertable/getUserAnswer";
    public static final String GET_ANSWER_KEY = Host + "/anbao/answertable/getRightKey";

    /**
     * Levels six down to two follow the pattern /anbao/jmeta<level>leveltaskslist/list. The first
     * level instead uses projectswbs/getTaskList and expects the project number appended after
     * projectno=.
     */
    public static final String GET_SIX_TASK_LIST = Host + "/anbao/jmetasixleveltaskslist/list";
    public static final String GET_FIVE_TASK_LIST = Host + "/anbao/jmetafiveleveltaskslist/list";
    public static final String GET_FOUR_TASK_LIST = Host + "/anbao/jmetafourleveltaskslist/list";
    public static final String GET_THREE_TASK_LIST = Host + "/anbao/jmetathreeleveltaskslist/list";
    public static final String GET_TWO_TASK_LIST = Host + "/anbao/jmetatwoleveltaskslist/list";
    public static final String GET_FIRST_TASK_LIST = Host + "/anbao/projectswbs/getTaskList?projectno=";

    //设置里下级
    public static final String ADD_LOWERLEVEL = Host + "//user/setLowerLv";
    //删除里下级
    public static final String DELETE_XIASHU = Host + "//user/delLeader";

    //一级任务上级
    public static final String GET_LEADER = Host + "//user/getParentIds";

    //项目进度列表
    public static final String GET_PROJECT_TASK_INFO = Host + "/anbao/projectswbs/listing";
    //项目文件列表
    public static final String GET_PROJECT_FILE_LIST = Host + "/anbao/projectsfiles/listing";
    //周文件列表
    public static final String GET_WEEKLY_FILE_LIST = Host + "/anbao/weekreport/listing";
    //wbs文件列表
    public static final String GET_WBS_FILE_LIST = Host + "/anbao/wbsdocs/listing";
    //签到历史记录
    public static final String SIGN_IN_HISTORY_URL = Host + "/anbao/signin/listing";

    //学习的文件
    public static final String GET_LEARN_FILE = Host + "/resources/picture/list";
    //获取学习内容
    public static final String GET_LEARN_PROJECT_FILE = Host + "/anbao/jobknowledge/listing";
    //获取检查文件
    public static final String GET_CHECK_FILE = Host + "/anbao/jmetaappsiteinfo/list?parentid=1291214890745069570";

    //新闻
    public static final String GET_COLUMN_ID = Host + "/anbao/jmetaappsiteinfo/list?parentid=";
    //今日项目
    public static final String GET_TODAY_PROJECT_LIST = Host + "/anbao/jmetaprojectinfo/list";
    //今日项目新
    public static final String GET_TITA_PROJECT_NEW = Host + "/anbao/jmetaprojectlist/list";
    // 度假项目
    public static final String GET_TITA_PROJECT = Host + "/anbao/titaprojectinfo/list";

    /**
     * Recharge lookup lives under /smartparking, the parking service, not /anbao.
     */
    public static final String GET_RECHARGE = Host + "/smartparking/jmetaarrears/listing";

    //基础信息处获取合同
    public static final String GET_CRM_PROJECT_INFO = Host + "/anbao/crmcontractinfo/list";
    //基础信息处获取商机
    public static final String GET_CRM_BUSINESS_OPPOINFO_LIST = Host + "/anbao/crmbusioppoinfo/list";
    //基础信息处获取产品类型
    public static final String GET_PRODUCT_TYPE_LIST = Host + "/anbao/producttype/list";
    //基础信息处获取产品
    public static final String GET_PRODUCT_LIST = Host + "/anbao/product/list";

    //日报周报月报
    public static final String GET_DAILY_REPORT_LIST = Host + "/anbao/dailyinfo/list";
    //获取考勤信息
    public static final String GET_PUNCH_IN = Host + "/anbao/punchin/list";

    //工时单
    public static final String GET_TASK_HOUR = Host + "/anbao/taskhourinfo/list";
    public static final String GET_DAILY_INFO = Host + "/anbao/attereportinfo/list";

    /**
     * Both performance endpoints read achievement lists: pjwkachievements for projects and
     * psweeklyachievements for individuals.
     */
    public static final String GET_PROJECT_PROFIT_LOSS = Host + "/anbao/pjwkachievements/list";
    public static final String GET_PERSONAL_PERFORMANCE = Host + "/anbao/psweeklyachievements/list";

    public static final String GET_PAY_SLIP = Host + "/anbao/payslipinfo/list";
    //请假
    public static final String GET_LEAVE_LIST = Host + "/anbao/leavemanage/list";
    //加班列表
    public static final String GET_OVERTIME_LIST = Host + "/anbao/overtimemanage/list";

    //任务超期预警列表
    public static final String GET_OVERTIME_DUE = Host + "/anbao/projecttasksinfo/list1";
    public static final String GET_USER_DAILY = Host + "/anbao/userdaily/getByMonth";

    //合同
    public static final String GET_HETONG_LIST = Host + "/anbao/crmcontractinfo/list?projectno=";
    //账户管理
    public static final String GET_ACCOUNT_LIST = Host + "/anbao/accountmanager/list";

    //交流问答
    public static final String GET_PROBLEM_LIST = Host + "/anbao/question/listing";
    //会议
    public static final String GET_MEETTING_LIST = Host + "/anbao/meeting/list";
    //培训
    public static final String GET_TRAIN_LIST = Host + "/anbao/entrytraining/listing";
    //测试
    public static final String GET_TEST_LIST = Host + "/anbao/testing/list";
    //交流
    public static final String GET_ACCOUNT_ID = Host + "/anbao/jmetasiteinfo/list";

    /**
     * GET_USER_INFO and MODIFY_USER_INFO hold the identical string ending in '/'. The caller
     * appends what follows the slash, and the constant alone does not distinguish a read from an
     * update.
     */
    public static final String GET_USER_INFO = Host + "/member/user/";
    public static final String MODIFY_USER_INFO = Host + "/member/user/";

    //上班
    public static final String SIGN_IN_URL = Host + "/anbao/signin/addentity";


    //获取下级汇报内容
    public static final String GET_XIAJI_URL = Host + "/anbao/workreportrel/list?reportrel=03&userid=";
    //获取商级汇报内容
    public static final String GET_SHANGJI_URL = Host + "/anbao/workreportrel/list?reportrel=03&partyid=";

    /**
     * ADD_ZHIYI_URL is the bare collection path and GET_ZHIYI_HISTORY is its /listing child. The
     * same pairing recurs for invoices, police records and education entries.
     */
    public static final String ADD_ZHIYI_URL = Host + "/smartparking/zhiyi";
    public static final String GET_ZHIYI_HISTORY = Host + "/smartparking/zhiyi/listing";

    //发票
    public static final String ADD_INVOICE_URL = Host + "/smartparking/invoiceinfor/add";
    public static final String GET_INVOICE_LIST_URL = Host + "/smartparking/invoiceinfor/listing";
    //车牌号
    public static final String ADD_CAR_NUMBER = Host + "/smartparking/license/bindingLicense";
    /**
     * Ends in '/', so a value such as an id is appended after the slash.
     */
    public static final String DELETE_CAR_INFO1 = Host + "/smartparking/userboundcar/";
    public static final String GET_CAR_LIST = Host + "/smartparking/jmetauserlicense/listing";

    //虚拟汇报关系
    public static final String ADD_XUNIHUIBAO_URL = Host + "/anbao/workreportrel/addRelations?reportrel=02";
    /**
     * Virtual reporting relations carry reportrel=02, while GET_XIAJI_URL and GET_SHANGJI_URL
     * carry reportrel=03. In these URLs the query value is the only thing separating the two
     * groups, so it must not be changed on one side only.
     */
    public static final String GET_XUNIHUIBAO_URL = Host + "/anbao/workreportrel/list?reportrel=02&userid=";
    public static final String DELETE_XUNIHUIBAO_URL = Host + "/anbao/workreportrel/deleteLeader?reportrel=02";

    /**
     * Group tree and group members come from /member, the same service as login and user data.
     */
    public static final String GET_ADDRESS_BOOK_LIST = Host + "/member/group/getGroupTree";
    public static final String GET_GROUP_MEMBER_LIST = Host + "/member/grpUser/getUser";


    //泊车支付
    public static final String PAY_ORDER = Host + "/smartparking/wxpay/doAppPay";

    /**
     * The order id is appended after orderId=; without it the request carries an empty parameter.
     */
    public static final String CHECK_ORDER_TYPE = Host + "/smartparking/wxpay/checkOrderStatus?orderId=";

    public static final String GET_COUPON_HISTTORY_URL = Host + "/smartparking/jmetausercoup/listing";

    public static final String GET_GIT_PROJECT_INFO = Host + "/anbao/gitprojectinfo/list";

    /**
     * Same path as GET_VIRTUAL_REPORTER_LIST but without /list, that is, the bare collection path.
     */
    public static final String ADD_XUNING_SHANGBAO_REN = Host + "/member/userRelation";

    public static final String GET_PARKING = Host + "/smartparking/parkinglotCustom/nearByParkingLot";
    public static final String GET_PARK_CAR_HISTORY = Host + "/smartparking/jmetaparkinginfor/listing";

    public static final String GET_PARK_BILL_LIST = Host + "/smartparking/jmetaparkingbill/listing";

    //泊车
    public static final String GET_RECHARGE_LIST = Host + "/smartparking/rechargerecord/listing";


    /**
     * Not built from Host, so it points at a different server and port. The '#/' means anything
     * appended becomes a front-end route in the fragment, which browsers do not send to the
     * server.
     */
    public static final String WEB_BASE_URL = "http://203.0.113.20:8883/dist/#/";

    public static final String ANBAO_RECOMMEND = Host + "/anbao/recommend";

    public static final String UPDATE_MSG_STATE = Host + "/anbao/notifymsg/readUpdate";

    /**
     * Two upload endpoints: general files go to itUser/upload, and head images to user/importHead.
     */
    public static final String UPLOAD_FILE = Host + "/member/itUser/upload";

    public static final String UPLOAD_HEADER = Host + "/member/user/importHead";

    public static final String GET_WAI_CHU = Host + "/anbao/gooutmanage/listing";

    public static final String GET_JIE_KUAN_LIST = Host + "/anbao/loanmanage/listing";
    public static final String GET_YONG_ZHANG_LIST = Host + "/anbao/sealmanage/listing";
    public static final String GET_TRAIN_APPLY_LIST = Host + "/anbao/trainmanage/listing";
    public static final String GET_REIMBURSEMANAGE_INFO = Host + "/anbao/reimbursemanage/list";
    public static final String GET_WU_PIN_SHENLIANG = Host + "/anbao/itemclaimmanage/listing";

    public static final String ADD_POLICE_RECORD = Host + "/anbao/policeinfo";
    public static final String POLICE_RECORD_LIST = Host + "/anbao/policeinfo/list";

    /**
     * Money types come from a /config route list rather than from an anbao path.
     */
    public static final String GET_MONEY_TYPE = Host + "/config/route/list";

    //家校同心
    public static final String ADD_FEED_BACK = Host + "/anbao/feedback";
    /**
     * ADD_EDUCATION has no trailing slash. MODIFY_EDUCATION and DELETE_EDUCATION share one string
     * ending in '/', so callers append an id for those two.
     */
    public static final String ADD_EDUCATION = Host + "/anbao/educationid";
    public static final String MODIFY_EDUCATION = Host + "/anbao/educationid/";
    public static final String DELETE_EDUCATION = Host + "/anbao/educationid/";
    public static final String GET_EDUCATION = Host + "/anbao/educationid/list";

}
