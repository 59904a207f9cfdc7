/*
 * Handles video events for a GDT native ad in the detail slot. Most events are only logged. A
 * pause is undone unless the top Activity's name contains PortraitADActivity or launcher, and a
 * video error is passed to the ad chain.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Video listener for the GDT native ad bound by the sound click handler DetailAdSoundClickListener. It
 * reaches the shared state through parent.adListener.
 */
class DetailAdSoundMediaListener implements NativeADMediaListener {
	/**
	 * Owning click listener: its adListener supplies the context and chain state, and its
	 * nativeUnifiedADData is the ad to resume.
	 */
	final DetailAdSoundClickListener parent;

	DetailAdSoundMediaListener(DetailAdSoundClickListener parent)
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
	    LogUtil.printObjects("onVideoPause: ==" + ActivityUtil.getTopActivityName(this.parent.adListener.context));
	    // Keep the video playing unless the ad or launcher screen is in front
	    if ((!ActivityUtil.getTopActivityName(this.parent.adListener.context).contains("PortraitADActivity")) && (!ActivityUtil.getTopActivityName(parent.adListener.context).contains("launcher"))) {
	      // If no ad data is set on the parent, the pause is left in place.
	      if (parent.nativeUnifiedADData != null) {
	    	  parent.nativeUnifiedADData.resume();
	      }
	    } else {
	      // In this case the pause stands and event 2358 is posted with zero arguments and a null
	      // object.
	      EventBus.getInstance().post(2358, 0, 0, null);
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
		  // Passes the SDK error code and message to showError with the entry and remaining list,
		  // so the chain can fall back to the next entry.
		  this.parent.adListener.adCallHelper.showError(error.getErrorCode() + "", error.getErrorMsg(), parent.adListener.newAdSubstituteAll, parent.adListener.adLists);
	    LogUtil.printObjects("onVideoError: ");
	  }

	  @Override
	  public void onVideoClicked() {
	    LogUtil.printObjects("onVideoClicked");
	  }
	}
