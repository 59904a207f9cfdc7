/*
 * Turns name-value pairs into a URL query string: each name and value is encoded with UrlEncoder
 * and pairs are joined with "&". For example, [(a,1),(b,2)] gives "a=1&b=2", and an empty list
 * gives "".
 */
package com.baidu.video.adsdk.http;

import com.baidu.video.base.util.UrlEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class QueryStringBuilder {
	private static ArrayList<NameValuePair> queryParams = new ArrayList<NameValuePair>();
	
	public static String buildQuery(List<NameValuePair> params) {
		StringBuffer queryString = new StringBuffer();
		for(int i = 0; i < params.size(); i++) {
			queryString.append(UrlEncoder.encode(params.get(i).getName()));
			queryString.append("=");
			queryString.append(UrlEncoder.encode(params.get(i).getValue()));
			if(i < params.size() - 1) {
				queryString.append("&");
			}
		}
		return queryString.toString();
	}
}
