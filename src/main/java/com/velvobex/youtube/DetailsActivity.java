/*
 * Shows one video passed in through the launching Intent: onCreate reads the model, fills title,
 * date and description, loads the thumbnail and makes a tap on it open the video's watch page.
 */
package com.velvobex.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvobex.youtube.models.YoutubeDataModel;
import com.squareup.picasso.Picasso;

/**
 * One video: thumbnail, title, date and description. A tap on the thumbnail opens the video.
 */
public class DetailsActivity extends AppCompatActivity {

	/**
	 * Set in onCreate and read later by the play listener, so the Intent must carry a model under
	 * the key used below.
	 */
	private YoutubeDataModel youtubeDataModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		// Put there by the fragments under the same key.
		youtubeDataModel = (YoutubeDataModel) getIntent().getSerializableExtra(YoutubeDataModel.class.toString());

		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		((TextView) findViewById(R.id.textViewTitle)).setText(youtubeDataModel.getTitle());
		((TextView) findViewById(R.id.textViewDate)).setText(youtubeDataModel.getPublishedAt());
		((TextView) findViewById(R.id.textViewDes)).setText(youtubeDataModel.getDescription());
		imageView.setOnClickListener(new PlayVideoClickListener());
		// Loaded only when the thumbnail is non-null and starts with http, which also covers
		// https.
		if (youtubeDataModel.getThumbnail() != null && youtubeDataModel.getThumbnail().startsWith("http")) {
			Picasso.with(this).load(youtubeDataModel.getThumbnail()).into(imageView);
		}
	}

	class PlayVideoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtubeDataModel.getVideo_id()));
			startActivity(intent);
		}
	}
}
