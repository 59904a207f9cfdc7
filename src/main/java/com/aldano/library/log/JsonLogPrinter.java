/*
 * Pretty-prints a JSON object or array string with four-space indentation and writes it to the
 * debug log line by line, between the top and bottom borders drawn by LogBoxState; text that is
 * not JSON, or fails to parse, is logged unchanged.
 */
package com.aldano.library.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 格式化输出 JsonObject 和 JsonArray 数据类型. */
public class JsonLogPrinter {

  public static void printJson(String tag, String msg, String headString) {

    String message;

    try {
      if (msg.startsWith("{")) {
        JSONObject jsonObject = new JSONObject(msg);
        message = jsonObject.toString(4);
      } else if (msg.startsWith("[")) {
        JSONArray jsonArray = new JSONArray(msg);
        message = jsonArray.toString(4);
      } else {
        message = msg;
      }
    } catch (JSONException e) {
      message = msg;
    }
    LogBoxState.printLine(tag, true);
    // The header and message are joined and then split again, so each line of the indented JSON
    // gets its own Log.d call and its own box prefix.
    String[] lines = (headString + LogUtil.LINE_SEPARATOR + message).split(LogUtil.LINE_SEPARATOR);
    for (String line : lines) {
      Log.d(tag, "║ " + line);
    }
    LogBoxState.printLine(tag, false);
  }
}
