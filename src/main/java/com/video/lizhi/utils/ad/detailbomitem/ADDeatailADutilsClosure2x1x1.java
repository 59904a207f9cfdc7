package com.video.lizhi.utils.ad.detailbomitem;

import com.aldano.library.base.event.EventManager;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DisplayUtils;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Video listener for the GDT native ad created by ADDeatailADutilsClosure2x1. It reaches the
 * shared state through parent.parent.
 */
class ADDeatailADutilsClosure2x1x1 implements NativeADMediaListener {
	final ADDeatailADutilsClosure2x1 parent;

	ADDeatailADutilsClosure2x1x1(ADDeatailADutilsClosure2x1 parent)
	{
		this.parent = parent;
	}

	  @Override
	  public void onVideoInit() {
	  }

	  @Override
	  public void onVideoLoading() {
	    LogUtil.printObjects("onVideoLoading: ");
	  }

	  @Override
	  public void onVideoReady() {
	    LogUtil.printObjects("onVideoReady");
	  }

	  @Override
	  public void onVideoLoaded(int duration) {
	    LogUtil.printObjects("onVideoLoaded: ");
	  }

	  @Override
	  public void onVideoStart() {
	    LogUtil.printObjects("onVideoStart");
	  }

	  @Override
	  public void onVideoStop() {
	    LogUtil.printObjects("onVideoStop");
	  }

	  @Override
	  public void onVideoPause() {
	    LogUtil.printObjects("onVideoPause: ==" + DisplayUtils.getTopActivityName(this.parent.parent.mContext));
	    // Keep the video playing unless the ad or launcher screen is in front
	    if ((!DisplayUtils.getTopActivityName(this.parent.parent.mContext).contains("PortraitADActivity")) && (!DisplayUtils.getTopActivityName(parent.parent.mContext).contains("launcher"))) {
	      // The ad data may not have been set yet, so it is checked for null before resuming.
	      if (parent.nativeUnifiedADData != null) {
	    	  parent.nativeUnifiedADData.resume();
	      }
	    } else {
	      EventManager.getInstance().sendEvent(2358, 0, 0, null);
	    }
	  }

	  @Override
	  public void onVideoResume() {
	    LogUtil.printObjects("onVideoResume: ");
	  }

	  @Override
	  public void onVideoCompleted() {
	    LogUtil.printObjects("onVideoCompleted: ");
	  }

	  @Override
	  public void onVideoError(AdError error) {
		  // A video error counts as a load failure, so the fallback chain moves on to the next
		  // entry in adlists.
		  this.parent.parent.adCallHelper.showError(error.getErrorCode() + "", error.getErrorMsg(), parent.parent.mNewAdSubstituteAll, parent.parent.adlists);
	    LogUtil.printObjects("onVideoError: ");
	  }

	  @Override
	  public void onVideoClicked() {
	    LogUtil.printObjects("onVideoClicked");
	  }
	}
