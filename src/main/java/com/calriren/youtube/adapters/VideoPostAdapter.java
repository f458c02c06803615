/*
 * Binds a list of video models to RecyclerView rows and reports row taps. onCreateViewHolder
 * inflates a row and caches its three views in a holder, and onBindViewHolder fills them from the
 * model at that position and attaches a listener that passes the model to the OnItemClickListener
 * given at construction.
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
import com.calriren.youtube.interfaces.OnItemClickListener;
import com.calriren.youtube.models.YoutubeDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row per video: thumbnail, title and date. A tap on a row hands its model to the listener.
 */
public class VideoPostAdapter extends RecyclerView.Adapter<VideoPostAdapter.YoutubePostHolder> {

	/**
	 * The caller's list itself, not a copy; getItemCount and binding read it directly.
	 */
	private ArrayList<YoutubeDataModel> dataSet;
	private Context mContext;
	private final OnItemClickListener listener;

	public VideoPostAdapter(Context context, ArrayList<YoutubeDataModel> data, OnItemClickListener listener) {
		this.dataSet = data;
		this.mContext = context;
		this.listener = listener;
	}

	/**
	 * Looks up the row's views once when the row is inflated, so binding does no view searches.
	 */
	public static class YoutubePostHolder extends RecyclerView.ViewHolder {

		TextView textViewTitle;
		TextView textViewDate;
		ImageView imageThumb;

		public YoutubePostHolder(View itemView) {
			super(itemView);
			this.textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
			this.textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
			this.imageThumb = (ImageView) itemView.findViewById(R.id.imageView);
		}
	}

	@NonNull
	@Override
	public YoutubePostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_post_layout, parent, false);
		return new YoutubePostHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull YoutubePostHolder holder, int position) {
		YoutubeDataModel dataModel = dataSet.get(position);
		holder.textViewTitle.setText(dataModel.getTitle());
		holder.textViewDate.setText(dataModel.getPublishedAt());
		// A new listener on every bind, because holders are reused for other positions; it holds
		// the model bound here, so a tap reports the row currently shown.
		holder.itemView.setOnClickListener(new RowClickListener(dataModel));

		// Any exception from the image load is printed and swallowed, so the row's text is still
		// shown.
		try {
			// Like CommentAdapter: only an http(s) thumbnail is loaded.
			if (dataModel.getThumbnail() != null && dataModel.getThumbnail().startsWith("http")) {
				Picasso.with(mContext)
					   .load(dataModel.getThumbnail())
					   .into(holder.imageThumb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}

	class RowClickListener implements View.OnClickListener {
		private final YoutubeDataModel dataModel;

		RowClickListener(YoutubeDataModel dataModel) {
			this.dataModel = dataModel;
		}

		@Override
		public void onClick(View v) {
			listener.onItemClick(dataModel);
		}
	}
}
