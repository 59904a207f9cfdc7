/*
 * Builds small JSON event payloads for an ad item and either sends them at once or parks them in
 * LocalCache under keys made of the item's appName plus the suffix _s, _r or _e. sendCachedEvents
 * later reads the _r and _e entries, sends them through EventAction and ErrorReporter, and then
 * removes all three keys. Most builders swallow any exception, so they still return whatever JSON
 * text they had built by then.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdEventCache{
	
	/**
	 * Uses the same three suffixes that cacheAdRequest, appendRecord and buildEventJson write.
	 * sendCachedEvents calls it after both sends, so the entries just read are removed for that
	 * item.
	 */
	private void clearCachedEvents(String posId){
		LocalCache.remove(posId+"_s");
		LocalCache.remove(posId+"_r");
		LocalCache.remove(posId+"_e");
	}

	/**
	 * Sends a one-element array at once instead of caching it. For example, errCode 5 and errStr
	 * "x" give [{"tpd":iconUrl,"ec":5,"em":"x"}]. If a put or the report throws, the error is
	 * ignored and the return value is the array as it stood, which is "[]" if the failure came
	 * before array.put.
	 */
	public String reportErrorEvent(Context ctx, AdItem adItem, int errCode, String errStr){
		JSONObject eventJson=new JSONObject();
		JSONArray array=new JSONArray();
		try{
			eventJson.put("tpd",adItem.iconUrl);
			eventJson.put("ec",errCode);
			eventJson.put("em",errStr);
			array.put(eventJson);
			Logger2.info("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>7");
			new ErrorReporter(adItem,array.toString()).report(ctx);
		}catch(Throwable ex){
			
		}
		Logger2.debug("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>:@hashir$7 "+array.toString());
		return array.toString();
	}
	
	/**
	 * Returns only the ad type under "nm", so adType 3 gives {"nm":3}.
	 */
	public String buildCodeJson(AdItem adItem,int adType){
		JSONObject json=new JSONObject();
		try{
			json.put("nm",adType);
		}catch(Throwable ex){
			
		}
		return json.toString();
	}

	/**
	 * Has the same fields as reportErrorEvent, but "ap" is added only for appState above 0. The
	 * object is stored under appName+"_e" for sendCachedEvents to send, rather than sent here.
	 */
	public String buildEventJson(AdItem adItem,int errCode,String threadName,int appState){
		JSONObject eventJson=new JSONObject();
		try{
			if(appState>0){
				eventJson.put("ap",appState);
			}			
			eventJson.put("tpd",adItem.iconUrl);
			eventJson.put("ec",errCode);
			eventJson.put("em",threadName);
			LocalCache.put(adItem.appName+"_e",eventJson);
					Logger2.info("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>7");
		}catch(Throwable ex){
			
		}
		Logger2.debug("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>:@hashlfd$7 "+eventJson.toString());
		return eventJson.toString();
	}
	
	/**
	 * Stores the event under posId+"_r" and returns posId and the event joined by one space, so
	 * "p1" and "ev" give "p1 ev".
	 */
	public String appendRecord(String posId,String event){
		try{
			LocalCache.put(posId+"_r",event);
			Logger2.info("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>0");
		}catch(Throwable ex){
			
		}
		Logger2.debug("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>: @hashlr$0 "+event);
		return posId+" "+event;
	}
	
	/**
	 * Sends records first, then errors, then clears. There is no try block here, so an exception
	 * from a cast or a report propagates and clearCachedEvents is not reached.
	 */
	public void sendCachedEvents(Context ctx, AdItem adItem){
		EventAction event;
		ErrorReporter errReport;
		JSONArray array;
		
			array=(JSONArray)LocalCache.get(adItem.appName+"_r");
			// A missing or empty array sends nothing, but the keys are still cleared below.
			if(array!=null&&array.length()>0){
				event=new EventAction(adItem,array.toString());
				event.report(ctx);
			}
			Logger2.debug("tps>>>: "+array);
			
			array=(JSONArray)LocalCache.get(adItem.appName+"_e");
			if(array!=null&&array.length()>0){
				errReport=new ErrorReporter(adItem,array.toString());
				errReport.report(ctx);
			}
			Logger2.debug("ers>>>: "+array);
			
		clearCachedEvents(adItem.appName);
	}
	
	/**
	 * Caches the AdItem itself under appName+"_s". A failure is logged with its message and not
	 * rethrown.
	 */
	public void cacheAdRequest(AdItem adItem){
		try{
			LocalCache.put(adItem.appName+"_s",adItem);
		}catch(Throwable ex){	
			Logger2.debug("\u2500\u2500\u2500\u2500\u2500\u2500>:@hashcs$s "+ex.getMessage());
		}
	}
}
