/*
 * Player model that also carries the TV play-link item attached to the current video.
 */
package com.video.lizhi.utils.views.tencentview;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;

public class MySuperPlayerModel extends SuperPlayerModel {
	public TVPlayLinkItemBean mTVPlayLinkItemBean;
}
