/*
 * Binds a mixed list of news items and ad views to a RecyclerView. getItemViewType maps each entry
 * to one of five layouts. A JSONObject with a title becomes a news row, picked by its "type"
 * field. Anything else, including a JSONObject without a title or a View, becomes an ad row.
 * onCreateViewHolder inflates the layout for that type, and NewsViewHolder looks up its widgets.
 * onBindViewHolder then fills them, gives each news row a NewsItemClickListener and loads images
 * through the shared ImageLoader.
 */
package com.zenretra.cpl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenretra.R;
import com.zenretra.core.parser.CountFormatter;
import com.zenretra.lib.imageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsListAdapter extends RecyclerView.Adapter {

    /**
     * Passed to each NewsItemClickListener, which casts it to Activity.
     */
    Context context;
    /**
     * Entries are JSONObject news items or View ad views. A null list counts as empty.
     */
    public List<Object> items;

    public NewsListAdapter(Context t, List<Object> rs) {
        context = t;
        items = rs;
    }

    @Override
	public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

	@Override
	public final int getItemViewType(int position) {
		// These cases give view type 1, the ad row: an entry that is not a JSONObject, a
		// JSONObject with no "title", or any exception, such as a non-string title failing the
		// cast.
		try {
			if (items.get(position) instanceof JSONObject) {
				String title = (String) ((JSONObject) items.get(position))
						.opt("title");
				if (title == null) {
					return 1;
				}
			} else {
				return 1;
			}
		} catch (Exception e) {
			return 1;
		}

		try {
			// optInt returns 0 when "type" is missing, so a titled item without a type becomes a
			// text-only row (2). Unknown type values also fall through to 2. Example: type 3 gives
			// view type 4, the big-image layout.
			int type = ((JSONObject) items.get(position)).optInt("type");
			if (type == 0) {
				return 2;// 文字条目
			} else if (type == 1) {
				return 0;// 文字图片条目
			} else if (type == 2) {
				return 3;// 三图条目
			} else if (type == 3) {
				return 4;// 大图条目
			}
		} catch (Exception e) {
		}
		return 2;

	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

		
        NewsViewHolder holder = (NewsViewHolder) viewHolder;

        try {

        	int viewType = getItemViewType(i);
        	
        	
			// Every news type reads title, id, channelId and link with get(). A missing
			// key throws, and the catch below leaves the row partly bound.
			if (viewType == 0 || viewType == 2 || viewType == 4
					|| viewType == 3) {
				String title = (String) ((JSONObject) items.get(i))
						.get("title");
				if (TextUtils.isEmpty(title)) {
					title = "";
				}
				holder.titleView.setText(title);

				String id = (String) ((JSONObject) items.get(i)).get("id");
				String channelId = (String) ((JSONObject) items.get(i))
						.get("channelId");
				String nextUrl = (String) ((JSONObject) items.get(i))
						.get("link");
				String source = (String) ((JSONObject) items.get(i))
						.opt("source");
				// optInt gives 0 for a missing count. The number goes to CountFormatter as a
				// string and is shown after a fixed label.
				int readCount = ((JSONObject) items.get(i)).optInt("readCount");

				holder.readCountView.setText("阅读量："
						+ CountFormatter.format("" + readCount));
				// The source text is always set, to "" when absent, so a recycled holder does not
				// keep an earlier row's source.
				if (!TextUtils.isEmpty(source)) {
					holder.sourceView.setText(source);
				} else {
					holder.sourceView.setText("");
				}

				// Each bind replaces the previous listener, so a tap always uses this position's
				// id, channel and link.
				holder.container.setOnClickListener(new NewsItemClickListener(
						this, id, channelId, nextUrl));

				JSONArray imageurls = (JSONArray) ((JSONObject) items.get(i))
						.optJSONArray("imageurls");
				// When the image array is missing or empty, the image views keep whatever the
				// recycled holder showed before.
				if (imageurls != null && imageurls.length() > 0) {
					ImageLoader imageLoader = ImageLoader.getInstance();
					// Big-image (4) and text-with-image (0) rows use only the first entry's "url".
					if (viewType == 4 || viewType == 0) {
						JSONObject image = (JSONObject) imageurls.get(0);
						String imageUrl = image.optString("url");
						if (imageUrl != null) {
							imageLoader.displayImage(imageUrl, holder.imageView);
						}
					} else if (viewType == 3) {
						// Three-image rows take up to three urls. A missing position passes null
						// to displayImage for that slot.
						String imageUrl1 = ((JSONObject) imageurls.get(0))
								.optString("url");
						String imageUrl2 = imageurls.length() > 1 ? ((JSONObject) imageurls.get(1))
								.optString("url") : null;
						String imageUrl3 = imageurls.length() > 2 ? ((JSONObject) imageurls.get(2))
								.optString("url") : null;
						imageLoader.displayImage(imageUrl1, holder.imageOne);
						imageLoader.displayImage(imageUrl2, holder.imageTwo);
						imageLoader.displayImage(imageUrl3, holder.imageThree);

					}

				}

			} else {
				// Ad rows: a JSONObject placeholder empties the container, while a View entry is
				// the ad itself and is placed into it.
				if (items.get(i) instanceof JSONObject) {
					if (holder.adContainer.getChildCount() > 0) {
						holder.adContainer.removeAllViews();
					}
				} else if (items.get(i) instanceof View) {
					View expressAdView = (View) items.get(i);
					// If this exact ad view is already the container's first child, the row is
					// already bound and nothing changes.
					if (holder.adContainer.getChildCount() > 0
							&& holder.adContainer.getChildAt(0) == expressAdView) {
						return;
					}

					if (holder.adContainer.getChildCount() > 0) {
						holder.adContainer.removeAllViews();
					}

					// A view can have only one parent, so the ad is first detached from its
					// current parent, such as another recycled holder's container.
					if (expressAdView != null
							&& expressAdView.getParent() != null) {
						((ViewGroup) expressAdView.getParent())
								.removeView(expressAdView);
					}

					holder.adContainer.addView(expressAdView);

					if (holder.adContainer.getVisibility() != View.VISIBLE) {
						holder.adContainer.setVisibility(View.VISIBLE);
					}
				}
			}

        } catch (Exception e) {
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {

        // layoutId stays 0 only for a view type outside 0 to 4, which getItemViewType never
        // returns.
        int layoutId = 0;
		if (viewtype == 2) {
        	//纯文本
			layoutId = R.layout.qa_cpl_item_data_noimg;
		} else if (viewtype == 0) {
        	//文字和图片
			layoutId = R.layout.qa_cpl_item_data;
        } else if (viewtype == 1) {
        	//广告条目
        	layoutId = R.layout.qa_cpl_item_express_ad;
        } else if (viewtype == 4) {
        	
        	//大图条目
        	layoutId = R.layout.qa_cpl_item_data_big_img;
		} else if (viewtype == 3) {
        	
        	//三张图片条目
			layoutId = R.layout.qa_cpl_item_data_three_img;
		}
        
        
        // Inflated with a null parent, so layout params on the XML root are not resolved against
        // the RecyclerView.
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, null);
        NewsViewHolder holder = new NewsViewHolder(contactView);

        return holder;
    }

    /**
     * findViewById returns null for ids the inflated layout lacks, so which fields are set depends
     * on the layout of the view type.
     */
    public final class NewsViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView titleView;
        public TextView sourceView;
        public TextView readCountView;
        public ImageView imageView;

        public ViewGroup adContainer;
        
        public ImageView imageOne, imageTwo, imageThree;

        public NewsViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView
                    .findViewById(R.id.news_item_ll);
            titleView = (TextView) itemView
                    .findViewById(R.id.cpl_title_tv);
            sourceView = (TextView) itemView
                    .findViewById(R.id.cpl_source_tv);
            readCountView = (TextView) itemView
                    .findViewById(R.id.read_count_tv);
            imageView = (ImageView) itemView
                    .findViewById(R.id.cpl_img_iv);
            adContainer = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
            
            imageOne = (ImageView) itemView.findViewById(R.id.cpl_img_one_iv);
            imageTwo = (ImageView) itemView.findViewById(R.id.cpl_img_two_iv);
            imageThree = (ImageView) itemView.findViewById(R.id.cpl_img_three_iv);

        }
    }
}
