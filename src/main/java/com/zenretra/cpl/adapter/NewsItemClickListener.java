/*
 * Click handler for one news row that opens the web view screen, passing the row's news id,
 * channel id and link as intent extras.
 */
package com.zenretra.cpl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenretra.cpl.ui.MainWebViewActivity;

final class NewsItemClickListener implements android.view.View.OnClickListener {

    final NewsListAdapter adapter;
    final String newsId;
    final String channelId;
    final String link;

    NewsItemClickListener(NewsListAdapter newslistadapter, String t, String t1,
            String t2) {
        adapter = newslistadapter;
        newsId = t;
        channelId = t1;
        link = t2;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context is cast to Activity to start the screen for a result with request
        // code 1023. The adapter must therefore be built with an Activity context.
        Intent nfintent = new Intent(adapter.context,
                MainWebViewActivity.class);
        nfintent.putExtra("newsId", newsId);
        nfintent.putExtra("channelId", channelId);
        nfintent.putExtra("link", link);

        ((Activity) adapter.context).startActivityForResult(nfintent, 1023);
    }
}
