/*
 * Contract for an ad's click, tracking, image loading, view creation and loading. Callers register
 * state and click listeners, report events by number and create an AdRenderer to display a
 * TrackingRecord.
 */
package ad.click;

import android.content.Context;
import android.view.View;

import ad.bid.request.AdRequest;
import ad.bid.request.TrackingRecord;
import ad.cache.TrackRecord;
import ad.click.AdCallback;
import ad.click.AdClickStateListener;
import ad.click.AdStateListener;

public interface AdController {

    void onAdClicked(TrackingRecord ad);

    void loadImage(View target, String url);

    void setStateListener(AdStateListener listener);

    void setClickListener(AdClickStateListener listener);

    void reportAdClick(TrackingRecord ad);

    void reportAdEvent(TrackingRecord ad, int event);

    AdRenderer createAdView(Context context, int height, int width);

    void bindAd(AdRequest ad, TrackRecord loader, AdCallback callback);
}
