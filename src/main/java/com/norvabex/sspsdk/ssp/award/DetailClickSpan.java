/*
 * A clickable text span that shows the owning RewardVideoView's detail dialog when tapped, if one
 * is set, and draws its text white without an underline.
 */
package com.norvabex.sspsdk.ssp.award;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

final class DetailClickSpan extends ClickableSpan {
    final RewardVideoView outer;

    DetailClickSpan(RewardVideoView view) {
        super();
        outer = view;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (outer.detailDialog != null) {
            outer.detailDialog.show();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.WHITE);
    }

}
