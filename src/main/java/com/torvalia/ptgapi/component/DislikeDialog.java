package com.torvalia.ptgapi.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.utils.ScreenUtils;

import java.util.List;

/**
 * 不喜欢原因弹窗：每个原因一行，点击后回调并关闭。
 */
public class DislikeDialog extends Dialog {
    private final List<PtgFilterWord> words;
    private OnDislikeItemClick onDislikeItemClick;

    public interface OnDislikeItemClick {
        void onItemClick(PtgFilterWord filterWord);
    }

    public DislikeDialog(Context context, List<PtgFilterWord> words) {
        super(context);
        this.words = words;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtils.dp2px(16);
        for (final PtgFilterWord word : words) {
            TextView item = new TextView(getContext());
            item.setText(word.getName());
            item.setTextColor(Color.BLACK);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                    dismiss();
                }
            });
            content.addView(item);
        }
        setContentView(content);
    }
}
