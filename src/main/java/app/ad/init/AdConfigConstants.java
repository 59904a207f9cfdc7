package app.ad.init;

/**
 * 初始化状态：2 成功，3 失败
 */
public final class AdConfigConstants {
    public static int initStatus;
}
