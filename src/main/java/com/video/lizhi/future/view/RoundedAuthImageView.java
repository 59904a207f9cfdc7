/*
 * Wraps a rounded avatar with an overlaid badge, inflated from cell_round_icon by each
 * constructor. setAuthBadge and setAuthBadgeSmall choose the badge from a cert type and level
 * using the same rules and differ only in drawable size. getIv_avatar hides the badge as a side
 * effect of returning the avatar, so the order of calls matters.
 */
package com.video.lizhi.future.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.R;

public class RoundedAuthImageView extends RelativeLayout {

    private RoundedImageView avatarView;
    private ImageView authBadge;
    private int authType = 0;
    private int authLevel = 0;

    /**
     * Every constructor calls this, so avatarView and authBadge are set before any setter can run.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.cell_round_icon, null);
        addView(view);
        avatarView = view.findViewById(R.id.iv_avatar);
        authBadge = view.findViewById(R.id.iv_auth);
    }

    public RoundedAuthImageView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * If both values are 0, the badge is hidden. certType 1 shows qiyerenzheng at any level;
     * otherwise level 1 shows gerenrenzheng. Other combinations, such as certType 2 with level 0,
     * make the badge visible without setting a background, so it keeps the last one set.
     */
    public void setAuthBadge(int certType, int authLevel) {
        if (certType == 0 && authLevel == 0) {
            authBadge.setVisibility(View.GONE);
        } else {
            authBadge.setVisibility(View.VISIBLE);
            if (certType == 1) {
                authBadge.setBackgroundResource(R.drawable.ic_qiyerenzheng);
            } else {
                if (authLevel == 1) {
                    authBadge.setBackgroundResource(R.drawable.ic_gerenrenzheng);
                }
            }
        }
    }

    /**
     * Same rules as setAuthBadge, using the _small drawables.
     */
    public void setAuthBadgeSmall(int certType, int authLevel) {
        if (certType == 0 && authLevel == 0) {
            authBadge.setVisibility(View.GONE);
        } else {
            authBadge.setVisibility(View.VISIBLE);
            if (certType == 1) {
                authBadge.setBackgroundResource(R.drawable.ic_qiyerenzheng_small);
            } else {
                if (authLevel == 1) {
                    authBadge.setBackgroundResource(R.drawable.ic_gerenrenzheng_small);
                }
            }
        }
    }

    /**
     * Calling this hides the badge. Call setAuthBadge or setAuthBadgeSmall after fetching the
     * avatar, or the badge stays hidden.
     */
    public RoundedImageView getIv_avatar() {
        authBadge.setVisibility(View.GONE);
        return avatarView;
    }

    public RoundedAuthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoundedAuthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
