/*
 * Lists the actors related to one searched actor as rows showing a name and an avatar. Every value
 * comes from the ActorInfoBean given to the constructor: the row count and each row's content
 * follow that bean's relevant-actor list, indexed by position. Tapping a row opens
 * ActorDetailActivity for that actor and then reports the click through ClickUtils.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.ActorDetailActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.ActorInfoBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;

public class ActorListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds both the searched actor (its own name) and the related actors shown as rows
     * (getRelevant_actor).
     */
    private ActorInfoBean actorInfo;

    public ActorListAdapter(Context context, ActorInfoBean actorInfo) {
        this.context = context;
        this.actorInfo = actorInfo;
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder and the click handler index by
        // position, so the two stay in step.
        return actorInfo.getRelevant_actor().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder returns only ActorViewHolder.
        ActorViewHolder actorViewHolder = (ActorViewHolder) holder;
        if (actorInfo.getRelevant_actor() != null && actorInfo.getRelevant_actor().size() > 0) {
            actorViewHolder.nameView.setText(actorInfo.getRelevant_actor().get(position).getChina_name());
            BitmapLoader.ins().loadImage(context, actorInfo.getRelevant_actor().get(position).getAvatar(), actorViewHolder.avatarView);
            actorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActorDetailActivity.class);
                    // "actorid" is the clicked related actor's id, while "searchactorname" is the
                    // name of the searched actor from the outer bean, not the clicked one.
                    intent.putExtra("actorid", actorInfo.getRelevant_actor().get(position).getId());
                    intent.putExtra("searchactorname", actorInfo.getChina_name());
                    context.startActivity(intent);
                    // The click is reported after the activity starts, with the searched name, the
                    // clicked actor's name and the clicked actor's id.
                    ClickUtils.SearchActorClick(context, actorInfo.getChina_name(), actorInfo.getRelevant_actor().get(position).getChina_name(), actorInfo.getRelevant_actor().get(position).getId(),false);
                }
            });
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout's params resolve, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.actor_list_item, parent, false);

        return new ActorViewHolder(view);
    }

    /**
     * Looks up the name and avatar views once per holder, so each bind only sets values; its
     * itemView field refers to the same view handed to super.
     */
    class ActorViewHolder extends RecyclerItemBaseHolder {
        private View itemView;
        private ImageView avatarView;
        private TextView nameView;

        public ActorViewHolder(View view) {
            super(view);
            itemView = view;
            nameView = view.findViewById(R.id.actor_name);
            avatarView = view.findViewById(R.id.actor_img);
        }
    }

}
