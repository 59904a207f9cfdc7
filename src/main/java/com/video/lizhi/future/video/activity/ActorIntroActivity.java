/*
 * Displays an actor's name, introduction and a combined place and birthday line from the string
 * extras ActorDetailActivity puts on the intent, with a close icon that finishes the activity.
 * Name and intro are set only when non-empty; otherwise the views keep whatever text the layout
 * gave them.
 */
package com.video.lizhi.future.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

public class ActorIntroActivity extends BaseActivity implements View.OnClickListener {
    private TextView actor_name;
    private TextView actor_intro, actor_nationality;
    private ImageView act_close;
    private String name, intro, place, birthday;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_intor_layout);
        init();
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout.
     */
    private void init() {
        actor_name = (TextView) findViewById(R.id.actor_name);
        actor_intro = (TextView) findViewById(R.id.actor_intro);
        act_close = (ImageView) findViewById(R.id.act_close);
        actor_nationality = (TextView) findViewById(R.id.actor_place);
        act_close.setOnClickListener(this);
        name = getIntent().getStringExtra("name");
        intro = getIntent().getStringExtra("intro");
        place = getIntent().getStringExtra("place");
        birthday = getIntent().getStringExtra("birthday");
        if (!TextUtils.isEmpty(name))
            actor_name.setText(name);
        if (!TextUtils.isEmpty(intro))
            actor_intro.setText(intro);
        String placeTxt;
        // With both values present they are joined by a dot: place "X" and birthday "Y" give
        // "X.Y". With only birthday "Y", the else branch gives just "Y".
        if (!TextUtils.isEmpty(place) && !TextUtils.isEmpty(birthday)){
            placeTxt = place+"."+birthday;
        }else {
            // One or both missing: plain concatenation, with a null part taken as an empty string.
            placeTxt = (place == null ? "" : place) + (birthday == null ? "" : birthday);
        }
        // Row is hidden only when both values are empty or missing.
        if (!TextUtils.isEmpty(placeTxt)){
            actor_nationality.setText(placeTxt);
            actor_nationality.setVisibility(View.VISIBLE);
        }else {
            actor_nationality.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only act_close is registered with this listener, so it is the only case.
        switch (v.getId()) {
            case R.id.act_close:
                finish();
                break;
        }
    }
}
