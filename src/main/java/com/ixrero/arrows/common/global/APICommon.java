/*
 * Builds every server endpoint URL once, when the class loads, by joining a server base, the web
 * app path and a relative endpoint path. The server base comes from the arrows.server system
 * property if it is set, and otherwise from the default written here. Other code reads these URLs
 * as plain constants. Each one is fixed after loading, so changing the property later has no
 * effect.
 */
package com.ixrero.arrows.common.global;

public class APICommon {

    public static final String WEB_APP_PATH = "app-0.0.1-SNAPSHOT/"; // 项目名称
    /**
     * WEB_APP_PATH is appended straight after this value with no separator, so an override given
     * through arrows.server must end with a slash, as the default does.
     */
    public static final String SERVER_PATH = System.getProperty("arrows.server", "http://203.0.113.10:8080/"); // 服务器地址

    /**
     * SERVER_PATH and WEB_APP_PATH are declared above this line, so both are set before ROOT is
     * built. Each endpoint below adds a path with no leading slash; for example, LOGIN becomes the
     * server base followed by app-0.0.1-SNAPSHOT/userlogin/login.
     */
    public static final String ROOT = APICommon.SERVER_PATH + APICommon.WEB_APP_PATH;
    public static final String ERROR_MESSAGE = ROOT + "insert/errorMessage";
    public static final String GET_WEBSITE = ROOT + "get/website"; // 获取资源网站地址

    // 获取最新资源、最新搜索数据
    public static final String BTCOLD_QUERYALL = ROOT + "btcold/queryall";
    public static final String BTCOLD_QUERYLOAD = ROOT + "btcold/queryload";
    public static final String BTCOLD_QUERYREF = ROOT + "btcold/queryref";
    public static final String RECOMMEND_QUERYALL = ROOT + "recommend/queryall";
    public static final String RECOMMEND_QUERYLOAD = ROOT + "recommend/queryload";
    public static final String RECOMMEND_QUERYREF = ROOT + "recommend/queryref";


    /**
     * The btcold, recommend and btfilmreview groups each use the same three suffixes: queryall,
     * queryload and queryref.
     */
    public static final String BTFILMREVIEW_ALL = ROOT + "btfilmreview/queryall";
    public static final String BTFILMREVIEW_QUERYLOAD = ROOT + "btfilmreview/queryload";
    public static final String BTFILMREVIEW_QUERYREF = ROOT + "btfilmreview/queryref";


    public static final String LOGIN = ROOT + "userlogin/login"; // 登录
    public static final String REGISTER = ROOT + "userlogin/register"; // 注册
    public static final String FINDPWD = ROOT + "userlogin/queryPwd"; // 找回密码
    public static final String IS_LOGIN = ROOT + "userlogin/isLogin"; // 判断密码是否正确
    public static final String VERSION_INFORM = ROOT + "version/select"; // 获取版本信息
    public static final String ADD_FREE_COUNT = ROOT + "vip/addfreecount"; // 增加免费次数
    public static final String GET_FREE_COUNT = ROOT + "vip/getfreecount"; // 获取免费次数
    public static final String GET_VIP_INFO = ROOT + "vip/getvipinfo"; // 获取vip信息
    public static final String GET_TORRENT = ROOT + "saveFile/get"; // 获取种子
    public static final String INVITE_TORRENT = ROOT + "saveFile/set"; // 保存种子
    public static final String GET_NEW_SEARCH = ROOT + "get/getnewsearch"; // 最新搜索
    public static final String GET_SYS_DATA = ROOT + "syscof/getsysdata"; // 获取系统配置信息
    public static final String GET_KEY = ROOT + "vip/getKey"; // 获取添加会员卡
    public static final String IS_THROUGH = ROOT + "vip/isthrough"; // 是否贯通
    public static final String SHOW_ADVERT = ROOT + "get/showadvert"; // 显示广告
    public static final String GET_INVITE_DATA = ROOT + "invite/getinvite"; // 获取邀请数据
    public static final String DELETE_USER = ROOT + "userlogin/deleteuser"; // 注销用户
    /**
     * Callback addresses such as this one and WECHAT_PAY_NOTIFY are also built on ROOT, so they
     * follow whatever server base is in use.
     */
    public static final String NOTIFY_URL = ROOT +  "vip/payfeedback"; // 回调地址
    public static final String STATEMENT = ROOT + "need/statement"; // 免责声明
    public static final String REGARD = ROOT + "need/regard"; // 脚注
    public static final String UPDATE_VERSION = ROOT + "version/update"; // 版本更新
    public static final String INSERT_VERSION = ROOT + "version/insert"; // 渠道更新
    public static final String GET_INVITER = ROOT + "inviteuser/getinvite"; // 获取邀请人
    public static final String SET_INVITER = ROOT + "inviteuser/setinviter"; // 设置邀请人
    public static final String BUG_UPDATE_INFO = ROOT + "bugupdate/getupdate"; // 闪退信息更新
    public static final String GET_ALI_PAY = ROOT + "pay/getAliPay"; // 获取支付宝信息
    public static final String REPORT = ROOT + "report/addReport"; // 举报
    public static final String WECHAT_PAY = ROOT + "wechat/apppay"; // 微信支付
    public static final String WECHAT_PAY_NOTIFY = ROOT + "wechat/notify"; // 微信回调
    public static final String BIG_SWORD = ROOT + "bigsword/getBigSword"; // 获取大宝剑使用状态
    public static final String GET_CARD_MONEY = ROOT + "vip/getCardMoney";
    public static final String UPLOAD_HUAWEI_LOG = ROOT + "log/huawei"; // 上传华为日志
    public static final String FEEDBACK = ROOT + "help/feedback"; // 反馈
    public static final String DONATE = ROOT + "get/donate";

    public static final String SHARE_ADD = ROOT + "userWebShare/insert"; // 份享网站
    public static final String SHARE_QUERY_ALL = ROOT + "userWebShare/queryAll"; // 份享网站
    public static final String SHARE_DELETE_INFORM = ROOT + "userWebShare/delete"; // 份享网站
    public static final String SHARE_QUERY_MINE = ROOT + "userWebShare/queryMine"; // 份享网站


    /**
     * These last three are absolute URLs that do not use ROOT, so the arrows.server property does
     * not change them.
     */
    public static final String RETURN_URL = "https://www.baidu.com";
    public static final String REQUEST_PAY_PAYSAPI = "https://pay.bbbapi.com/?format=json";
    public static final String BAIDU_API = "https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=13800000000";
}
