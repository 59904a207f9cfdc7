package app.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinnerDrawableTest {

    @Test
    public void turnsInThirtyDegreeStepsUntilStopped() {
        SpinnerDrawable spinner = new SpinnerDrawable();
        spinner.start();
        assertTrue(spinner.isRunning());

        ShadowLooper.idleMainLooper(470, TimeUnit.MILLISECONDS);
        assertTrue(spinner.rotationAngle > 0);
        assertEquals(0, spinner.rotationAngle % 30);

        spinner.stop();
        assertFalse(spinner.isRunning());
        int stoppedAt = spinner.rotationAngle;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(stoppedAt, spinner.rotationAngle);
    }

    @Test
    public void drawsTwelveTicksAroundTheCentre() {
        SpinnerDrawable spinner = new SpinnerDrawable();
        spinner.setColor(Color.RED);
        spinner.setBounds(0, 0, 44, 44);
        Bitmap bitmap = Bitmap.createBitmap(44, 44, Bitmap.Config.ARGB_8888);
        spinner.draw(new Canvas(bitmap));

        // a tick sits on each of the four axes, the centre stays empty
        assertEquals(Color.RED, bitmap.getPixel(40, 22) | 0xFF000000);
        assertEquals(Color.RED, bitmap.getPixel(22, 40) | 0xFF000000);
        assertEquals(Color.RED, bitmap.getPixel(3, 22) | 0xFF000000);
        assertEquals(Color.RED, bitmap.getPixel(22, 3) | 0xFF000000);
        assertEquals(0, Color.alpha(bitmap.getPixel(22, 22)));
    }
}
