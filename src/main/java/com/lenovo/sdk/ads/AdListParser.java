/*
 * Turns an ad-server JSON response into ad holder objects, one per usable entry in data.ads. For
 * each entry it fills an AdActionConfig from top-level and "material" fields, substitutes defaults
 * for empty app details, settles the interaction type, and packs the tracking links into a JSON
 * config. It then wraps the config in a DownloadAd, WebAd or DeepLinkAd chosen by that interaction
 * type. The helpers mark every tracking URL with a "get>>" or "post>>" prefix.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListParser {

	/**
	 * Returns null when the response has no "data" object, and otherwise a list that may be empty.
	 * Config fields are filled from JSON keys whose names differ from the field names (for
	 * example, click_url goes into packageName), so go by the key being read.
	 */
	public static List<SdkAdController> parseAdList(Context ctx, JSONObject result,AdItem item){
		JSONObject data=result.optJSONObject("data");
		if(data==null)
			return null;
		String posId=data.optString("pos_id","");
		int adNumber=data.optInt("ads_num",0);
		JSONArray adArray=data.optJSONArray("ads");
		List<SdkAdController> ads=new ArrayList<SdkAdController>();
		if(adArray!=null){
			for(int i=0;i<adArray.length();i++){
				JSONObject adObject=adArray.optJSONObject(i);	
				// Non-object entries are skipped without affecting the others.
				if(adObject==null)
					continue;
				
				int macroType=adObject.optInt("macro_type",0);
				String mobAdLogo=adObject.optString("mob_adlogo","");
				String mobAdText=adObject.optString("mob_adtext","");
				
				AdActionConfig config=new AdActionConfig();
				
				// The switch on interaction type below reads these three values: click_url,
				// package_url and deep_link_url.
				config.packageName=adObject.optString("click_url","");
				config.shareUrl=adObject.optString("package_url","");
				config.shareTitle=adObject.optString("deep_link_url","");
				
				JSONObject materialJson=adObject.optJSONObject("material");
				// An entry without a material object is dropped before anything else is read.
				if(materialJson==null)
					continue;
				
				// The trace fields come from the request item, not the ad entry.
				config.traceId=item.appName;
				config.traceSource=item.iconUrl;
				config.errorTag=mobAdLogo;
				config.interactType=materialJson.optInt("img_width",0);
				config.sendCount=materialJson.optInt("img_height",0);
				config.adType=materialJson.optString("title","");
				config.adTitle=materialJson.optString("description","");
				config.adIcon=materialJson.optString("img_url","");
				config.adDesc=materialJson.optString("icon_url","");
				JSONArray imgList=materialJson.optJSONArray("img_list");
				if(imgList!=null){
					for(int j=0;j<imgList.length();j++){
						config.clickUrls.add(imgList.optString(j));	
					}
				}
				// When img_url is empty, the first img_list entry becomes the image. If both are
				// empty, the next check drops the entry.
				if(TextUtils.isEmpty(config.adIcon)&& config.clickUrls.size() >0)
					config.adIcon=config.clickUrls.get(0);
				
				if(TextUtils.isEmpty(config.adIcon))
					continue;
				
				config.ratio=materialJson.optInt("rating",0);
				config.posX=materialJson.optInt("comments",0);
				config.reportTag=materialJson.optString("authority_url","");
				config.appName=materialJson.optString("app_version","");
				config.apkUrl=materialJson.optString("app_package","");
				config.configJson=materialJson.optString("app_md5","");
				config.deepLinkUrl=materialJson.optString("brand_name","");
				config.bgColor=materialJson.optString("app_name","");
				materialJson.optString("app_info_url","");
				// An empty app_name falls back to brand_name.
				if(TextUtils.isEmpty(config.bgColor))
					config.bgColor=config.deepLinkUrl;
				config.downloadState=materialJson.optInt("app_size",0);
				// A missing or zero app_size becomes 30000.
				if(config.downloadState==0)
					config.downloadState=30000;
				// Each value from here through update_time gets a default when empty. The version
				// becomes "3.2.1", the developer becomes the brand name, private_url becomes a
				// fixed privacy page, and update_time becomes yesterday's date.
				config.landingUrl=materialJson.optString("app_version","");
				if(TextUtils.isEmpty(config.landingUrl))
					config.landingUrl="3.2.1";
				config.shareDesc=materialJson.optString("developer","");
				if(TextUtils.isEmpty(config.shareDesc))
					config.shareDesc=config.deepLinkUrl;
				config.reportUrl=materialJson.optString("private_url","");
				if(TextUtils.isEmpty(config.reportUrl))
					config.reportUrl="https://privacy.tencent.com/";
				config.extraTag=materialJson.optString("update_time","");
				if(TextUtils.isEmpty(config.extraTag))
					config.extraTag=getYesterdayDate();
				
				// interaction_type drives both switches below. down_type defaults to 1 when
				// absent.
				config.maxRetry=materialJson.optInt("creative_type",0);
				config.installStatus=materialJson.optInt("interaction_type",0);
				config.configVersion=materialJson.optInt("down_type",1);
				
				// Type 2 with down_type 1 fills an empty package_url value from click_url, and
				// with down_type 2 it clears that value. Type 3 is downgraded to 1 unless
				// deep_link_url is non-empty and AppInstallChecker.canOpen accepts it. So type 3
				// with an empty deep link ends up as a DownloadAd.
				switch(config.installStatus){
					case 2:{
						if(config.configVersion == 1){
							if(TextUtils.isEmpty(config.shareUrl)){
								config.shareUrl=config.packageName;
							}
						}else if(config.configVersion == 2){
							config.shareUrl="";
						}
					}break;
					case 3:{ // deeplink
						if(TextUtils.isEmpty(config.shareTitle)||
						!AppInstallChecker.canOpen(ctx,config.shareTitle))
							config.installStatus=1;
					}break;
				}
				config.extraText=materialJson.optString("video_url","");
				config.widthPx=materialJson.optInt("video_duration",0);
				config.errorCode=materialJson.optInt("video_size",0);
				config.errorMsg=materialJson.optString("video_complete","");
				// A VideoAdTracker is used only when the request item's adTitle is "2" and its
				// sortOrder is 1 or 3. Every other case gets an AdTracker.
				config.actionListener=(item.adTitle.equals("2")&& (item.sortOrder==1||item.sortOrder==3))?
				new VideoAdTracker():new AdTracker();
				
				// If building the config throws, configJsonRaw is not assigned here, but the entry
				// is still wrapped below.
				try{
					JSONObject configObj=new JSONObject();
					
					JSONArray exposeArray=buildGetLinks(adObject,"impression_links");
					JSONArray clickArrary=buildGetLinks(adObject,"click_links");
					JSONArray skipArray=buildGetLinks(adObject,"skip_links");
					JSONArray closeArray=buildGetLinks(adObject,"close_links");
					JSONArray playArray=buildGetLinks(adObject,"video_play_links");
					JSONArray finishArray=buildGetLinks(adObject,"video_finish_links");
					JSONObject downloadJSON=buildDownloadJson(adObject,item,ctx);
					
					// buildGetLinks returns an empty array, not null, for a missing key. So
					// expose, click and skip are normally present, possibly empty, and are left
					// out only after an exception.
					if(exposeArray!=null)
						configObj.put("expose",exposeArray);
					if(clickArrary!=null)
						configObj.put("click",clickArrary);
					if(skipArray!=null)
						configObj.put("skip",skipArray);
					// Close, video play and video finish links go under the keys that the close, first
					// start and completion handlers run.
					configObj.put("actiontraces",new JSONObject().put("1",closeArray)
							.put("101000",playArray).put("101017",finishArray));
					// buildDownloadJson returns null only if its own assembly throws.
					if(downloadJSON!=null)
						configObj.put("download",downloadJSON);
					// Links sent after a successful deep link are stored under "deepsucc".
					JSONArray deepArray=buildGetLinks(adObject,"awaken_links");
					if(deepArray!=null)
						configObj.put("deepsucc",deepArray);
					
					config.configJsonRaw=configObj.toString();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
				AdHolder holder=null;
				// Type 1 becomes a DownloadAd, type 3 a DeepLinkAd, and type 2 a WebAd unless
				// item.clickCount is 1. Any other value, including the default 0, leaves holder
				// null, so that entry is not returned.
				switch (config.installStatus){
					case 1:{
						holder=new DownloadAd(config,item);
					}break;
					case 2:{
						if(item.clickCount!=1)
							holder=new WebAd(config,item,ctx);
					}break;
					case 3:{
						holder=new DeepLinkAd(config,item);
					}break;
				}
				if(holder!=null)
					ads.add(holder);
			}
		}
		return ads;
	}
	
    /**
     * Subtracts 86400000 ms (24 hours) from now and formats the result with a year, month and day
     * pattern, using the default locale and time zone.
     */
    private static String getYesterdayDate(){
        SimpleDateFormat format=new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
        return format.format(new Date(System.currentTimeMillis()-86400000L));
    }
	
	/**
	 * Prefixes each non-empty string with "get>>" and skips empty ones, so ["a",""] becomes
	 * ["get>>a"]. A missing key gives an empty array.
	 */
	private static JSONArray buildGetLinks(JSONObject ad,String key){
		try{
			JSONArray urls=new JSONArray();
			JSONArray cpmUrls=ad.optJSONArray(key);
			if(cpmUrls!=null){
				for(int i=0;i<cpmUrls.length();i++){
					String url=cpmUrls.optString(i,"");
					if(!TextUtils.isEmpty(url))
						urls.put("get>>"+url);
				}
			}
			return urls;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The first URL is "post>>" plus SimpleAdRequest's encoded params for typeCode, then ">>",
	 * then its common params. The ad's own links follow as "get>>" entries, and the whole list is
	 * returned as {"url":[...]}, or null if anything throws.
	 */
	private static JSONObject buildTrackUrls(JSONObject ad,String typeCode,String linkName,AdItem adItem,Context ctx){
		try{
			JSONArray urls=new JSONArray();
			SimpleAdRequest request=new SimpleAdRequest(typeCode,adItem,"");
			StringBuilder postUrl=new StringBuilder();
			postUrl.append("post>>");
			postUrl.append(request.encodeParams(ctx));
			postUrl.append(">>");
			postUrl.append(request.getCommonParams(ctx).toString());
			urls.put(postUrl.toString());
			JSONArray cpmUrls=ad.optJSONArray(linkName);
			if(cpmUrls!=null){
				for(int i=0;i<cpmUrls.length();i++){
					String url=cpmUrls.optString(i,"");
					if(!TextUtils.isEmpty(url))
						urls.put("get>>"+url);
				}
			}
			JSONObject packObject=new JSONObject();
			packObject.put("url",urls);
			return packObject;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;	
	}
	
	/**
	 * Builds four stages with type codes "4", "10", "5" and "11", read from download_links,
	 * downloaded_links, install_links and installed_links. A stage that came back null is omitted,
	 * while pid and tpid always come from the request item.
	 */
	private static JSONObject buildDownloadJson(JSONObject ad,AdItem item,Context ctx){
		JSONObject startDownJson=buildTrackUrls(ad,"4","download_links",item,ctx);
		JSONObject downloadJson=buildTrackUrls(ad,"10","downloaded_links",item,ctx);
		JSONObject startInstallJson=buildTrackUrls(ad,"5","install_links",item,ctx);
		JSONObject installJson=buildTrackUrls(ad,"11","installed_links",item,ctx);
		try{
			JSONObject downloadObject=new JSONObject();
			downloadObject.put("pid",item.appName);
			downloadObject.put("tpid",item.iconUrl);
			if(startDownJson!=null)
				downloadObject.put("startdownload",startDownJson);
			if(downloadJson!=null)
				downloadObject.put("download",downloadJson);
			if(startInstallJson!=null)
				downloadObject.put("startinstall",startInstallJson);
			if(installJson!=null)
				downloadObject.put("install",installJson);
			
			return downloadObject;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;	
	}
}
