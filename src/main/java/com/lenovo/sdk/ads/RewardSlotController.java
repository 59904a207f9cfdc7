/*
 * Loads a rewarded-video slot by asking an AdLoader for candidate ads and trying them one at a
 * time with RewardAdController until one reports loaded. A 20-second main-thread timeout and
 * running out of candidates both end the attempt by sending a type 41 event to the listener. The
 * idle flag is false only while a load is in progress, and startLoad and most event handling check
 * it first. Events from the current controller are translated into other type codes for the
 * sub-listener set through addSubListener. showRewardVideo needs idle to be true and a controller
 * to be present.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardSlotController extends AdLoaderBase implements AdListener2,AdLoadListener{
	
	/**
	 * Runs on the main looper and holds its parent only through a WeakReference, so a pending
	 * timeout message does not keep the controller strongly reachable.
	 */
	private static class TimeoutHandler extends Handler{
		
		WeakReference<RewardSlotController> parentRef;
		
		public TimeoutHandler(RewardSlotController parent){
			super(Looper.getMainLooper());
			parentRef=new WeakReference<RewardSlotController>(parent);
		}
		
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(parentRef==null)
				return;
			RewardSlotController parent=parentRef.get();
			if(parent==null)
				return;
			
			switch(msg.what){
			
				// On timeout it marks the slot idle, closes and drops the current controller, and
				// reports type 41 with the last ad error, or with a 3002 error if none was
				// recorded. Execution then falls through to default, which does nothing.
				case 1301:{
					parent.idle=true;				
					if(parent.adController!=null){
						parent.adController.close();
						parent.adController=null;
					}
					
					if(parent.listener!=null){
						parent.listener.setCallback(new AdEvent().setType(41)
						.setError((parent.lastError!=null)?parent.lastError:new SdkError(3002,"请求超时!")));
					}
				}
				default:
			}
		}
	}
	
	TimeoutHandler timeoutHandler;
	
	Activity activity;
	
	SdkError lastError;
	
	AdController adController;
	
	AdCallback jsCallback;
	
	AdListener2 callback;
	
	AdListener2 listener;
	
	AdListener2 downloadConfirmListener;
	
	/**
	 * Candidates are kept in the order loaded() received them, and loadNext always takes the front
	 * one.
	 */
	List<AdItem> pendingAds=new ArrayList<AdItem>();
	
	/**
	 * Set to false by startLoad. It returns to true on success, timeout, onError or an exhausted
	 * queue.
	 */
	boolean idle=true;
	
	String posId;
	
	AdLoader adLoader;
	
	int adType=0;
	
	public RewardSlotController(Activity activity,String posId,AdListener2 listener){
		this.activity=activity;
		this.listener=listener;
		this.posId=posId;
		timeoutHandler=new TimeoutHandler(this);
	}

	public void onClosed(){
		
	}

	@Override
	public void addSubListener(AdListener2 callback){
		this.callback=callback;
	}
	
	/**
	 * While a load is in progress, the given callback immediately gets a JSON reply with ret 1 and
	 * a message, and the callback is not stored. Otherwise it is stored and, if a controller
	 * exists, passed on to fetch download info.
	 */
	public void setJsCallback(AdCallback callback){
		if(!idle){
			JSONObject jsonObject=new JSONObject();
			try{
				jsonObject.put("ret", 1);
				jsonObject.put("message","请在onAdLoaded回调之后获取应用数据！");
			}catch(JSONException ex){}
			if(callback!=null)
				callback.dlcb(jsonObject.toString());
		}else{
			jsCallback=callback;
			if(adController!=null){
				adController.fetchDownloadInfo(callback);
			}
		}	
	}
	
	// maps events of the current ad controller to the events reported to the callback
	@Override
	public void setCallback(AdEvent event){
		if(event==null)
			return;
			
		switch(event.type){
			
			// Type 73 means the current candidate failed. Its error is remembered, it is
			// destroyed, and the next candidate is tried. Once idle, the event is ignored.
			case 73:{
				if(idle)
					return;
				lastError=event.error;
				if(adController!=null)
					adController.destroy();
				loadNext();
			}break;
			
			// Type 70 means loaded. It stops the timeout, gives the controller the main listener
			// for later actions, and sends type 40 to the sub-listener.
			case 70:{
				
				if(idle)
					return;
				idle=true;
				if(timeoutHandler!=null)
					timeoutHandler.removeMessages(1301);
				
				if(adController!=null)
					adController.setSubActionListener(listener);
					
				if(callback==null)
					return;	
				callback.setCallback(new AdEvent().setType(40));
			}break;
			
			// The remaining cases map 74→44, 75→45, 76→49, 77→47, 79→48, 84→43 and 89→42. They are
			// dropped when no sub-listener is set, and unknown types are ignored.
			case 74:{
				if(callback==null)
					return;
				callback.setCallback(new AdEvent().setType(44));
			}break;
			
			case 75:{
				if(callback==null)
					return;
				callback.setCallback(new AdEvent().setType(45));
			}break;
			
			case 76:{
				if(callback==null)
					return;
				callback.setCallback(new AdEvent().setType(49));
			}break;
			
			case 77:{
				if(callback==null)
					return;
				callback.setCallback(new AdEvent().setType(47));
			}break;
			
			case 79:{
				if(callback==null)
					return;
				callback.setCallback(new AdEvent().setType(48));
			}break;
			
			case 84:{
				if(callback==null)
					return;
				callback.setCallback(new AdEvent().setType(43));
			}break;
			
			case 89:{
				if(callback==null)
					return;
				callback.setCallback(new AdEvent().setType(42));
			}break;
		}
	}
	
	@Override
	public void onError(SdkError error){
		idle=true;
		if(timeoutHandler!=null)
			timeoutHandler.removeMessages(1301);
		if(listener!=null){
			listener.setCallback(new AdEvent().setType(41)
			.setError((error!=null)?error:new SdkError()));
		}
	}
	
	/**
	 * Does nothing while a load is in progress. Removing the pending timeout before posting a new
	 * one keeps only one 20-second timer active. The AdLoader is created once with "3", posId and
	 * 1 and is reused, while the ad type is reapplied on every call.
	 */
	public void startLoad(){
		
		if(!idle)
			return;
		
		callback=null;
		adController=null;
		
		if(timeoutHandler!=null)	
			timeoutHandler.removeMessages(1301);
		if(timeoutHandler!=null)
			timeoutHandler.sendEmptyMessageDelayed(1301,20*1000);
		
		idle=false;
		lastError=null;
		pendingAds.clear();
		
		if(adLoader==null)
			adLoader=new AdLoader(activity,"3",posId,1,this);
		adLoader.setAdType(adType);
		adLoader.load();
		StatisticsManager.getInstance().report(activity, posId, "0");
		StatisticsManager.getInstance().report(activity, posId, "1");
	}
	
	/**
	 * Does nothing once the attempt has ended, for example after a timeout. With an empty queue it
	 * records the failure through onLoadFailed, stops the timer and reports type 41 with the last
	 * error or a default one.
	 */
	private void loadNext(){

		if(idle)
			return;
		
		if(pendingAds.size() >0){
			
			AdItem item=pendingAds.remove(0);
			
			adController=new RewardAdController(activity,item);
			if(adController!=null){
				adController.setActionListener(this);
				adController.setDownloadConfirmListener(downloadConfirmListener);
				adController.loadAd();				
			}
		}else{
			idle=true;
			adController=null;
			onLoadFailed(activity,posId);
			if(timeoutHandler!=null)
				timeoutHandler.removeMessages(1301);
			if(listener!=null){
				listener.setCallback(new AdEvent().setType(41)
				.setError((lastError!=null)?lastError:new SdkError()));
			}
		}
	}

	public void setDownloadConfirmListener(AdListener2 listener) {
		downloadConfirmListener=listener;
	}

	/**
	 * Shows only when idle and a controller exist; otherwise it only logs a message.
	 */
	public void showRewardVideo(){
		if(idle&&adController!=null){
			if(adController!=null){
				adController.show();
			}
		}else{
			Logger2.info("激励视频展示失败----> 请等待广告加载成功 !");
		}
	}

	
	@Override
	public void loaded(List<AdItem> adList) {
		pendingAds.addAll(adList);	
		loadNext();
	}	
}
