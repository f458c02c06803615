/*
 * Binds a list of YoutubeCommentModel items to RecyclerView rows, each showing a title, the
 * comment text and an optional thumbnail. RecyclerView calls onCreateViewHolder to inflate a row
 * and cache its three views in YoutubeCommentHolder, then onBindViewHolder to fill them from the
 * list entry at that position. The list is held by reference, and images load through Picasso
 * using a context kept in a static field.
 */
package com.calriren.youtube.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriren.youtube.R;
import com.calriren.youtube.models.YoutubeCommentModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.YoutubeCommentHolder>{
	
	/**
	 * The caller's own list object, not a copy, so changes to it show up in getItemCount and in
	 * binding.
	 */
	private ArrayList<YoutubeCommentModel> dataSet;
	/**
	 * Static, so it is shared by every instance, and the last constructor call sets it for all of
	 * them.
	 */
	private static Context mContext = null;
	
	public CommentAdapter(Context context,ArrayList<YoutubeCommentModel> data) {
		this.dataSet = data;
		this.mContext = context;
	}

	public static class YoutubeCommentHolder extends RecyclerView.ViewHolder{
		
		TextView textViewName;
		ImageView imageViewIcon;
		TextView feedback;
		
	public YoutubeCommentHolder(View itemView){
		super(itemView);
		
		this.textViewName = (TextView) itemView.findViewById(R.id.textViewName);
	    this.imageViewIcon = (ImageView) itemView.findViewById(R.id.profile_image);
	    this.feedback=(TextView)itemView.findViewById(R.id.feedback);
	    }
		
	}

	@NonNull
	@Override
	public YoutubeCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; the parent is passed
		// only so the row's layout params resolve.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_comment_layout, parent, false);
		YoutubeCommentHolder myViewHolder = new YoutubeCommentHolder(view);
		return myViewHolder;
	}

	

	@Override
	public void onBindViewHolder(@NonNull YoutubeCommentHolder holder, int position) {
		
		TextView textViewName = holder.textViewName;
		TextView feedback = holder.feedback;
		ImageView imageView = holder.imageViewIcon;
		YoutubeCommentModel dataModel=dataSet.get(position);

		textViewName.setText(dataModel.getTitle());
		feedback.setText(dataModel.getComment());
		
		try {
			// Only values starting with "http", which also covers "https", are given to Picasso;
			// null or other values leave the image as it was.
			if(dataModel.getThumbnail() != null && dataModel.getThumbnail().startsWith("http")) {
				Picasso.with(mContext)
					   .load(dataModel.getThumbnail())
					   .into(imageView);
						}
		} catch (Exception e) {
			// A failed image load is only logged, so the row still shows its text.
			e.printStackTrace();
				}
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}
	
}
