/*
 * Turns ad configuration JSON into a map of AdConfigGroup entries keyed by slot id plus ad space,
 * and builds a small JSON payload that identifies the app, the user and a typePv value.
 * loadCachedSettings reads the stored encrypted string, decrypts it with DesCipher and passes the
 * plain JSON to parseSettings. parseSettings builds one AdInfo per element of the data array. It
 * calls parseAdInfos to build each element's nested sub-ad list from a JSON array string embedded
 * in that element. toJson recursively turns maps and lists into org.json objects, and
 * buildPvPayload uses it for its output. All methods are static and keep no state between calls.
 */
package com.zenretra.ads.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenretra.adinit.AdSdkManager;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.ui.util.ExceptionReporter;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.data.model.DeviceInfo;
import com.zenretra.hads.device.AdJsonKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public final class AdConfigParser {

	/**
	 * Puts the package name, the app id as a string and the id DeviceInfo returns for that app id
	 * into a HashMap, then serialises it through toJson. HashMap gives no fixed key order, so the
	 * key order of the output text can vary.
	 */
	public static String buildPvPayload(Context context, int typePv) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("pkgName", DeviceInfo.getInstance(context).getPackageName());
		map.put("appKey", String.valueOf(AdSdkManager.appId));
		map.put("userId", DeviceInfo.getInstance(context).getUniqueId(String.valueOf(AdSdkManager.appId)));
		// typePv is stored as an Integer, so it becomes a JSON number, while appKey is stored as a
		// string.
		map.put("typePv", typePv);
		
		return toJson(map).toString();
	}

	/**
	 * 将 Map / List 递归转换为 JSONObject / JSONArray，其他值原样返回
	 * @param value Object
	 * @return Object
	 */
	public static Object toJson(Object value) {
		// Any exception while building, such as a non-String map key failing the cast, is caught
		// here, and the exception message is returned in place of a JSON value.
		try {
			if (value instanceof Map) {
				Map<String,Object> json = (Map<String,Object>)value;
				Iterator iterator = json.entrySet().iterator();
				// The entries are written through a JSONStringer and the text is then re-parsed
				// with JSONTokener, so the result is a newly built JSONObject.
				JSONStringer jSonStringer = new JSONStringer().object();
				while (iterator.hasNext()) {
					@SuppressWarnings("rawtypes")
					Map.Entry entry = (Map.Entry) iterator.next();
					// Each value is converted before it is written, so a nested Map becomes an
					// object and a nested List becomes an array; for example {a=[1, {b=2}]} yields
					// {"a":[1,{"b":2}]}.
					jSonStringer.key((String) entry.getKey()).value(
							toJson(entry.getValue()));
				}
				return new JSONObject(new JSONTokener(jSonStringer.endObject()
				.toString()));
			} else if (value instanceof java.util.List) {
				List<Object> json = (java.util.List<Object>)value;
				JSONStringer jSonStringer = new JSONStringer().array();
				for (int i = 0; i < json.size(); i++) {
					jSonStringer.value(toJson(json.get(i)));
				}
				return new JSONArray(new JSONTokener(jSonStringer.endArray()
				.toString()));
			} else {
				// Anything that is neither a Map nor a List, including null, is returned
				// unchanged.
				return value;
			}
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	/**
	 * 读取本地缓存的加密配置并解析
	 * @param context Context
	 * @return HashMap 无有效配置时为 null
	 */
	@SuppressWarnings("rawtypes")
	public static HashMap<String, AdConfigGroup> loadCachedSettings(Context context) {
		// The default is an empty string, so when nothing is stored the decrypt step is skipped
		// and the method returns null.
		String infos = (String) ExceptionReporter.getValue(context, "setting_info", "");
		if (!TextUtils.isEmpty(infos)) {
			try {
				// The stored text is DES ciphertext and is decrypted with the shared key before
				// parsing; any exception from decryption or parsing is swallowed, and the method
				// falls through to null.
				infos = DesCipher.decryptDes(infos, CryptoKeys.key);
				HashMap<String, AdConfigGroup> groups =  parseSettings(infos);
				// An empty map from a valid but empty data array is treated like having no config,
				// so callers get null rather than an empty map.
				if (groups != null && groups.size() > 0) {
					return groups;
				}
			} catch (Exception e) {
			}
		}

		return null;
	}
	
	/**
	 * 解析配置 JSON，按 slotId + adspace 建立索引
	 * @param json String
	 * @return HashMap 解析失败或状态码不是 200 时为 null
	 */
	@SuppressWarnings("rawtypes")
	public static HashMap<String, AdConfigGroup> parseSettings(String json) {
		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}

			// Entries with the same slotId + adspace key overwrite earlier ones, so the last
			// matching element of the data array wins.
			HashMap<String, AdConfigGroup> map = new HashMap<String, AdConfigGroup>();

			JSONObject obj = new JSONObject(json);
			// Only a code of exactly 200 produces a map; any other code, or a missing one (optInt
			// gives 0), ends in the final null. A 200 response whose data array is missing or
			// empty returns an empty map, not null.
			if (obj.optInt(AdJsonKeys.codeKey) == 200) {
				JSONArray ji = obj.optJSONArray(AdJsonKeys.dataKey);
				if (ji != null && ji.length() > 0) {
					for (int i = 0; i < ji.length(); ++i) {
						AdConfigGroup group = new AdConfigGroup();
						AdInfo ad = new AdInfo();

						String keyStr = "";
						// optJSONObject gives null for an element that is not an object; the next
						// call then throws, and the catch below discards every entry parsed so far
						// and returns null.
						JSONObject value = ji.optJSONObject(i);
						String slotId = value.optString(AdJsonKeys.slotIdKey);
						String slotName = value.optString(AdJsonKeys.SLOT_NAME);
						String adspace = value.optString(AdJsonKeys.catKey);
						String coopId = value.optString(AdJsonKeys.coopIdKey);
						// optInt and optString yield 0 and the empty string when a key is absent.
						// The has() checks below matter only where another default is wanted, such
						// as priority 1.
						int time_out = value.optInt(AdJsonKeys.TIMEOUT);
						int coop_type = value.optInt(AdJsonKeys.COOP_TYPE);
						String coop_appId = value.optString(AdJsonKeys.coopAppIdKey);
						String coop_placementId = value.optString(AdJsonKeys.COOP_PLACEMENT_ID);
						int type = value.optInt(AdJsonKeys.TYPE);
						int fail_times = value.optInt(AdJsonKeys.FAIL_TIMES);
						int round_num = value.optInt(AdJsonKeys.ROUND_NUM);
						int way = value.has(AdJsonKeys.wayKey) ? value.optInt(AdJsonKeys.wayKey) : 0;
						int priority = value.has(AdJsonKeys.PRIORITY) ? value.optInt(AdJsonKeys.PRIORITY) : 1;
						String hdfu = value.has(AdJsonKeys.HDFU) ? value.optString(AdJsonKeys.HDFU) : "";
						int ishdrf = value.has(AdJsonKeys.HDRF) ? value.optInt(AdJsonKeys.HDRF) : 0;
						String dsps = value.has(AdJsonKeys.dspsKey) ? value.optString(AdJsonKeys.dspsKey) : "";
						String dspUrl = value.has(AdJsonKeys.dspUrlKey) ? value.optString(AdJsonKeys.dspUrlKey) : "";
						int isbdrf = value.has(AdJsonKeys.BDRF) ? value.optInt(AdJsonKeys.BDRF) : 0;
						int isgdtrf = value.has(AdJsonKeys.GDTRF) ? value.optInt(AdJsonKeys.GDTRF) : 0;
						int shade = value.has(AdJsonKeys.SHADE) ? value.optInt(AdJsonKeys.SHADE) : 0;
						int isktff = value.has(AdJsonKeys.KTFF) ? value.optInt(AdJsonKeys.KTFF) : 0;
						String adma = value.has(AdJsonKeys.admaKey) ? value.optString(AdJsonKeys.admaKey) : "";
						// adIcon stays 1.0 unless the key exists; a present but non-numeric value
						// gives NaN from optDouble.
						double adicon = 1.0;
						if (value.has(AdJsonKeys.AD_ICON)) {
							adicon = value.optDouble(AdJsonKeys.AD_ICON);
						}

						String bdurl = value.optString(AdJsonKeys.BID_URL);
						// optDouble returns NaN when the bid price key is absent, so such entries
						// get bidPrice NaN rather than 0.
						double bprice = value.optDouble(AdJsonKeys.BID_PRICE);
						String bplaceid =  value.optString(AdJsonKeys.BID_PLACEMENT_ID);
						String baccount = value.optString(AdJsonKeys.BID_ACCOUNT);
						int whfrst = value.optInt(AdJsonKeys.BID_FIRST);
						int jaw =  value.has(AdJsonKeys.JAW) ? value.optInt(AdJsonKeys.JAW) : 0;
						int jmpc =  value.has(AdJsonKeys.JMPC) ? value.optInt(AdJsonKeys.JMPC) : 0;
						int scylc =  value.has(AdJsonKeys.SCYLC) ? value.optInt(AdJsonKeys.SCYLC) : 0;
						String pkge =  value.has(AdJsonKeys.PKGE) ? value.optString(AdJsonKeys.PKGE) : "";
						int maxc =  value.has(AdJsonKeys.MAXC) ? value.optInt(AdJsonKeys.MAXC) : 0;

						// 按合作方类型选择前缀
						if (coop_type == 0) {
							keyStr = "qa_hads";
						} else if (coop_type == 1) {
							keyStr = "qa_bd";
						} else if (coop_type == 2) {
							keyStr = "qa_gdt";
						} else if (coop_type == 4) {
							keyStr = "qa_oppo";
						} else if (coop_type == 5) {
							keyStr = "qa_tt";
						} else if (coop_type == 6) {
							keyStr = "qa_ks";
						} else if (coop_type == 9) {
							keyStr = "qa_lx";
						}

						// At this point keyStr is still empty for any coop_type not matched above
						// (for example 3 or 7). That makes dspType empty and platformSpace equal
						// to adspace alone.
						ArrayList<String> adsize = new ArrayList<String>();
						ArrayList<String> relmoni = new ArrayList<String>();
						ArrayList<String> backmoni = new ArrayList<String>();
						ArrayList<String> impmoni = new ArrayList<String>();
						ArrayList<String> clkmoni = new ArrayList<String>();
						ArrayList<String> floatmoni = new ArrayList<String>();

						JSONArray array1 = value.optJSONArray(AdJsonKeys.sizeKey);
						JSONArray array2 = value.optJSONArray(AdJsonKeys.relMonitorsKey);
						JSONArray array3 = value.optJSONArray(AdJsonKeys.bckMonitorsKey);
						JSONArray array4 = value.optJSONArray(AdJsonKeys.impMonitorsKey);
						JSONArray array5 = value.optJSONArray(AdJsonKeys.clkMonitorsKey);
						JSONArray array6 = null;
						if (value.has(AdJsonKeys.FLOAT_MONITOR)) {
							array6 = value.optJSONArray(AdJsonKeys.FLOAT_MONITOR);
						}
						// Both flags become true for any non-zero integer and stay false when the
						// key is absent or its value is 0.
						boolean ismp = value.has(AdJsonKeys.MP) && (value.optInt(AdJsonKeys.MP) != 0);
						boolean iskp = value.has(AdJsonKeys.KP) && (value.optInt(AdJsonKeys.KP) != 0);

						boolean bdwh = false;
						// Only the exact value 1 sets bidFirst; 2 or any other non-zero value
						// leaves it false.
						if (whfrst == 1) {
							bdwh = true;
						}

						// Each list keeps the JSON array order, and a missing or empty array
						// leaves an empty list, so the six AdInfo list fields set below are never
						// null.
						if (array1 != null && array1.length() > 0) {
							for (int a = 0; a < array1.length(); a++) {
								adsize.add(array1.getString(a));
							}
						}

						if (array2 != null && array2.length() > 0) {
							for (int a = 0; a < array2.length(); a++) {
								relmoni.add(array2.getString(a));
							}
						}

						if (array3 != null && array3.length() > 0) {
							for (int a = 0; a < array3.length(); a++) {
								backmoni.add(array3.getString(a));
							}
						}

						if (array4 != null && array4.length() > 0) {
							for (int a = 0; a < array4.length(); a++) {
								impmoni.add(array4.getString(a));
							}
						}

						if (array5 != null && array5.length() > 0) {
							for (int a = 0; a < array5.length(); a++) {
								clkmoni.add(array5.getString(a));
							}
						}

						if (array6 != null && array6.length() > 0) {
							for (int a = 0; a < array6.length(); a++) {
								floatmoni.add(array6.getString(a));
							}
						}
						ad.coopId = coopId;
						// Example: coop_type 1, slotId "s1" and adspace "c2" give platformSpace
						// "qa_bdc2" and slotKey "s1c2". slotKey is also the map key used below.
						ad.platformSpace = keyStr + adspace;
						ad.slotName = slotName;
						ad.adId = slotId;
						ad.dspType = keyStr;
						ad.appId = coop_appId;
						ad.slotKey = slotId + adspace;
						ad.adSizes = adsize;
						ad.requestUrls = relmoni;
						ad.loadUrls = backmoni;
						ad.exposureUrls = impmoni;
						ad.clickUrls = clkmoni;
						ad.floatMonitors = floatmoni;
						ad.codeId = coop_placementId;
						ad.priority = priority;
						ad.timeout = time_out;
						ad.type = type;
						ad.roundNum = round_num;
						ad.failTimes = fail_times;
						ad.bidUrl = bdurl;
						ad.bidPrice = bprice;
						ad.bidPlacementId = bplaceid;
						ad.bidAccount = baccount;
						ad.bidFirst = bdwh;
						ad.way = way;
						ad.hdfu = hdfu;
						ad.isMp = ismp;
						ad.isKp = iskp;
						
						// adType starts as SUBAD only when jaw is 2, and the check after
						// parseAdInfos turns it back to NOFILL when no sub-ads were parsed. SUBAD
						// therefore needs both jaw == 2 and at least one sub-ad.
						if(jaw == 2) {
							ad.adType = AdInfo.AdType.SUBAD.value;
						} else {
							ad.adType = AdInfo.AdType.NOFILL.value;
						}
						
						// dsps is itself a JSON array string held inside this element. An absent,
						// empty or unparsable value gives an empty list, never null, so size() is
						// safe here.
						List<AdInfo> subAds = parseAdInfos(dsps);
						if (subAds.size() == 0) {
							ad.adType = AdInfo.AdType.NOFILL.value;
						}
						ad.dspUrl = dspUrl;
						ad.isBdrf = isbdrf;
						ad.isGdtrf = isgdtrf;
						ad.shade = shade;
						ad.isKtff = isktff;
						ad.adma = adma;
						ad.scylc = scylc;
						ad.pkge = pkge;
						ad.maxc = maxc;
						ad.subAds = subAds;
						ad.jmpc = jmpc;
						ad.adIcon = adicon;
						ad.isHdrf = ishdrf;
						group.adInfo = ad;
						group.slotId = slotId;
						group.cat = adspace;
						// The group and its AdInfo share the same slotId and adspace, and this key
						// equals ad.slotKey.
						map.put(slotId + adspace, group);
					}
				}

				return map;
			}
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * 解析子广告列表，adType 按位置依次为 i + 2
	 * @param json String
	 * @return List AdInfo
	 */
	private static List<AdInfo> parseAdInfos(String json) {
		// Sub-ads are added as each element is parsed, and the catch sits outside the loop. A
		// failure on one element therefore returns the sub-ads built before it and drops that
		// element and the rest.
		List<AdInfo> list = new ArrayList<AdInfo>();
		list.clear();
	    
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONArray ji = new JSONArray(json);
				for (int i = 0; i < ji.length(); i++) {
					String keyStr = "";
					JSONObject v = ji.optJSONObject(i);
					String slotId = v.optString(AdJsonKeys.slotIdKey);
					String adspace = v.optString(AdJsonKeys.catKey);
					String coopId = v.optString(AdJsonKeys.coopIdKey);
					int time_out = v.optInt(AdJsonKeys.TIMEOUT);
					int coop_type = v.optInt(AdJsonKeys.COOP_TYPE);
					String coop_appId = v.optString(AdJsonKeys.coopAppIdKey);
					String coop_placementId = v.optString(AdJsonKeys.COOP_PLACEMENT_ID);
					// Sub-ads read only part of the parent's keys: slot name, round number, bid
					// fields, the nested dsps and several flags are not read, so those AdInfo
					// fields are left unset here.
					int type = v.has(AdJsonKeys.TYPE) ? v.optInt(AdJsonKeys.TYPE) : 0;
					int fail_times = v.has(AdJsonKeys.FAIL_TIMES) ? v.optInt(AdJsonKeys.FAIL_TIMES) : 0;
					int priority = v.has(AdJsonKeys.PRIORITY) ? v.optInt(AdJsonKeys.PRIORITY) : 1;
					String hdfu = v.has(AdJsonKeys.HDFU) ? v.optString(AdJsonKeys.HDFU) : "";
					int ishdrf = v.has(AdJsonKeys.HDRF) ? v.optInt(AdJsonKeys.HDRF) : 0;
					String dspUrl = v.has(AdJsonKeys.dspUrlKey) ? v.optString(AdJsonKeys.dspUrlKey) : "";
					int isbdrf = v.has(AdJsonKeys.BDRF) ? v.optInt(AdJsonKeys.BDRF) : 0;
					int isgdtrf = v.has(AdJsonKeys.GDTRF) ? v.optInt(AdJsonKeys.GDTRF) : 0;
					int shade = v.has(AdJsonKeys.SHADE) ? v.optInt(AdJsonKeys.SHADE) : 0;
					int isktff = v.has(AdJsonKeys.KTFF) ? v.optInt(AdJsonKeys.KTFF) : 0;

					// 按合作方类型选择前缀
					if (coop_type == 0) {
						keyStr = "qa_hads";
					} else if (coop_type == 1) {
						keyStr = "qa_bd";
					} else if (coop_type == 2) {
						keyStr = "qa_gdt";
					} else if (coop_type == 4) {
						keyStr = "qa_oppo";
					} else if (coop_type == 5) {
						keyStr = "qa_tt";
					} else if (coop_type == 6) {
						keyStr = "qa_ks";
					} else if (coop_type == 9) {
						keyStr = "qa_lx";
					}

					ArrayList<String> adsize = new ArrayList<String>();
					ArrayList<String> relmoni = new ArrayList<String>();
					ArrayList<String> backmoni = new ArrayList<String>();
					ArrayList<String> impmoni = new ArrayList<String>();
					ArrayList<String> clkmoni = new ArrayList<String>();
					ArrayList<String> floatmoni = new ArrayList<String>();

					JSONArray array1 = v.optJSONArray(AdJsonKeys.sizeKey);
					JSONArray array2 = v.optJSONArray(AdJsonKeys.relMonitorsKey);
					JSONArray array3 = v.optJSONArray(AdJsonKeys.bckMonitorsKey);
					JSONArray array4 = v.optJSONArray(AdJsonKeys.impMonitorsKey);
					JSONArray array5 = v.optJSONArray(AdJsonKeys.clkMonitorsKey);
					JSONArray array6 = null;
					if (v.has(AdJsonKeys.FLOAT_MONITOR)) {
						array6 = v.optJSONArray(AdJsonKeys.FLOAT_MONITOR);
					}
					boolean ismp = v.has(AdJsonKeys.MP) && (v.optInt(AdJsonKeys.MP) != 0);
					boolean iskp = v.has(AdJsonKeys.KP) && (v.optInt(AdJsonKeys.KP) != 0);

					if (array1 != null && array1.length() > 0) {
						for (int a = 0; a < array1.length(); a++) {
							adsize.add(array1.getString(a));
						}
					}

					if (array2 != null && array2.length() > 0) {
						for (int a = 0; a < array2.length(); a++) {
							relmoni.add(array2.getString(a));
						}
					}

					if (array3 != null && array3.length() > 0) {
						for (int a = 0; a < array3.length(); a++) {
							backmoni.add(array3.getString(a));
						}
					}

					if (array4 != null && array4.length() > 0) {
						for (int a = 0; a < array4.length(); a++) {
							impmoni.add(array4.getString(a));
						}
					}

					if (array5 != null && array5.length() > 0) {
						for (int a = 0; a < array5.length(); a++) {
							clkmoni.add(array5.getString(a));
						}
					}

					if (array6 != null && array6.length() > 0) {
						for (int a = 0; a < array6.length(); a++) {
							floatmoni.add(array6.getString(a));
						}
					}
					
					AdInfo adinfo = new AdInfo();
					adinfo.coopId = coopId;
					adinfo.platformSpace = keyStr + adspace;
					adinfo.adId = slotId;
					adinfo.dspType = keyStr;
					adinfo.appId = coop_appId;
					adinfo.slotKey = slotId + adspace;
					adinfo.adSizes = adsize;
					adinfo.requestUrls = relmoni;
					adinfo.loadUrls = backmoni;
					adinfo.exposureUrls = impmoni;
					adinfo.clickUrls = clkmoni;
					adinfo.floatMonitors = floatmoni;
					adinfo.codeId = coop_placementId;
					adinfo.priority = priority;
					adinfo.timeout = time_out;
					adinfo.type = type;
					adinfo.failTimes = fail_times;
					adinfo.hdfu = hdfu;
					adinfo.isHdrf = ishdrf;
					// For three sub-ads the values are 2, 3 and 4, so reordering the dsps array
					// changes which sub-ad gets which value.
					adinfo.adType = i + 2;
					adinfo.isMp = ismp;
					adinfo.isKp = iskp;
					adinfo.dspUrl = dspUrl;
					adinfo.isBdrf = isbdrf;
					adinfo.isGdtrf = isgdtrf;
					adinfo.shade = shade;
					adinfo.isKtff = isktff;

					list.add(adinfo);
				}
			}
		} catch (Exception e) {
		}

		// This list is never null, which parseSettings relies on when it calls size() directly.
		return list;
	}
}
