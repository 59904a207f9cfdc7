/*
 * Handles a tap on a MovieListAdapter row, reading and writing that adapter's shared fields. For
 * view type 2 it opens Page2Activity with a short window of neighbouring ShortMovie items, the
 * tapped item's index within that window, the adapter's type id and its current page. For any
 * other type it checks the network and logs a click event. It then stops the current playback,
 * marks this position as both playing and selected, and requests a play URL. PlayUrlCallback
 * receives that response together with this listener and either starts playback or clears the
 * index.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Intent;
import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils;
import com.video.lizhi.future.video.activity.Page2Activity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.ShortMovieBean;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

class MovieItemClickListener implements View.OnClickListener {


    final MovieListAdapter adapter;
    final int position;
    final ShortMovieBean.ShortMovie movie;
    final MovieListAdapter.CategoryViewHolder holder;

    MovieItemClickListener(MovieListAdapter adapter, int position, ShortMovieBean.ShortMovie movie, MovieListAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.movie = movie;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int type = adapter.getItemViewType(position);

        if (type == 2) {
            Intent intent = new Intent(adapter.context, Page2Activity.class);
            // For the first item, sends it plus up to the next four at index 0. Positions 1 to 4
            // are read only where the list holds them.
            if (position == 0) {
                ArrayList<ShortMovieBean.ShortMovie> list = new ArrayList<>();
                list.add(movie);
                intent.putExtra("position", 0);
                for (int i = position + 1; i <= position + 4 && i < adapter.getDataList().size(); i++) {
                    list.add(adapter.getDataList().get(i));
                }
                intent.putExtra("data", list);
            } else {
                // The window starts one item back, so the tapped movie is always at index 1. With
                // 10 items, position 5 passes 5 < 8 and sends items 4 to 7, while position 8 fails
                // the check and sends only 7 and 8. Both following items are added or neither is.
                ArrayList<ShortMovieBean.ShortMovie> list = new ArrayList<>();
                list.add(adapter.getDataList().get(position - 1));
                list.add(movie);
                intent.putExtra("position", 1);
                if (position < adapter.getDataList().size() - 2) {
                    list.add(adapter.getDataList().get(position + 1));
                    list.add(adapter.getDataList().get(position + 2));
                }
                intent.putExtra("data", list);
            }
            intent.putExtra("type", adapter.typeId);
            intent.putExtra("pager", adapter.currentPage);
            adapter.context.startActivity(intent);
        } else {
            if (!(NetworkUtils.isNetworkAvailable(adapter.context))) {
                ToastUtil.showBottomToast("网络异常");
                return;
            }

            // Each event value is prefixed with the column name, and the last one also carries the
            // movie id.
            HashMap<String, String> map = new HashMap<>();
            map.put("type", adapter.columnName + "");
            map.put("typetitle", adapter.columnName + "_" + movie.getNews_title());
            map.put("info", adapter.columnName + "_" + movie.getNews_title() + "_" + movie.getNews_id());
            //友盟打点
            UMUpLog.upLog(adapter.context, "click_shua_movie", map);

            // The pending 10001 message is dropped before the holder switches to its loading
            // state: play controls hidden, progress shown.
            adapter.handler.removeMessages(10001);
            holder.playerBtn.setVisibility(View.GONE);
            holder.playerImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);


            // A playing video is detached from its listener and then stopped before a new one
            // starts.
            if (adapter.player.isPlaying()) {
                LogUtil.logWithTag("MovieListFragment", "暂停22222222222222");
                adapter.player.setVodListener(null);
                adapter.player.stopPlay(false);
            }
            // Redraws the row that was playing so its holder is rebound. A value of -1 means no
            // row is playing.
            if (adapter.playIndex != -1) {
                LogUtil.e("playIndex=" + adapter.playIndex);
                adapter.notifyItemChanged(adapter.playIndex);
            }

            adapter.playIndex = position;
            adapter.selectedIndex = position;

            // Event 2400 carries the tapped position as its third argument.
            EventBus.getInstance().post(2400, 0, position, null);
            // playUrl stays null until the callback hands a new address to startPlay.
            adapter.playUrl = null;
            API_TV.ins().getPlayurl(adapter.apiTag, movie.getId(), new PlayUrlCallback(this));
        }


    }
}
