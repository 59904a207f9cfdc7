/*
 * Lists the integer protocol codes that MessageFactory reads from the first four bytes of each
 * frame body to pick a command type.
 */
package app.socket;

public class MessageCodes {
    /**
     * MessageFactory maps code 0 to LoginCommand, and maps codes 50 and 53 both to
     * EnterRoomCommand.
     */
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;//错误协议
    public static final int CODE_LOGIN = 50;//登录
    public static final int CODE_LOGOUT = 51;//退出
    public static final int CODE_HEARTBEAT = 52;//心跳
    public static final int CODE_ACK = 53;//ACK
    public static final int CODE_57 = 57;//退出房间
    public static final int CODE_58 = 58;//聊天消息
    public static final int CODE_59 = 59;
    public static final int CODE_60 = 60;//同步信息
    /**
     * No MessageFactory case handles 70, so parse returns null for it.
     */
    public static final int CODE_70 = 70;
    public static final int CODE_570 = 570;//单点推送
    public static final int CODE_580 = 580;//离线消息
    public static final int CODE_590 = 590;//房间推送
    public static final int CODE_600 = 600;//World
    public static final int CODE_610 = 610;//全服广播
    public static final int CODE_910 = 910;//一点登录
    public static final int CODE_1000 = 1000;//被踢
    public static final int CODE_1100 = 1100;//禁言
    public static final int CODE_1200 = 1200;//取消禁言
}
