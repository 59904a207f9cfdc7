/*
 * An image view that shows a level badge picked from a drawable name. The choice depends on type
 * alone, and any unknown type hides the view.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomGradeNumView extends AppCompatImageView {
    public CustomGradeNumView(Context context) {
        super(context);
    }

    public CustomGradeNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Type 1 shows the anchor badge, types 0 and 2 show the regular badge, and any other type sets
     * the view to GONE.
     */
    public void setLevel(int level,int type) {
        if (type==1){
            setVisibility(VISIBLE);
            setImageResource(this.getResources().getIdentifier("ic_anchor_level_100", "drawable", getContext().getPackageName()));
        }else if (type==0||type==2){
            setVisibility(VISIBLE);
            setImageResource(this.getResources().getIdentifier("ic_level_100", "drawable", getContext().getPackageName()));
        }else {
            setVisibility(GONE);
        }

    }
}
