/*
 * Caches compiled regular expressions under the MD5 of their rule text and matches them against
 * strings. parseRule compiles a batch ahead of time on a five-thread pool, while matchKeyword
 * compiles on first use. match runs matchKeyword over each string of a keyed map and records the
 * first hit on the given AdInfo.
 */
package com.torvalia.adsdk.lib.security;

import android.util.Pair;

import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularPools {

	/**
	 * Equal rule strings share one Pattern, and the concurrent map lets background parsing and
	 * matching threads touch it together.
	 */
	private static final Map<String, Pattern> pool = new ConcurrentHashMap<String, Pattern>();
	private RegularPools() {

	}

	private static final Executor parseExecutor = Executors.newFixedThreadPool(5);

	/**
	 * 返回值第一个参数表示命中的是那个key, 第二个参数表示该key下的值，外层使用时需要处理
	 * @param handler
	 * @param rule
	 * @return
	 */
	public static Pair<String, List<String>> match(Map<String, List<String>> handler, String rule, AdInfo adInfo, int type) {
		if(null == handler) {
			return null;
		}else {
			for (Map.Entry<String, List<String>> item : handler.entrySet()) {
				String key = item.getKey();
				List<String> value = item.getValue();
				if (value != null) {
					for (String content : value) {
						// matchKeyword returns "" on any miss or error, so an empty first capture
						// group also counts as a miss here.
						String matchString = matchKeyword(content, rule);
						if(matchString != null && matchString.length() > 0) {
							if(null != adInfo) {
								// 2: black list, 1: white list
								if(2 == type) {
									adInfo.blockTarget = key;
									adInfo.blockKeyword = matchString;
								}else if(1 == type) {
									adInfo.whiteKeyword = matchString;
								}
							}
							// Only the first hit counts, so the map's iteration order decides
							// which key wins.
							return new Pair<String, List<String>>(key, value);
						}
					}
				}
			}
		}
		return null;
	}

	public static String matchKeyword(String text, String rule) {
		if (null == rule || rule.isEmpty() || null == text || text.isEmpty()) {
			return "";
		}
		try {
			String key = CommonUtil.md5(rule);
			Pattern pattern = pool.get(key);
			if (null == pattern) {
				long time = System.currentTimeMillis();
				pattern = parseRuleInternal(rule);
				// parseRuleInternal returns null when the key is already pooled, for example after
				// another thread compiled it, so the pool is read again.
				if (null == pattern) pattern = pool.get(key);
				Logger.e("miss Pattern, cost parse rule time: " + (System.currentTimeMillis() - time));
			}
			if (null != pattern) {
				Matcher matcher = pattern.matcher(text);
				if (null != matcher) {
					// Requires the rule to contain a capturing group; otherwise group(1) throws
					// and the catch below yields "".
					if (matcher.find())
						return matcher.group(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		return "";
	}

	public static void parseRule(final Collection<String> rules) {
		if (null == rules || rules.isEmpty()) {
			return;
		}

		parseExecutor.execute(new Runnable() {
			public void run() {
				try {
					parseRuleInternal(rules);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void parseRuleInternal(Collection<String> rules) {
		for (String rule : rules) {
			parseRuleInternal(rule);
		}
	}

	private static Pattern parseRuleInternal(String rule) {
		Pattern pattern = null;
		try {
			String key = CommonUtil.md5(rule);
			// Already pooled rules are skipped, so repeated parseRule calls do not recompile them.
			if (!pool.containsKey(key)) {
				pattern = Pattern.compile(rule);
				if (null != pattern) {
					pool.put(key, pattern);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pattern;
	}
}
