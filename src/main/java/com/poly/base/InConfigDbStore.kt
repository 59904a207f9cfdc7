/*
 * Stores and reads ad placement configuration and ad-network init credentials in two SQLite tables
 * through the DatabaseStore base. Config rows hold bidding and waterfall JSON arrays alongside
 * scalar timeouts and group or experiment fields. The two list lookups read one row and turn its
 * array into one TripartitePlatform per element, copying the row's scalar values onto every
 * element. Init rows carry an updateTime that isInitExpired compares with the current time. Both
 * tables are defined in createTables, and most operations end with release() after their query,
 * insert or delete.
 */
package com.poly.base

import android.content.ContentValues
import android.text.TextUtils
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.quadatro.utils.Utils
import org.json.JSONArray
import org.json.JSONObject

//处理业务相关 数据库相关的crud
object InConfigDbStore : DatabaseStore() {

    /**
     * Column of poly_init_list; together with channelName it forms that table's composite primary
     * key.
     */
    const val INIT_ID = "init_id"
    const val SECRET_KEY = "secretKey"
    /**
     * JSON key read from each bidding or waterfall array element in parsePlatformList, not a table
     * column.
     */
    const val TRIPARTITE_PLATFORM_NAME = "tripartitePlatformName"

    // 是否上报，1为上报，0为不上报
    const val IS_REPORT = "isReport"

    /**
     * Stored isReport value that makes buryIsReportByPId return true; any other stored value,
     * including null, gives false there.
     */
    const val REPORT_TRUE = 1

    /**
     * Never compared in this class; buryIsReportByPId tests only for REPORT_TRUE.
     */
    const val REPORT_FALSE = 0

    ////该json字段用来获取是否透传
    const val BID_PASSTHROUGH = "bidPassthrough"
    /**
     * parsePlatformList copies the stored bidPassthrough integer to bidPass as it is, without
     * comparing it with these two values.
     */
    const val PASSTHROUGH_TRUE = 1
    const val PASSTHROUGH_FALSE = 0

    ////该json字段用来获取当前配置信息的超时时间
    const val BIDDING_TIMEOUT = "biddingTimeout"

    ////该json字段用来获取当前配置信息的超时时间
    const val WATERFALL_TIMEOUT = "waterfallTimeout"

    ////该json字段用来获取当前配置信息的超时时间
    const val TOTAL_TIMEOUT = "totalTimeout"


    /**
     * Text column holding the bidding JSON array for a placement, read only by getBiddingInfoList.
     */
    const val BIDDING = "bidding"

    /**
     * Text column holding the waterfall JSON array for a placement, read only by
     * getWaterfallInfoList.
     */
    const val WATERFALL = "waterfall"

    ////该json字段用来获取当前配置信息的价格
    const val PRICE = "price"

    ////该json字段用来获取当前配置信息的收入分成
    const val REVENUE_SHARE = "revenueShare"

    ///需要的字段使用固定的template选择特效模板
    const val TEMPLATE = "template"

    ////该json字段用来获取模版的点击区域
    const val CLICK_AREA_EXPANSION = "clickAreaExpansion"

    ////该json字段预留 双精度
    const val JSON_A1 = "a1"
    /**
     * Reserved key read as a double with default 0.0, like a1.
     */
    const val JSON_A2 = "a2"

    ////该json字段预留 整型
    const val JSON_A3 = "a3"
    ////该json字段预留 整型
    const val JSON_A4 = "a4"
    ////该json字段预留 双精度
    const val JSON_A5 = "a5"

    /**
     * One row per placementId, written by saveAdConfig and read by the four placement lookups
     * below.
     */
    const val AD_CONFIG_TABLE = "poly_ad_config"
    /**
     * Credentials table keyed by the pair (init_id, channelName); its updateTime drives
     * isInitExpired.
     */
    const val INIT_LIST_TABLE = "poly_init_list"

    /**
     * Primary key of poly_ad_config; every lookup filters with the selection placementId=? bound
     * to this value.
     */
    const val PLACEMENT_ID = "placementId"

    /**
     * Integer ad type column returned by getAdTypeByPlacementId.
     */
    const val TYPE = "type"

    // 摇一摇标志
    const val SHAKE_FLAG = "shakeFlag"

    /**
     * This and the next few group and experiment columns are nullable and are copied unchanged
     * onto every platform parsed from the row.
     */
    const val PLACEMENT_GROUP_ID = "placementGroupId"

    const val PLACEMENT_GROUP_NAME = "placementGroupName"

    const val EXPERIMENT_ID = "experimentId"

    const val EXPERIMENT_TAG = "experimentTag"

    // group超时是多久
    const val BIDDING_GROUP_TIMEOUT = "biddingGroupTimeout"
    /**
     * Both list lookups read both group timeouts, whichever list is requested.
     */
    const val WATERFALL_GROUP_TIMEOUT = "waterfallGroupTimeout"

    const val WATERFALL_REQUEST_MODE = "waterfallRequestMode"

    const val WATERFALL_CONCURRENT_NUM = "waterfallConcurrentNum"


    /**
     * Text stored and copied verbatim to each platform's repeatedInitAdnList; this class never
     * parses it.
     */
    const val REPEATED_INIT_ADN_LIST = "repeatedInitAdnList"

    /**
     * Set to System.currentTimeMillis() by saveInitInfo; declared with type TIME, which SQLite
     * gives numeric affinity, and read back with getAsLong.
     */
    const val UPDATE_TIME = "updateTime"


    /**
     * JSON key whose value is trimmed before being stored on the platform.
     */
    const val TRIPARTITE_PLATFORM_PLACEMENT_ID = "tripartitePlatformPlacementId"

    ////该json字段用来获取优先级
    const val PRIORITY = "priority"

    /**
     * JSON key; an empty value becomes "" and any other value is trimmed.
     */
    const val TRIPARTITE_PLATFORM_APP_ID = "tripartitePlatformAppId"

    /**
     * Column of poly_init_list and second half of its primary key.
     */
    const val CHANNEL_NAME = "channelName"

    /**
     * Used as the log tag and as the source name for every CrashManager report here.
     */
    @JvmField
    val TAG = "InConfigDBStore"

    /**
     * Returns this object itself, so the base class always works with the one singleton instance.
     */
    override fun createInstance(): DatabaseStore {
        return this
    }


    /**
     * 查出所有的竞价ADN
     */
    fun getBiddingInfoList(placementId: String): List<TripartitePlatform> {
        // Empty default returned when no row matches, a required column is null, or parsing fails.
        var biddingPlatform: List<TripartitePlatform> = ArrayList()
        // Selects only the bidding-side columns; the waterfall JSON and waterfallTimeout are not
        // read here.
        val b = query(
            AD_CONFIG_TABLE, arrayOf(
                BIDDING, BID_PASSTHROUGH,
                SHAKE_FLAG, BIDDING_TIMEOUT, TOTAL_TIMEOUT,
                PLACEMENT_GROUP_ID, PLACEMENT_GROUP_NAME, EXPERIMENT_ID,
                EXPERIMENT_TAG, BIDDING_GROUP_TIMEOUT, WATERFALL_GROUP_TIMEOUT,
                WATERFALL_REQUEST_MODE, WATERFALL_CONCURRENT_NUM, REPEATED_INIT_ADN_LIST
            ), "placementId=?", arrayOf(placementId), null, null, null, null
        )
        // Only b[0] is used; placementId is the primary key, so at most one row can match.
        if (b.isNotEmpty()) {
            try {
                // The !! on bidding, bidPassthrough, biddingTimeout and totalTimeout throws when a
                // column is null, and the catch then leaves the list empty; the other columns may
                // be null and are passed on as nulls.
                val strBidding = b[0].getAsString(BIDDING)!!
                val bidSec = b[0].getAsInteger(BID_PASSTHROUGH)!!
                // May be null; parsePlatformList then leaves shakeFlag at the platform's own
                // default.
                val flagThrees = b[0].getAsInteger(SHAKE_FLAG)
                // Becomes the timeOut of every platform in the returned list.
                val bidTimeout = b[0].getAsInteger(BIDDING_TIMEOUT)!!
                val totalTimeOut = b[0].getAsInteger(TOTAL_TIMEOUT)!!
                val placementGroupId = b[0].getAsString(PLACEMENT_GROUP_ID)
                val placementGroupName = b[0].getAsString(PLACEMENT_GROUP_NAME)
                val experimentId = b[0].getAsInteger(EXPERIMENT_ID)
                val experimentTag = b[0].getAsString(EXPERIMENT_TAG)
                val biddingGroupTimeout = b[0].getAsInteger(BIDDING_GROUP_TIMEOUT)
                val waterfallGroupTimeout = b[0].getAsInteger(WATERFALL_GROUP_TIMEOUT)
                val waterfallRequestMode = b[0].getAsInteger(WATERFALL_REQUEST_MODE)
                val waterfallConcurrentNum = b[0].getAsInteger(WATERFALL_CONCURRENT_NUM)
                val repeatedInitAdnList = b[0].getAsString(REPEATED_INIT_ADN_LIST)
                biddingPlatform = parsePlatformList(
                    strBidding,
                    bidSec,
                    flagThrees,
                    bidTimeout,
                    totalTimeOut,
                    placementGroupId,
                    placementGroupName,
                    experimentId,
                    experimentTag,
                    biddingGroupTimeout,
                    waterfallGroupTimeout,
                    waterfallRequestMode,
                    waterfallConcurrentNum,
                    repeatedInitAdnList
                )
            } catch (e: Exception) {
                // Logs and reports the failure with the placementId so the failing row can be
                // identified.
                Log.e(TAG, "getBiddingInfoList got error!", e)
                CrashManager.fireCatchEvent(
                    TAG,
                    "getBiddingInfoList",
                    e,
                    JSONObject().put("params", "placementId: $placementId").toString()
                )
            }
        }
        // Runs on both the success path and the caught-error path before the list is returned.
        release()
        return biddingPlatform
    }

    /**
     * Works like getBiddingInfoList but reads the waterfall JSON and uses waterfallTimeout as each
     * platform's timeOut; both group timeouts are still read and copied.
     */
    fun getWaterfallInfoList(placementId: String): List<TripartitePlatform> {
        var waterfallPlatform: List<TripartitePlatform> = ArrayList()
        val b = query(
            AD_CONFIG_TABLE, arrayOf(
                WATERFALL, BID_PASSTHROUGH,
                SHAKE_FLAG, WATERFALL_TIMEOUT, TOTAL_TIMEOUT,
                PLACEMENT_GROUP_ID, PLACEMENT_GROUP_NAME, EXPERIMENT_ID,
                EXPERIMENT_TAG, BIDDING_GROUP_TIMEOUT, WATERFALL_GROUP_TIMEOUT,
                WATERFALL_REQUEST_MODE, WATERFALL_CONCURRENT_NUM, REPEATED_INIT_ADN_LIST
            ), "placementId=?", arrayOf(placementId), null, null, null, null
        )
        if (b.isNotEmpty()) {
            try {
                // Same nullability rules as the bidding lookup: a null waterfall, bidPassthrough,
                // waterfallTimeout or totalTimeout ends in the catch with an empty list.
                val strWaterfall = b[0].getAsString(WATERFALL)!!
                val bidSec = b[0].getAsInteger(BID_PASSTHROUGH)!!
                val flagThrees = b[0].getAsInteger(SHAKE_FLAG)
                val waterfallTimeout = b[0].getAsInteger(WATERFALL_TIMEOUT)!!
                val totalTimeOut = b[0].getAsInteger(TOTAL_TIMEOUT)!!
                val placementGroupId = b[0].getAsString(PLACEMENT_GROUP_ID)
                val placementGroupName = b[0].getAsString(PLACEMENT_GROUP_NAME)
                val experimentId = b[0].getAsInteger(EXPERIMENT_ID)
                val experimentTag = b[0].getAsString(EXPERIMENT_TAG)
                val biddingGroupTimeout = b[0].getAsInteger(BIDDING_GROUP_TIMEOUT)
                val waterfallGroupTimeout = b[0].getAsInteger(WATERFALL_GROUP_TIMEOUT)
                val waterfallRequestMode = b[0].getAsInteger(WATERFALL_REQUEST_MODE)
                val waterfallConcurrentNum = b[0].getAsInteger(WATERFALL_CONCURRENT_NUM)
                val repeatedInitAdnList = b[0].getAsString(REPEATED_INIT_ADN_LIST)
                waterfallPlatform = parsePlatformList(
                    strWaterfall,
                    bidSec,
                    flagThrees,
                    waterfallTimeout,
                    totalTimeOut,
                    placementGroupId,
                    placementGroupName,
                    experimentId,
                    experimentTag,
                    biddingGroupTimeout,
                    waterfallGroupTimeout,
                    waterfallRequestMode,
                    waterfallConcurrentNum,
                    repeatedInitAdnList
                )
            } catch (e: Exception) {
                Log.e(TAG, "getWaterfallInfoList got error!", e)
                CrashManager.fireCatchEvent(
                    TAG,
                    "getWaterfallInfoList",
                    e,
                    JSONObject().put("params", "placementId: $placementId").toString()
                )
            }
        }
        // Releases after both the success and caught-error paths.
        release()
        return waterfallPlatform
    }


    /**
     * Parses one JSON array string into TripartitePlatform objects, one per object element,
     * copying the row-level arguments onto each. For example,
     * [{"tripartitePlatformName":"netA","price":5},"x"] yields one platform with price 5, template
     * 1, clickAreaExpansion 0 and a1 through a5 at zero, while the string element is skipped. If
     * parsing throws, the error is reported and the list built so far is returned, which is empty
     * when JSONArray itself fails.
     */
    private fun parsePlatformList(
        jsonStr: String, bidSec: Int, threeLittleBlood: Int?, timeout: Int, totalTimeOut: Int,
        placementGroupId: String?, placementGroupName: String?, experimentId: Int?,
        experimentTag: String?, biddingGroupTimeout: Int?, waterfallGroupTimeout: Int?,
        waterfallRequestMode: Int?, waterfallConcurrentNum: Int?, repeatedInitAdnList: String?
    ): List<TripartitePlatform> {
        val platformList: MutableList<TripartitePlatform> = ArrayList()
        // An empty string gives an empty list without attempting to parse.
        if (jsonStr.isNotEmpty()) {
            try {
                val arr = JSONArray(jsonStr)
                for (i in 0 until arr.length()) {
                    // Elements that are not JSON objects (numbers, strings, null) are skipped
                    // instead of failing the whole list.
                    val jObj: JSONObject = arr.optJSONObject(i) ?: continue
                    val tripartitePlatformPlacementId =
                        jObj.optString(TRIPARTITE_PLATFORM_PLACEMENT_ID)
                    val tripartitePlatformAppId = jObj.optString(TRIPARTITE_PLATFORM_APP_ID)
                    val tripartitePlatformName = jObj.optString(TRIPARTITE_PLATFORM_NAME)
                    //a1-a5 预留字段
                    val a1 = jObj.optDouble(JSON_A1, 0.0)
                    val a2 = jObj.optDouble(JSON_A2, 0.0)
                    val a3 = jObj.optInt(JSON_A3, 0)
                    val a4 = jObj.optInt(JSON_A4, 0)
                    val a5 = jObj.optDouble(JSON_A5, 0.0)
                    // Defaults to 0 when missing or not numeric; optInt truncates a decimal, so
                    // 3.9 becomes 3.
                    val price = jObj.optInt(PRICE)
                    // Unlike the a-fields, there is no explicit default, so a missing revenueShare
                    // becomes NaN under org.json's optDouble.
                    val revenueShare = jObj.optDouble(REVENUE_SHARE)

                    //模板特效字段 少了或无赋默认模板1
                    val template = jObj.optInt(TEMPLATE, 1)

                    //模板点击区域，少了或无，赋默认值0
                    val clickAreaExpansion = jObj.optInt(CLICK_AREA_EXPANSION, 0)

                    val thirdPlatform = TripartitePlatform()
                    // Stored trimmed, so " 123 " becomes "123".
                    thirdPlatform.tripartitePlatformPlacementId =
                        tripartitePlatformPlacementId?.trim()?.toString()
                    // Assigned only when the row had a shakeFlag value.
                    threeLittleBlood?.let {
                        thirdPlatform.shakeFlag = it
                    }
                    thirdPlatform.bidPass = bidSec
                    thirdPlatform.price = price
                    thirdPlatform.rs = revenueShare
                    // A non-empty id is trimmed, so a whitespace-only value such as " " passes the
                    // isEmpty check and still ends up as "".
                    val appId =
                        if (!TextUtils.isEmpty(tripartitePlatformAppId)) tripartitePlatformAppId.trim()
                            .toString() else ""
                    thirdPlatform.tripartitePlatformAppId = appId
                    // The name is stored untrimmed, unlike both ids.
                    thirdPlatform.tripartitePlatformName = tripartitePlatformName
                    // The row-level Int values are widened to Long and are identical for every
                    // platform in this list.
                    thirdPlatform.timeOut = timeout.toLong()
                    thirdPlatform.totalTimeOut = totalTimeOut.toLong()
                    thirdPlatform.placementGroupId = placementGroupId
                    thirdPlatform.placementGroupName = placementGroupName
                    thirdPlatform.experimentId = experimentId
                    thirdPlatform.experimentTag = experimentTag
                    thirdPlatform.template = template
                    thirdPlatform.clickAreaExpansion = clickAreaExpansion
                    thirdPlatform.biddingGroupTimeout = biddingGroupTimeout
                    thirdPlatform.waterfallGroupTimeout = waterfallGroupTimeout
                    thirdPlatform.waterfallRequestMode = waterfallRequestMode
                    thirdPlatform.waterfallConcurrentNum = waterfallConcurrentNum
                    //预留字段设置
                    //双精度数值
                    thirdPlatform.a1 = a1
                    thirdPlatform.a2 = a2
                    //整型数值
                    thirdPlatform.a3 = a3
                    thirdPlatform.a4 = a4
                    //双精度数值
                    thirdPlatform.a5 = a5

                    // Raw string copied from the row; the same reference is given to every
                    // platform.
                    thirdPlatform.repeatedInitAdnList = repeatedInitAdnList
                    //预留操作完成
                    platformList.add(thirdPlatform)
                }
            } catch (e: java.lang.Exception) {
                // Only a fixed message is logged here; the exception goes to CrashManager.
                Log.e(TAG, "config error! ")
                CrashManager.fireCatchEvent(
                    TAG,
                    "jsonStrToPlatformList",
                    e,
                    JSONObject().put("msg", "config error").toString()
                )
            }
        }
        return platformList
    }

    /**
     * Returns true only when the stored isReport equals REPORT_TRUE. A null or empty id gives
     * false, while no matching row or a query error leaves result at true, so reporting stays on
     * when nothing is known.
     */
    fun buryIsReportByPId(placementId: String?): Boolean {
        if (placementId.isNullOrEmpty()) {
            return false
        }
        var result = true
        try {
            val b = query(
                AD_CONFIG_TABLE,
                arrayOf(IS_REPORT),
                "placementId=?",
                arrayOf(placementId),
                null,
                null,
                null,
                null
            )
            // A null isReport compares unequal to 1 and returns false.
            if (b.isNotEmpty()) {
                val adType = b[0].getAsInteger(IS_REPORT)
                return adType == REPORT_TRUE
            }
        } catch (e: java.lang.Exception) {
            Logger.log(3, TAG, "buryIsReportByPId got error!")
            CrashManager.fireCatchEvent(
                TAG,
                "buryIsReportByPId",
                e,
                JSONObject().put("params", "placementId: $placementId").toString()
            )
        }
        return result
    }


    /**
     * Queries all columns (null projection) but uses only type. It returns -1 for a null or empty
     * id, for no matching row, or for a null type column, where the !! throws and the catch falls
     * through.
     */
    fun getAdTypeByPlacementId(placementId: String?): Int {
        if (placementId.isNullOrEmpty()) {
            return -1
        }
        val b = query(
            AD_CONFIG_TABLE,
            null,
            "placementId=?",
            arrayOf(placementId),
            null,
            null,
            null,
            null
        )
        if (b.isNotEmpty()) {
            try {
                return b[0].getAsInteger(TYPE)!!
            } catch (e: Exception) {
                Logger.log(3, TAG, "getAdTypeByAdUnitId got error!")
                CrashManager.fireCatchEvent(
                    TAG,
                    "getAdTypeByAdUnitId",
                    e,
                    JSONObject().put("params", "placementId: $placementId").toString()
                )
            }
        }
        return -1
    }

    /**
     * The file name is prefix followed directly by suffix from DatabaseHolder.config, with no
     * separator added.
     */
    override fun getDatabaseName(): String {
        val adDatabaseWrapper = DatabaseHolder.config
        return adDatabaseWrapper.prefix + adDatabaseWrapper.suffix
    }

    /**
     * Builds the parenthesised column definitions that createTable receives with each table name,
     * then releases once both tables are done.
     */
    fun createTables() {
        val createTableStatement = StringBuilder()
        createTableStatement.append("(")
        // Primary key, so a placement has at most one row; the lookups rely on this when they read
        // only b[0].
        createTableStatement.append(PLACEMENT_ID).append(" TEXT PRIMARY KEY NOT NULL,")
        createTableStatement.append(TYPE).append(" INTEGER ,")
        createTableStatement.append(SHAKE_FLAG).append(" INTEGER ,")
        createTableStatement.append(BID_PASSTHROUGH).append(" INTEGER ,")
        createTableStatement.append(BIDDING_TIMEOUT).append(" INTEGER ,")
        createTableStatement.append(WATERFALL_TIMEOUT).append(" INTEGER ,")
        createTableStatement.append(TOTAL_TIMEOUT).append(" INTEGER ,")
        createTableStatement.append(BIDDING).append(" TEXT ,")
        createTableStatement.append(WATERFALL).append(" TEXT ,")

        createTableStatement.append(PLACEMENT_GROUP_ID).append(" TEXT ,")
        createTableStatement.append(PLACEMENT_GROUP_NAME).append(" TEXT ,")
        createTableStatement.append(EXPERIMENT_ID).append(" INTEGER ,")
        createTableStatement.append(EXPERIMENT_TAG).append(" TEXT ,")
        createTableStatement.append(BIDDING_GROUP_TIMEOUT).append(" INTEGER ,")
        createTableStatement.append(WATERFALL_GROUP_TIMEOUT).append(" INTEGER ,")
        createTableStatement.append(WATERFALL_REQUEST_MODE).append(" INTEGER ,")
        createTableStatement.append(WATERFALL_CONCURRENT_NUM).append(" INTEGER ,")
        createTableStatement.append(REPEATED_INIT_ADN_LIST).append(" TEXT ,")

        // The final column closes the parenthesis; a new column must be added before it, with its
        // own trailing comma.
        createTableStatement.append(IS_REPORT).append(" INTEGER )")
        Logger.log(3, TAG, "create sql ad:$createTableStatement")
        createTable(AD_CONFIG_TABLE, createTableStatement.toString())

        val tableInit = StringBuilder()
        tableInit.append("(")
        // The composite primary key declared below allows the same init_id under different
        // channelName values, but not twice under one channel.
        tableInit.append(INIT_ID).append(" TEXT NOT NULL,")
        tableInit.append(SECRET_KEY).append(" TEXT ,")
        tableInit.append(CHANNEL_NAME).append(" TEXT ,")
        // Holds epoch milliseconds despite the TIME type name.
        tableInit.append(UPDATE_TIME).append(" TIME ,")
        tableInit.append(" PRIMARY KEY (")
        tableInit.append(INIT_ID).append(",")
        tableInit.append(CHANNEL_NAME).append(") )")
        Logger.log(3, TAG, "create sql tableInit:$tableInit")
        createTable(INIT_LIST_TABLE, tableInit.toString())
        release()
    }

    fun clearTable(tableName: String) {
        delete(tableName, "", arrayOf())
        release()
    }

    /**
     * 返回db中保存的adn渠道的id和秘钥信息
     */
    val initList: List<InitSdkBean>
        get() {
            // Builds one InitSdkBean per row in query order, each carrying the context from
            // AppContextHolder; if an error occurs mid-loop, the beans built so far are still
            // returned.
            val initSdkBeanList = ArrayList<InitSdkBean>()
            try {
                // No projection or filter, so every channel's credentials are returned.
                val result = query(INIT_LIST_TABLE, null, null, null, null, null, null, null)
                if (result.isNotEmpty()) {
                    val totalRows = result.size
                    for (i in 0 until totalRows) {
                        val channelName = result[i].getAsString(CHANNEL_NAME)
                        val initId = result[i].getAsString(INIT_ID)
                        val secretKey = result[i].getAsString(SECRET_KEY)
                        val initSdkBean = InitSdkBean()
                        initSdkBean.channelName = channelName
                        initSdkBean.initId = initId
                        initSdkBean.secretKey = secretKey
                        initSdkBean.context = AppContextHolder.context()
                        initSdkBeanList.add(initSdkBean)
                    }
                }
            } catch (e: Exception) {
                Logger.log(3, TAG, "getting sdk initial info failed. ${e.message}")
                Log.e(TAG,"getting sdk initial info failed. ${e.message} ", e)
                CrashManager.fireCatchEvent(
                    TAG,
                    "getInitList",
                    e,
                    JSONObject().put("msg", "getting sdk initial info failed").toString()
                )
            }
            // Reached after both the normal and caught-error paths.
            release()
            return initSdkBeanList
        }

    /**
     * 每次进入判断是否要初始化，是否已初始化
     */
    val isInitExpired: Boolean
        get() {
            // Only the first row's updateTime is checked, even when several channels are stored.
            val columns = arrayOf(UPDATE_TIME)
            val updateTime: Long
            val result =
                query(INIT_LIST_TABLE, columns, null, null, null, null, null, null)
            if (result.isNotEmpty()) {
                updateTime = result[0].getAsLong(UPDATE_TIME)!!
                // spGetTime() is treated as hours: 2 gives 2 * 60 * 60 * 1000 = 7,200,000 ms, and
                // a negative value falls back to 10 hours, or 36,000,000 ms.
                var duration = Utils.spGetTime() * 60 * 60 * 1000 //过期
                if (duration < 0) {
                    duration = 10 * 60 * 60 * 1000 //过期
                }
                val now = System.currentTimeMillis()
                // Absolute difference, so an updateTime later than now also counts as elapsed. For
                // example, with now 10,000,000, updateTime 3,000,000 and a duration of 7,200,000,
                // diff is 7,000,000 and the getter returns false.
                val diff = Math.abs(now - updateTime)
                if (diff < duration) {
                    release()
                    return false
                }
            }
            // No stored rows also counts as expired, so an empty table yields true.
            release()
            return true
        }

    /**
     * Inserts one row stamped with the current time, which isInitExpired later compares against;
     * nullable arguments are put as they are. Saving the same init_id and channelName pair twice
     * collides on the table's primary key.
     */
    fun saveInitInfo(
        channelName: String?,
        initId: String?, secretKey: String?
    ) {
        val initInfo = ContentValues()
        initInfo.put(CHANNEL_NAME, channelName)
        initInfo.put(INIT_ID, initId)
        initInfo.put(SECRET_KEY, secretKey)
        initInfo.put(UPDATE_TIME, System.currentTimeMillis())
        insert(INIT_LIST_TABLE, initInfo)
        release()
    }

    /**
     * Writes one poly_ad_config row from the given values. bidding and waterfall must be JSON
     * array text for parsePlatformList to produce platforms; any other text is caught there and
     * gives an empty list.
     */
    fun saveAdConfig(
        placementId: String,
        type: Int,
        isReport: Int,
        bidding: String,
        waterfall: String,
        flagThrees: Int,
        bidSec: Int,
        bidTimeout: Int,
        biddingGroupTimeout: Int,
        waterfallTimeout: Int,
        waterfallGroupTimeout: Int,
        totalTimeOut: Int,
        waterfallRequestMode: Int,
        waterfallConcurrentNum: Int,
        placementGroupId: String?,
        placementGroupName: String?,
        experimentId: Int?,
        experimentTag: String?,
        repeatedInitAdnList: String?
    ) {

        val adConfig = ContentValues()
        adConfig.put(PLACEMENT_ID, placementId)
        adConfig.put(TYPE, type)
        // flagThrees is stored as shakeFlag, and bidSec below as bidPassthrough; these are the
        // columns the list lookups read back.
        adConfig.put(SHAKE_FLAG, flagThrees)
        adConfig.put(BIDDING, bidding)
        adConfig.put(WATERFALL, waterfall)
        adConfig.put(IS_REPORT, isReport)
        adConfig.put(BID_PASSTHROUGH, bidSec)
        adConfig.put(BIDDING_TIMEOUT, bidTimeout)
        adConfig.put(WATERFALL_TIMEOUT, waterfallTimeout)
        adConfig.put(TOTAL_TIMEOUT, totalTimeOut)
        adConfig.put(PLACEMENT_GROUP_ID, placementGroupId)
        adConfig.put(PLACEMENT_GROUP_NAME, placementGroupName)
        adConfig.put(EXPERIMENT_ID, experimentId)
        adConfig.put(EXPERIMENT_TAG, experimentTag)

        adConfig.put(BIDDING_GROUP_TIMEOUT, biddingGroupTimeout)
        adConfig.put(WATERFALL_GROUP_TIMEOUT, waterfallGroupTimeout)
        adConfig.put(WATERFALL_REQUEST_MODE, waterfallRequestMode)
        adConfig.put(WATERFALL_CONCURRENT_NUM, waterfallConcurrentNum)

        // Nullable; passed through untouched to each parsed platform on read.
        adConfig.put(REPEATED_INIT_ADN_LIST, repeatedInitAdnList)
        insert(AD_CONFIG_TABLE, adConfig)
        release()
    }



}
