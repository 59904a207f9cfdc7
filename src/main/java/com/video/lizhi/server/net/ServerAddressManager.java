/*
 * Holds base URLs for the development, test and production servers as final constants, split into
 * pay, game API and login hosts. It also holds a detail server address, a shared AES key and IV,
 * three official API domains plus a test domain, and a default share logo URL.
 */
package com.video.lizhi.server.net;

/**
 * 服务器IP地址管理类
 */
public class ServerAddressManager {


    // 开发环境
    public static final String DEV_ADDRESS_PATH = "http://pay-test.devserver.example/";
    public static final String DEV_ADDRESS_GAME = "http://api-test.devserver.example/";
    public static final String DEV_ADDRESS = "http://login-test.devserver.example/";

    // 测试环境
    public static final String TEST3_ADDRESS_PATH = "http://pay-test.testserver.example/";
    public static final String TEST3_ADDRESS_GAME = "http://api-test.testserver.example/";
    public static final String TEST3_ADDRESS = "http://login-test.testserver.example/";
    // 正式环境

    public static final String OFFICLL_ADDRESS_PATH = "http://pay.primary.example/";
    public static final String OFFICLL_ADDRESS_GAME = "http://api.primary.example/";
    public static final String OFFICLL_ADDRESS = "http://login.primary.example/";
    /**
     * These three defaults start as the production addresses when the class initialises. Because
     * they are non-final statics, any later assignment changes the address for every subsequent
     * reader.
     */
    public static String DEFAULT_BASE_ADDRESS_GAME = OFFICLL_ADDRESS_GAME;
    public static String DEFAULT_BASE_ADDRESS = OFFICLL_ADDRESS;
    public static String PAY_HOM_PATH = OFFICLL_ADDRESS_PATH;
    // 基础模式详情（豆瓣详情、短评）的服务器地址
    public static String DOUBAN_ADDRESS = "http://api-test.example/";
    // 与服务器共用的AES密钥（播放、下载地址的解密与密码的加密）
    public static String AES_KEY = "YOUR_AES_KEY";
    public static String AES_IV = "YOUR_AES_IV";

    private static String httpServerDomain = "";
    private static String userServerDomain = "";
    private static String imageServerDomain = "http://image.media.example/";

    /**
     * Three production API domains and one test domain; GET_OFFICIAL_DMAIN_TWO holds the same URL
     * that GetCNUtils.getCNs returns.
     */
    public static final String GET_OFFICIAL_DMAIN = "http://api.primary.example/";
    public static final String GET_OFFICIAL_DMAIN_TWO = "http://api.secondary.example/";
    public static final String GET_OFFICIAL_DMAIN_THREE = "http://api.tertiary.example/";
    public static final String GET_TST_DMAIN = "http://api-test.testserver.example/";

    public static String SHARE_DEFAULT_LOGO_URL = "http://gv.static.media.example/article/image/108x108.png";


}
