/*
 * Carries one ad's display, download and reporting fields plus a raw JSON config, configJsonRaw,
 * whose string arrays describe tracking requests to fire on ad events. Each run* method picks an
 * array from a top-level key or from the "actiontraces" or "progresstraces" object, and runTraces
 * splits every entry on ">>" and sends it through RequestDispatcher. The report* methods and
 * processUrl forward to actionListener when it is set. Progress traces are consumed: a fired key
 * is removed and configJsonRaw is rewritten, so each progress key fires at most once per object.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdActionConfig implements Serializable {
    private static final long serialVersionUID = 1;
    public String adDesc = "";
    public String adIcon = "";
    public String adTitle = "";
    public String adType = "";
    public AdTracker actionListener;
    public String apkUrl = "";
    public String appId = "";
    public String bgColor = "";
    public String configJson = "";
    public String configJsonRaw = "";
    public List<String> clickUrls = new ArrayList<>();
    public int configVersion = 1;
    public int downloadState = 0;
    public int errorCode = 0;
    public String errorMsg = "";
    public String errorTag = "";
    public String extraId = "";
    public String extraText = "";
    public String extraTag = "";
    public String extraUrl = "";
    public String reportTag = "";
    public String reportUrl = "";
    public String shareDesc = "";
    public String shareTitle = "";
    public String shareUrl = "";
    public int failCount = 0;
    public String landingUrl = "";
    public String packageName = "";
    public int interactType = 0;
    public int maxRetry = 4;
    public int sendCount = 0;
    public int successCount = 0;
    public int heightPx = 0;
    public int widthPx = 0;
    public double ratio = 0.0;
    public int maxTraceLevel = 2;
    public int posX = 0;
    public int posY = 0;
    public int retryCount = 0;
    public String sessionId = "";
    public long startTime = 0;
    public String traceId = "";
    public String traceSource = "";
    public String deepLinkUrl = "";
    public UrlProcessor urlProcessor;
    public String appName = "";
    public int installStatus = 0;
    public int slotIndex = 0;

    /**
     * Treats the report response as JSON and sends an AdErrorReporter report with code 5030 only
     * when "ret" is present and non-zero; for example {"ret":3} reports with 3 appended to the
     * message. An empty or unparseable result sends nothing, because parse errors are swallowed.
     */
    static void checkApiResult(String result, String adTitle, String adType, Context ctx) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject resultObj = new JSONObject(result);
                int ret = resultObj.optInt("ret", 0);
                resultObj.optString("msg", "");
                if (ret != 0) {
                    new AdErrorReporter(adTitle, adType, 5030, "API上报返回码非0错误: " + ret).report(ctx);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the array stored under key inside the "actiontraces" object and fires it with
     * urlProcessor as the rewriter; a missing object or key returns quietly, and parse failures
     * are only printed.
     */
    private void runTracesByKey(Context context, String key) {
        try {
            if (!TextUtils.isEmpty(this.configJsonRaw)) {
                JSONObject traces = new JSONObject(this.configJsonRaw).optJSONObject("actiontraces");
                if (traces == null) {
                    return;
                }
                JSONArray infos = traces.optJSONArray(key);
                if (infos == null) {
                    return;
                }
                runTraces(context, infos, this.traceId, this.traceSource, this.urlProcessor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the "download" object serialized back to JSON text and passed through processUrl. An
     * empty config returns "", and a missing "download" object also ends in "" because the
     * resulting exception is caught.
     */
    public String getDownloadUrl() {
        try {
            if (!TextUtils.isEmpty(this.configJsonRaw)) {
                return processUrl(new JSONObject(this.configJsonRaw).optJSONObject("download").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * This and the other report* methods forward a single value to actionListener and do nothing
     * while it is null.
     */
    public void reportStage(int stage) {
        if (this.actionListener != null) {
            this.actionListener.reportStage(stage);
        }
    }

    public void reportPercent(float percent) {
        if (this.actionListener != null) {
            this.actionListener.reportPercent(percent);
        }
    }

    public void reportSpeed(float speed) {
        if (this.actionListener != null) {
            this.actionListener.reportSpeed(speed);
        }
    }

    public void reportSize(float size) {
        if (this.actionListener != null) {
            this.actionListener.reportSize(size);
        }
    }

    public void reportRatio(float ratio) {
        if (this.actionListener != null) {
            this.actionListener.reportRatio(ratio);
        }
    }

    public void reportTitle(String text) {
        if (this.actionListener != null) {
            this.actionListener.reportTitle(text);
        }
    }

    public void reportFlag(int flag) {
        if (this.actionListener != null) {
            this.actionListener.reportFlag(flag);
        }
    }

    /**
     * Fires the array stored under a top-level key named by actionType, such as "click" or
     * "expose", using actionListener as the URL rewriter; a missing array sends nothing.
     */
    public void runActionTraces(Context context, String actionType) {
        try {
            if (!TextUtils.isEmpty(this.configJsonRaw)) {
                JSONArray infos = new JSONObject(this.configJsonRaw).optJSONArray(actionType);
                if (infos == null) {
                    return;
                }
                runTraces(context, infos, this.traceId, this.traceSource, this.actionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void runClickTraces(Context context) {
        runActionTraces(context, "click");
    }

    public void runExposeTraces(Context context) {
        runActionTraces(context, "expose");
    }

    /**
     * Fires two keyed arrays from "actiontraces" in order; each lookup parses configJsonRaw again,
     * and a missing key only skips its own group.
     */
    public void runDownloadTraces(Context context) {
        runTracesByKey(context, "101000");
        runTracesByKey(context, "101001");
    }

    public void runDownloadSuccess(Context context) {
        runActionTraces(context, "downloadsucc");
    }

    public void runInstallTraces(Context context) {
        runTracesByKey(context, "101002");
        runTracesByKey(context, "101004");
    }

    public void runDeepClick(Context context) {
        runActionTraces(context, "deepclick");
    }

    public void runDeepSuccess(Context context) {
        runActionTraces(context, "deepsucc");
    }

    public void runDeepFail(Context context) {
        runActionTraces(context, "deepfail");
    }

    public void runCancelTraces(Context context) {
        runTracesByKey(context, "101019");
    }

    public void runPlayTraces(Context context) {
        runTracesByKey(context, "101017");
        runTracesByKey(context, "101018");
    }

    public void runPauseTraces(Context context) {
        runTracesByKey(context, "1");
    }

    public void runResumeTraces(Context context) {
        runTracesByKey(context, "2");
    }

    public void runStartTraces(Context context) {
        runTracesByKey(context, "0");
    }

    public void runProgressTracesSafe(Context context, int progress) {
        runProgressTraces(context, progress);
    }

    /**
     * Fires at most one entry of the "progresstraces" object per call. Keys are read as integers,
     * and any key that is no more than 5 points ahead of progress qualifies, so thresholds that
     * were missed earlier still fire on a later call. Non-numeric keys throw inside the loop and
     * are skipped.
     */
    public void runProgressTraces(Context context, int progress) {
        try {
            if (!TextUtils.isEmpty(this.configJsonRaw)) {
                JSONObject fullTraceObject = new JSONObject(this.configJsonRaw);
                JSONObject traces = fullTraceObject.optJSONObject("progresstraces");
                if (traces != null) {
                    Iterator iterator = traces.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        try {
                            // Example with progress 42: key "50" is 8 ahead and skipped, while
                            // "45" (3 ahead) and "25" (behind) both qualify; whichever the
                            // iterator yields first fires.
                            Integer progressKey = Integer.parseInt(key);
                            // Skip keys that lie more than 5 points ahead of the current progress
                            if (Math.abs(progress - progressKey.intValue()) > 5 && progress < progressKey.intValue()) {
                                continue;
                            }
                            JSONArray infos = traces.optJSONArray(key);
                            // A qualifying key whose value is not an array ends the whole call
                            // without trying further keys.
                            if (infos == null) {
                                return;
                            }
                            runTraces(context, infos, this.traceId, this.traceSource, this.urlProcessor);
                            // Removing the fired key and writing the object back into
                            // configJsonRaw keeps it from firing again on later progress calls.
                            traces.remove(key);
                            fullTraceObject.put("progresstraces", traces);
                            this.configJsonRaw = fullTraceObject.toString();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns url unchanged when no actionListener is set.
     */
    public String processUrl(String url) {
        return this.actionListener != null ? this.actionListener.processUrl(url) : url;
    }

    /**
     * Splits every entry on ">>". Exactly three parts send parts two and three to fetchWithParam
     * without URL rewriting. Two, or more than three, parts first rewrite part two with
     * urlProcessor. After that, a first part of "post" selects fetchWithFlagDefault with
     * PostReportCallback, and anything else selects fetchWithFlag with ReportCallback, both
     * flagged by isGdtUrl. An entry with no ">>" is skipped; for example "get>>u" splits into two
     * parts and goes through fetchWithFlag.
     */
    private void runTraces(Context context, JSONArray infos, String traceId, String traceSource, UrlProcessor urlProcessor) {
        if (infos != null && infos.length() >= 1) {
            for (int i = 0; i < infos.length(); i++) {
                String item = infos.optString(i, "");
                String[] array = item.split(">>");
                if (array.length == 3) {
                    new RequestDispatcher().fetchWithParam(context, array[1], array[2], new ResponseCallback(this));
                } else if (array.length > 1) {
                    if (urlProcessor != null) {
                        array[1] = urlProcessor.processUrl(array[1]);
                    }
                    if ("post".equals(array[0])) {
                        new RequestDispatcher().fetchWithFlagDefault(context, array[1], isGdtUrl(array[1]), new PostReportCallback(this, array, traceId, traceSource, context));
                    } else {
                        new RequestDispatcher().fetchWithFlag(context, array[1], isGdtUrl(array[1]), new ReportCallback(this, array, traceId, traceSource, context));
                    }
                }
            }
        }
    }

    /**
     * True only for a non-empty url that contains the tested host substring; null and "" give
     * false.
     */
    private static boolean isGdtUrl(String url) {
        return !TextUtils.isEmpty(url) && url.indexOf("gdt.qq.com") != -1;
    }

    // Exposes isGdtUrl to other classes in the package
    static boolean checkGdtUrl(String url) {
        return isGdtUrl(url);
    }
}
