/*
 * Collects error and status codes returned by requests, grouped into feature sections by comments.
 * Only ADD_FRIENDS_FROM_OTHERS_RECENT_VISITOR is public. Every other field is private, static and
 * non-final, so it is readable only inside this class and is not a compile-time constant, which
 * rules it out as a switch case label. The codes are split between int and String types, so a
 * check must use the field's own type: the int 10009 never equals the String "10009".
 */
package com.meltavex.camera.android.utils;

/**
 * 各个请求后返回时错误码的定义，请按需求分组并按顺序添加
 * 
 */
public class ResultCodes {

    /**
     * As a public static final int, 596 is a compile-time constant that callers inline when they
     * are compiled, so changing it means recompiling them. It sits next to 595 and 594, declared
     * elsewhere in this class.
     */
    public static final int ADD_FRIENDS_FROM_OTHERS_RECENT_VISITOR = 596;
      
    /**
     * Holds the same value 361 as CODE_361_2 below, so a code read from a response cannot tell the
     * two apart; only the field chosen in the check differs.
     */
    private static int CODE_361 = 361;

    /**
     * Duplicated by CODE_362_2 with the same value, 362.
     */
    private static int CODE_362 = 362;
    /**
     * 651 and 652 are undocumented ints.
     */
    private static int CODE_651 = 651;

    private static int CODE_652 = 652;

    /**
     * 此接口不能获取他人登陆信息
     */
    private static int CODE_361_2 = 361;

    /**
     * 此接口不能获取他人气泡信息
     */
    private static int CODE_362_2 = 362;

    /**
     * 此接口不能获取他人Wap相关信息
     */
    private static int CODE_363 = 363;

    /**
     * 此接口不能获取他人实验列表
     */
    private static int CODE_364 = 364;

    /**
     * 此接口不能获取他人AppConfig信息
     */
    private static int CODE_365 = 365;
    /**
     * 366 continues the documented run of 361 to 365 but has no description of its own.
     */
    private static int CODE_366 = 366;
    private static int CODE_382 = 382;
    private static int CODE_383 = 383;

    /**
     * Shares its value 390 with CODE_390_2 further down, just as CODE_391 does with CODE_391_2.
     */
    private static int CODE_390 = 390;

    private static int CODE_391 = 391;
    /**
     * 10100 and 10101 are ints, as are 10009 and 10010 below, while 10002 to 10008 and 10066 to
     * 10068 are Strings; a check must use the matching type.
     */
    private static int CODE_10101 = 10101;
    private static int CODE_10100 = 10100;

    /**
     * 590, 591, 592 and 595 form a run with 593 and 594, declared in later sections, and with the
     * public 596 above.
     */
    private static int CODE_590 = 590;

    private static int CODE_591 = 591;

    private static int CODE_592 = 592;

    private static int CODE_595 = 595;

    /**
     * 620 and 621 come before the documented remark-name codes 622 to 624 and have no descriptions
     * of their own.
     */
    private static int CODE_620 = 620;

    private static int CODE_621 = 621;
    /**
     * 备注名太长
     */
    private static int CODE_622 = 622;
    /**
     * 备注中带有非法字符
     */
    private static int CODE_623 = 623;
    /**
     * 备注名没有权限设置
     */
    private static int CODE_624 = 624;
    /**
     * ticket错误
     */
    private static String CODE_STR_20001 = "20001";
    /**
     * ticket过期
     */
    private static String CODE_STR_20002 = "20002";
    /**
     * 授权未通过
     */
    private static String CODE_STR_20003 = "20003";
    /**
     * 该接口不能授权
     */
    private static String CODE_STR_20004 = "20004";
    /**
     * 系统错误
     */
    private static String CODE_STR_10002 = "10002";
    /**
     * 请求非法
     */
    private static String CODE_STR_10003 = "10003";
    /**
     * 响应结果为空
     */
    private static String CODE_STR_10004 = "10004";
    /**
     * 暂无消息更新!(图片更新版本号为0)
     */
    private static String CODE_STR_10005 = "10005";
    /**
     * 参数错误
     */
    private static String CODE_STR_10006 = "10006";
    /**
     * 无此用户!
     */
    private static String CODE_STR_10007 = "10007";
    /**
     * 参数非法
     */
    private static String CODE_STR_10008 = "10008";
    /**
     * JSON解析错误
     */
    private static int CODE_10009 = 10009;
    /**
     * 必须传入有效的类型名称
     */
    private static int CODE_10010 = 10010;
    /**
     * 获取socket信息失败
     */
    private static String CODE_STR_10066 = "10066";
    /**
     * 没有好友
     */
    private static String CODE_STR_10067 = "10067";
    /**
     * 410 and 411 are undocumented ints placed outside the talkAPI section that starts below.
     */
    private static int CODE_410 = 410;
    private static int CODE_411 = 411;
    /**
     * Second field with the value 390. Both are mutable statics, so reassigning one leaves the
     * other unchanged.
     */
    private static int CODE_390_2 = 390;
    /**
     * Duplicates CODE_391 in the same way.
     */
    private static int CODE_391_2 = 391;
    private static int CODE_392 = 392;
    private static int CODE_393 = 393;
    /**
     * Declared out of numeric order, between 393 and 394; field order has no effect on the values.
     */
    private static int CODE_427 = 427;
    private static int CODE_394 = 394;

    /**
     * talkAPI----------------------------------------------------------------
     * Start
     */

    /**
     * 成功
     */
    private static int CODE_400 = 400;
    /**
     * 当前无网络连接，请检查网络
     */
    private static int CODE_401 = 401;
    /** 应用程序异常，请重启应用 */
    private static int CODE_402 = 402;
    /**
     * JSON解析异常
     */
    private static int CODE_403 = 403;
    /**
     * 无效数据
     */
    private static int CODE_404 = 404;

    /**
     * sendStickerMessage,参数错误
     */
    private static int CODE_0 = 0;

    /**
     * sendAudioMessage,录音文件不存在
     */
    private static int CODE_0_2 = 0;

    /**
     * 422 and 424 sit inside the talkAPI section with the documented codes 400 to 404 and 426, all
     * ints.
     */
    private static int CODE_422 = 422;
    private static int CODE_424 = 424;
    /**
     * 自己在对方黑名单时，不能添加对方为好友
     */
    private static int CODE_426 = 426;

    /**
     * 方法名不合法(参数方法名为空)
     */
    private static int CODE_432 = 432;
    /**
     * 用户未登录(参数时间戳为空)
     */
    private static int CODE_433 = 433;

    /**
     * talkAPI----------------------------------------------------------------
     * End
     */

    /**
     * 实名认证----------------------------------------------- Start
     */
    private static int CODE_525 = 525;

    /**
     * 526 follows 525 in the real-name section, also as an int.
     */
    private static int CODE_526 = 526;

    /**
     * 实名认证 ------------------------------------------------------------
     * End
     */

    /**
     * FamousFriendAPi------------------------Start
     */
    private static int CODE_581 = 581;

    /**
     * 582, 583 and 593 sit in the FamousFriendAPi section with 581; 593 falls between 592 and 594,
     * which are declared elsewhere.
     */
    private static int CODE_582 = 582;

    private static int CODE_583 = 583;

    private static int CODE_593 = 593;

    /**
     * 10130 to 10133 complete the FamousFriendAPi ints, and none of them has its own description.
     */
    private static int CODE_10130 = 10130;
    private static int CODE_10131 = 10131;

    private static int CODE_10132 = 10132;
    private static int CODE_10133 = 10133;

    /**
     * FamousFriendAPi------------------------End
     */

    /**
     * 好友信任------------------------Start
     */

    private static String CODE_STR_10119 = "10119";

    /**
     * 11001 to 11019 are nineteen consecutive String codes with no descriptions, in the
     * friend-trust section after CODE_STR_10119.
     */
    private static String CODE_STR_11001 = "11001";
    private static String CODE_STR_11002 = "11002";
    private static String CODE_STR_11003 = "11003";
    private static String CODE_STR_11004 = "11004";
    private static String CODE_STR_11005 = "11005";
    private static String CODE_STR_11006 = "11006";
    private static String CODE_STR_11007 = "11007";
    private static String CODE_STR_11008 = "11008";
    private static String CODE_STR_11009 = "11009";
    private static String CODE_STR_11010 = "11010";
    private static String CODE_STR_11011 = "11011";
    private static String CODE_STR_11012 = "11012";
    private static String CODE_STR_11013 = "11013";
    private static String CODE_STR_11014 = "11014";
    private static String CODE_STR_11015 = "11015";
    private static String CODE_STR_11016 = "11016";
    private static String CODE_STR_11017 = "11017";
    private static String CODE_STR_11018 = "11018";
    private static String CODE_STR_11019 = "11019";

    /**
     * 12001 and 12002 are Strings, as are 12003 to 12005 in the EasyImage section below.
     */
    private static String CODE_STR_12001 = "12001";
    private static String CODE_STR_12002 = "12002";
    /**
     * 10068 continues 10066 and 10067, declared above, all as Strings.
     */
    private static String CODE_STR_10068 = "10068";

    /**
     * 好友信任------------------------End
     */

    /**
     * 表情------------------------Start
     */


    /**
     * 消息详情
     */
    private static int CODE_10102 = 10102;

    /**
     * 设置主题
     */
    private static int CODE_10103 = 10103;

    /**
     * 纯文本的消息
     */
    private static int CODE_20103 = 20103;

    /**
     * 下载群主题
     */
    private static int CODE_10104 = 10104;

    /**
     * 群语音,添加群成员后,该成员可以自动生成图像;
     */
    private static int CODE_10105 = 10105;

    /**
     * 加入群聊
     */
    private static int CODE_10106 = 10106;

    /**
     * 退出群聊
     */
    private static int CODE_10107 = 10107;

    /**
     * 群语音/视频聊天不在线
     */
    private static int CODE_800 = 800;

    /**
     * 群成员的头像为空,重新刷新下
     */
    private static int CODE_10108 = 10108;

    /**
     * 关注消息所在钟简短心情
     */
    private static int CODE_10109 = 10109;

    /** 群语音人已经满,更多人群直播入口 */
    private static int CODE_10110 = 10110;

    /**
     * 一对一语音视频
     */
    private static int CODE_10111 = 10111;

    /**
     * 无网络/网络差,在语音视频的聊天界面显示
     */
    private static int CODE_10112 = 10112;

    /**
     * 我的好友都在看
     */
    private static int CODE_10113 = 10113;

    /**
     * 群语音直播,聊天记录与落单
     */
    private static int CODE_10134 = 10134;

    /**
     * 通讯录刷新
     */
    private static int CODE_10114 = 10114;

    /**
     * 群主题刷新
     */
    private static int CODE_10115 = 10115;

    /**
     * 群语音视频聊天	 
     * 		|-
     * 		群语音聊天,房间创建成功,获取channel参数
     */
    private static int CODE_10401 = 10401;

    /**
     * 群或一对一语音视频 
     * 		|- 重新获取token
     */
    private static int CODE_10402 = 10402;

    /** 	电台逻辑
     * 		|-
     * 		还未发表声音的提示语接口
     */
    private static int CODE_10265 = 10265;

    /**
     * 如果这个接口报这个错误 则直接展示“其他用户正在录音”，不需要再请求一遍 
     * 电台逻辑
     */
    private static int CODE_10264 = 10264;

    /**
     * 查看发过消息过群语音列表
     * 电台逻辑
     */
    private static int CODE_10552 = 10552;
    /**
     * 610 is kept as a String, while the neighbouring 601 and 611 below are ints, so a response
     * value must be converted before it is compared with one of them.
     */
    private static String CODE_STR_610 = "610";
    /**
     * 10359 is an undocumented String code.
     */
    private static String CODE_STR_10359 = "10359";

    /**
     * 查看发过消息过群语音列表
     * 电台逻辑
     */
    private static int CODE_10129 = 10129;

    /**
     * 10715 and 10716 fill the gap between 10714 and 10717, declared further down, all as Strings.
     */
    private static String CODE_STR_10715 = "10715";
    private static String CODE_STR_10716 = "10716";

    /**
     * 我的轨迹相册------------------------------start
     */

    /** 想去  */
    private static String CODE_STR_10231 = "10231";
    /** 去过   */
    private static String CODE_STR_10232 = "10232";
    /**  已经想去 */
    private static String CODE_STR_10233 = "10233";
    /** 已经去过  */
    private static String CODE_STR_10234 = "10234";
    /** 没有好友可以推荐  */
    private static String CODE_STR_10235 = "10235";
    /** 此用户已安装  */
    private static String CODE_STR_10236 = "10236";
    /** 短信发送失败  */
    private static String CODE_STR_10237 = "10237";
    /** 系统错误  */
    private static String CODE_STR_10238 = "10238";
    /** 无效的好友uid 列表[uid集合为空] */
    private static String CODE_STR_10241 = "10241";

    /**
     * 我的轨迹相册------------------------------end
     */

    /**
     * 头像标签------------------------------start
     */

    /** 最多可设置10个标签 */
    private static String CODE_STR_10161 = "10161";
    /** 标签名称已存在 */
    private static String CODE_STR_10162 = "10162";
    /** 标签名称已存在 */
    private static String CODE_STR_10163 = "10163";
    /** 标签名称不能为空 */
    private static String CODE_STR_10164 = "10164";
    /** 标签不存在 */
    private static String CODE_STR_10165 = "10165";
    /** 未传入登录用户 或用户uid被删除 */
    private static String CODE_STR_10166 = "10166";
    /** 操作过于频繁 */
    private static String CODE_STR_10167 = "10167";
    /**
     * 头像标签------------------------------end
     * 
     */
    /**
     * 通过唯一标识找到图片
     */
    private static String CODE_STR_10734 = "10734";

    /**
     * EasyImage------------------------------start
     * 
     */
    /** 没有人脸检测结果 */
    private static String CODE_STR_10911 = "10911";
    /** 找不到测试名人 */
    private static String CODE_STR_10912 = "10912";
    /** 通过名人id找不到名人 */
    private static String CODE_STR_10913 = "10913";
    /** 没有权限操作批量人脸 */
    private static String CODE_STR_10916 = "10916";
    /** 男女取值不对 */
    private static String CODE_STR_10919 = "10919";
    /**
     * 更新数据失败 update失败,可能原因是当前轮次不是整个微信群语音周期中的最后一个轮次。
     * 因为每个微信群语音周期由n个轮次组成，每个轮次对应一个特定字幕，因此，已存储PK结果（注意不是输入的初始PK图片）,要找到对应于PK结果的原始图片
     */
    private static String CODE_STR_10920 = "10920";
    /** 此轮次对应多张原始图片信息，请在传参中加参数直播img_source。 */
    private static String CODE_STR_10921 = "10921";
    /** 今日暂无pk机会 */
    private static String CODE_STR_12003 = "12003";
    /** 参加过活动 */
    private static String CODE_STR_12004 = "12004";
    /** 微创新天团PK相关逻辑 */
    private static String CODE_STR_12005 = "12005";
    /**
     * EasyImage------------------------------end
     * 
     */

    private static int CODE_10908 = 10908;
    /**
     * 10909 and 10910 are ints like 10908, while the EasyImage codes from 10911 on are Strings.
     */
    private static int CODE_10909 = 10909;
    private static int CODE_10910 = 10910;

    /**
     * 九宫格座位布局,发起群成功
     */
    private static int CODE_1 = 1;

    /**
     * 投拍\内贷\外贷，订阅设置，20小时接口
     */
    private static int CODE_594 = 594;
    /**
     * 鉴黄服务出错-！！！！重要错误码
     */
    private static int CODE_601 = 601;

    /** 树屋，取人头像时，错误码：611 */
    private static int CODE_611 = 611;

    /**
     * 2 follows CODE_1 = 1 and CODE_0 = 0 among the small int codes; two fields, CODE_0 and
     * CODE_0_2, already share the value 0.
     */
    private static int CODE_2 = 2;

    /**
     * 社保查询相关返回码
     */
    private static String CODE_STR_10651 = "10651";
    /**
     * 10652 and 10653 follow 10651 under the social security comment, also as Strings.
     */
    private static String CODE_STR_10652 = "10652";
    private static String CODE_STR_10653 = "10653";
    /** 传入了无效的二维码字符串 */
    private static String CODE_STR_10717 = "10717";

    /**
     * 二维码------------------------------------- start
     * */

    /** 你已是@提取码提供者的好友。 */
    private static String CODE_STR_10704 = "10704";

    /** 无效的提取码web，web提取码 格式错误 */
    private static String CODE_STR_10705 = "10705";

    /** 你这个提取码被禁用。 */
    private static String CODE_STR_10706 = "10706";

    /** 无效的提取码 */
    private static String CODE_STR_10707 = "10707";

    /** 此用户无效 */
    private static String CODE_STR_10708 = "10708";

    /** 此提取码针对此用户 */
    private static String CODE_STR_10709 = "10709";

    /** 此提取码生成未到一个小时，2小时才能更换一次 */
    private static String CODE_STR_10710 = "10710";

    /** 2小时才能更换一次提取码 */
    private static String CODE_STR_10711 = "10711";

    /** 有未处理的好友请求 */
    private static String CODE_STR_10712 = "10712";

    /** 对方设置通讯录隐私仅好友可见，添加好友失败 */
    private static String CODE_STR_10713 = "10713";

    /** 查看对方隐私设置，您不在对方可见范围内，无法添加 */
    private static String CODE_STR_10714 = "10714";

}
