/*
 * Callback that draws onto a given Android Canvas.
 */
package ad.click;

import android.graphics.Canvas;

public interface CanvasDrawer {
    void draw(Canvas canvas);
}
