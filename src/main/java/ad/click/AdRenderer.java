/*
 * Contract for a view that takes a TrackingRecord, renders it and draws a logo, label and badge on
 * a Canvas. It reports the drawn label and badge bounds and whether an ad is ready to show.
 */
package ad.click;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import ad.bid.request.TrackingRecord;
import ad.click.CanvasDrawer;

public interface AdRenderer {

    View getView();

    boolean loadAd(TrackingRecord ad);

    boolean render();

    void drawLogo(Canvas canvas, float density);

    RectF drawLabel(Canvas canvas, String text,
                    int offsetWidth, int offsetHeight,
                    int textSize, int textAlpha, boolean shadow);

    RectF drawBadge(Canvas canvas, int type, String text,
                    int offsetWidth, int offsetHeight, int textSize);

    void setPainter(CanvasDrawer painter);

    /**
     * Whether the renderer holds an ad to show.
     */
    boolean canShow();
}
