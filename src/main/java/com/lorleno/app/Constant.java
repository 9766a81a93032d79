/*
 * Holds the app-wide shared values: intent request and paging codes, broadcast action names,
 * special conversation ids, account-state strings, intent extra keys, and the full URL of each
 * server endpoint. Every endpoint URL is the host root plus a fixed path, joined once while the
 * class initializes. Extending EaseConstant lets callers reach the chat library's constants and
 * these through the one class name.
 */
package com.lorleno.app;

import com.hyphenate.easeui.EaseConstant;

/**
 * Constants inherited from EaseConstant can be read as Constant.X; a field declared here with the
 * same name hides the inherited one.
 */
public class Constant extends EaseConstant{

    /**
     * A final String literal is inlined at compile time into any class that reads it, so changing
     * it means recompiling those callers.
     */
    public static final String ALIAS_TYPE = "LORLENO.API";

    /*变量声明*/
    public static int     REQUESTCODE         = 800;
    /**
     * REFRESH, LOADMORE and BACK are distinct ints, so code that switches on them depends only on
     * the values 0, 1 and 2 staying unique.
     */
    public static final int      REFRESH             = 0;                             //刷新
    public static final int      LOADMORE            = 1;
    /**
     * Final int constants can serve directly as case labels in a switch.
     */
    public static final int      BACK                = 2;                             //返回

    /*接口*/
    public static String     AppHostServerUrl    = System.getProperty("lorleno.host", "http://api.gameapp.example");         // 正式的

    /*广播*/
    public static final String  ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * Broadcast sender and receiver must use the same string, so both sides should refer to this
     * field, not a copied literal; the misspelled names must be kept as they are.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /*非固定值*/
    //申请及通知
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    //聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    //机器人
    public static final String CHAT_ROBOT = "item_robots";
    //group
    public static final String GROUP_USERNAME = "item_groups";

    /*固定值*/
    public static final String ACCOUNT_CONFLICT = "conflict";
    /**
     * Compared by string equality, so these values must exactly match what the producer of the
     * account state sends.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * Like the two above, a change here has to be made on the sending side as well.
     */
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    //机器人消息
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE="msgtype";
    /*常量*/
    public static final String CONTACT_TYPE = "contact_type";
    /**
     * Possible values stored under the CONTACT_TYPE key; a reader compares them with equals, so
     * each must stay distinct.
     */
    public static final String CONTACT_TYPE_FOLLOWS = "contact_type_follows";
    public static final String CONTACT_TYPE_FANS = "contact_type_fans";
    public static final String CONTACT_TYPE_FRIENDS = "contact_type_friends";
    /**
     * One of the four contact-type values; adding a type means adding a field like this and
     * handling it wherever the type is compared.
     */
    public static final String CONTACT_TYPE_ROOMS = "contact_type_rooms";

    /**
     * Not final, so any code can reassign this key at run time and every later reader sees the new
     * value.
     */
    public static String          DISTURBSTATUS       = "disturbstatus";
    //传入页面
    public static String          KAIHEIPARAM         = "kaiheiparam";
    /**
     * A separate key from KAIHEIPARAM; the two differ in more than letter case, and each extra has
     * to be read back under the same key it was put with.
     */
    public static String          KAIHEICHATPARAM     = "KAIHEICHATPARAM";


    /*接口*/
    public static String          version             = "1.1";
    /**
     * Plain mutable strings, read wherever a request needs the platform or the device address.
     */
    public static String          dev_platform        = "android";
    public static String          devip               = "127.0.0.1";

    /**
     * Static fields initialize top to bottom, so AppHostServerUrl, declared above, is already set
     * here. Its value is the "lorleno.host" system property, or the built-in default when that
     * property is unset. Each URL below is concatenated only once, so reassigning AppHostServerUrl
     * later does not change any of them.
     */
    public static String getToken   = AppHostServerUrl + "/image/khimgtoken.json";         //获取上传图片token
    public static String getVercode = AppHostServerUrl + "/khuser/registcode.json";         //获取注册验证码
    public static String regist     = AppHostServerUrl + "/khuser/regist.json";         //注册用户
    public static String completeInfo = AppHostServerUrl + "/khuser/moreinfo.json";
    /**
     * Same path as allGameInfo further down; both fields yield identical URLs.
     */
    public static String getGameInfo  = AppHostServerUrl + "/khgame/getAllGameInfo.json";
    public static String login      = AppHostServerUrl + "/khuser/login.json";         //普通用户登入
    public static String upLoadAdress = AppHostServerUrl + "/khuser/add_addr_info.json";    //上传地址

    /**
     * home and homeUser are different paths under the same prefix, so the two are not
     * interchangeable.
     */
    public static String home       = AppHostServerUrl + "/khhome/newhome.json";        //首页
    public static String homeUser   = AppHostServerUrl + "/khhome/home.json";
    public static String homeSearchUser         = AppHostServerUrl + "/khhome/search.json";     //首页搜索
    /**
     * Identical to getToken; either field reaches the same endpoint.
     */
    public static String imgToken               = AppHostServerUrl + "/image/khimgtoken.json";  //上传图片token
    public static String allGameInfo            = AppHostServerUrl + "/khgame/getAllGameInfo.json";//获取所有游戏列表

    /**
     * ChooseUserInfo and ChooseRoomInfo are the numbered variants of the search and chat-group
     * endpoints, with paths distinct from homeSearchUser.
     */
    public static String ChooseUserInfo         = AppHostServerUrl + "/khhome/search1.json";
    public static String ChooseRoomInfo         = AppHostServerUrl + "/khchat/sai_chatgroup1.json";
    public static String roomInfo               = AppHostServerUrl + "/khchat/get_all_chatgroup.json";      //所有聊天室
    public static String roomMemInfo            = AppHostServerUrl + "/khchat/get_chatgroup_members.json";  //聊天室人员详情
    public static String getAtMember            = AppHostServerUrl + "/khchat/get_aite_members.json";    //@人员
    /**
     * Kicks members out, while quitRoom removes the caller; the two use different paths.
     */
    public static String removeRoomMem          = AppHostServerUrl + "/khchat/ti_chatgroup_members.json";   //踢出人员
    public static String msgList                = AppHostServerUrl + "/khchat/get_chat_log.json";           //消息记录
    public static String followsList            = AppHostServerUrl + "/khuser/get_follow_user_list.json";   //关注列表
    public static String FansList               = AppHostServerUrl + "/khuser/get_fans_user_list.json";     //粉丝列表
    public static String friendsList            = AppHostServerUrl + "/khuser/get_friend_user_list.json";   //好友列表
    public static String chatRoomList           = AppHostServerUrl + "/khchat/get_user_chatgroup_list.json";//聊天室列表
    /**
     * addNotice and delNotice pair up: one adds a follow and the other removes it.
     */
    public static String addNotice              = AppHostServerUrl + "/khuser/addfollow.json";           //加关注
    public static String delNotice              = AppHostServerUrl + "/khuser/delfollow.json";           //减关注
    public static String chatRoomDatail         = AppHostServerUrl + "/khchat/get_chatgroup_detail.json";
    public static String chatSingleSetting      = AppHostServerUrl + "/khchat/get_single_info.json";
    public static String addChatLog             = AppHostServerUrl + "/khchat/add_chat_log.json";           //保存及提交聊天记录
    public static String quitRoom               = AppHostServerUrl + "/khchat/delete_chatgroup_members.json";//退出聊天室
    public static String enterRoom              = AppHostServerUrl + "/khchat/add_chatgroup_members.json";  //加入聊天室

    /**
     * addBlackList and delBlackList add and remove the same blacklist relation; myBlackList reads
     * it back.
     */
    public static String addBlackList           = AppHostServerUrl + "/khuser/add_hei.json";       //添加黑名单
    public static String delBlackList           = AppHostServerUrl + "/khuser/del_hei.json";       //删除黑名单
    public static String newFriends             = AppHostServerUrl + "/khuser/get_new_friends_list.json";       //新朋友列表
    public static String delNewFriends          = AppHostServerUrl + "/khuser/del_new_friends.json";       //删除新朋友

    public static String roomMsg                = AppHostServerUrl + "/khchat/get_chat_group_notice.json";       //聊天室通知
    public static String delRoomMsg             = AppHostServerUrl + "/khchat/del_chat_group_notice.json";  //删除聊天室通知
    public static String roomNoticeDetail       = AppHostServerUrl + "/khchat/chat_group_notice_detail.json";   //聊天室通知详情
    public static String delAllRoomNotice       = AppHostServerUrl + "/khchat/del_all_chat_group_notice.json";   //删除聊天室所有通知
    /**
     * Shares its path name with unreadMsg but sits under khuser rather than khblog, so the two hit
     * different endpoints.
     */
    public static String getNewFriendsNum       = AppHostServerUrl + "/khuser/msg_unread_num.json";   //新朋友数量、聊天室未读数量

    public static String delChatLog             = AppHostServerUrl + "/khchat/del_chat_log.json";       //删除聊天记录

    public static String newsList               = AppHostServerUrl + "/khblog/get_article_list.json";       //文章列表
    public static String newsDetail             = AppHostServerUrl + "/khblog/article_detail.json";       //文章详情
    public static String newsLog                = AppHostServerUrl + "/khblog/get_article.json";//服务器记录浏览文章

    /**
     * updateDisturbStatus writes the do-not-disturb state and getGroupDisturbStatus reads it; the
     * path spellings must match the server exactly.
     */
    public static String updateDisturbStatus     = AppHostServerUrl + "/khchat/update_user_trouble_chatgroup.json";
    public static String getGroupDisturbStatus   = AppHostServerUrl + "/khchat/get_user_troupble.json";

    public static String mineInfo                = AppHostServerUrl + "/khuser/me.json";           //我的信息
    public static String personInfo              = AppHostServerUrl + "/khuser/persional_data.json";//个人信息
    public static String renameMark              = AppHostServerUrl + "/khuser/modify_note.json";   //备注信息
    public static String getNameMark             = AppHostServerUrl + "/khuser/get_note.json";     //获取备注信息
    public static String myBlackList             = AppHostServerUrl + "/khuser/hei_user_list.json";         //黑名单
    /**
     * The only endpoint under the hversion path; all the others sit under kh-prefixed or search
     * paths.
     */
    public static String versionUpdate           = AppHostServerUrl + "/hversion/version.json";         //版本更新
    public static String feedBack                = AppHostServerUrl + "/khuser/yijian.json";         //意见反馈
    /**
     * report (under khuser) and doReport (under khblog) are different endpoints despite the
     * matching comment.
     */
    public static String report                  = AppHostServerUrl + "/khuser/report.json";         //举报
    public static String profileCard             = AppHostServerUrl + "/khuser/profile.json";           //名片
    public static String personalGameInfo        = AppHostServerUrl + "/khuser/user_game_info.json";                      //个人设置游戏信息
    public static String delPersonalGameInfo     = AppHostServerUrl + "/khuser/del_game_info.json";     //删除个人信息
    public static String gameDetailInfo          = AppHostServerUrl + "/khuser/get_game_detail.json";     //游戏信息详情
    public static String getGameInfoRemain       = AppHostServerUrl + "/khuser/get_game_info.json";         //获取游戏剩余信息
    public static String editGameInfo            = AppHostServerUrl + "/khuser/edit_game_info.json";         //修改个人游戏信息
    public static String singleBlankStatus       = AppHostServerUrl + "/khuser/get_hei_status.json";         //获取个人信息处接口状态

    /**
     * postDynamic, getDynamicInfo and the fields after it address blog resources under khblog.
     */
    public static String postDynamic             = AppHostServerUrl + "/khblog/post_blog.json";         //发布黑圈
    public static String gameTime                = AppHostServerUrl + "/khgame/get_game_time.json";         //游戏时间
    public static String gameNumber              = AppHostServerUrl + "/khgame/get_game_people_number.json";         //游戏人数

    public static String addGame                 = AppHostServerUrl + "/khuser/add_game_info.json";         //添加游戏
    public static String modifyPsw               = AppHostServerUrl + "/khuser/reset_password.json";         //修改密码
    public static String createRoom              = AppHostServerUrl + "/khchat/create_chatgroup.json";         //创建聊天室
    public static String modifyUserInfo          = AppHostServerUrl + "/khuser/modify_info.json";         //修改个人信息
    public static String getOtherDynamic         = AppHostServerUrl + "/khblog/user_blog_list.json";         //其他用户黑圈列表
    public static String getDynamicInfo          = AppHostServerUrl + "/khblog/blog_detail.json";         //黑圈详情
    /**
     * Same path as replyBlog, so postComment and replyBlog build identical URLs.
     */
    public static String postComment             = AppHostServerUrl + "/khblog/reply_blog.json";         //提交回复
    public static String getDynamicList          = AppHostServerUrl + "/khblog/blog_list_for_me.json";         //我的动态列表
    public static String favor                   = AppHostServerUrl + "/khblog/favor_blog.json";         //收藏
    public static String delfavor                = AppHostServerUrl + "/khblog/del_favor.json";         //删除收藏
    public static String replyBlog               = AppHostServerUrl + "/khblog/reply_blog.json";         //回复
    public static String replyList               = AppHostServerUrl + "/khblog/reply_list.json";         //回复列表
    public static String dynamicMsgList          = AppHostServerUrl + "/khblog/msg_list.json";         //消息列表

    /**
     * globalSearch and verticalSearch are the only endpoints under the search path.
     */
    public static String globalSearch            = AppHostServerUrl + "/search/global_search.json";         //全局搜索
    public static String verticalSearch          = AppHostServerUrl + "/search/vertical_search.json";         //垂直搜索

    public static String delDynamic              = AppHostServerUrl + "/khblog/del_blog.json";         //删除我的动态
    public static String delDynamicMsg           = AppHostServerUrl + "/khblog/del_msg.json";         //删除个人消息

    public static String unreadMsg               = AppHostServerUrl + "/khblog/msg_unread_num.json";         //消息未读状态
    /**
     * bgOnline uses a khuser path, not a khblog one, although it sits among blog fields.
     */
    public static String bgOnline                = AppHostServerUrl + "/khuser/get_bei_url.json";         //后台滚动图片
    public static String doReport                = AppHostServerUrl + "/khblog/report.json";         //举报
    public static String delComment              = AppHostServerUrl + "/khblog/del_reply.json";         //删除回复
    public static String allDynamic              = AppHostServerUrl + "/khblog/blog_list.json";         //列表接口
    /**
     * Third-party sign-in goes through its own path, separate from login.
     */
    public static String thirdUser               = AppHostServerUrl + "/khuser/thirdUser.json";         //第三方登录

    //开嘿
    public static String checkLorleno             = AppHostServerUrl + "/khhei/home_to_hei.json";     //发起开嘿时,是否校验成功
    /**
     * Comes after checkLorleno, whose comment says it checks whether starting is allowed; the two
     * are separate requests.
     */
    public static String startLorleNo             = AppHostServerUrl + "/khhei/start_hei.json";     //发起开嘿
    public static String myLorleNoCreate          = AppHostServerUrl + "/khhei/get_hei_user_list.json";   //我发起的开嘿
    public static String myLorleNoInvite            = AppHostServerUrl + "/khhei/get_bei_hei_user_list.json";  //他人邀请的开嘿
    /**
     * Returns the members of one launch, while myLorleNoCreate and myLorleNoInvite list launches.
     */
    public static String lorlenoMemberList        = AppHostServerUrl + "/khhei/get_user_list.json";    //开嘿人员列表
    public static String callUpApp               = AppHostServerUrl + "/khhei/call_up_app.json";  //唤起应用
    public static String inviteDetail            = AppHostServerUrl + "/khhei/get_hei_detail.json";  //开嘿受邀详情
    public static String lorlenoUnreadNum         = AppHostServerUrl + "/khhei/get_point.json";  //开嘿未读

    /**
     * The two delete endpoints differ by path, one for launches the user created and one for
     * invitations from others; callers must pick the one matching the list the item came from.
     */
    public static String delLorlenoLaunch         = AppHostServerUrl + "/khhei/del_hid.json";  //开嘿删除我发起的
    public static String delLorlenoInvite         = AppHostServerUrl + "/khhei/del_hlid.json";  //开嘿删除他人发起的

}
