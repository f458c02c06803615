/*
 * Shows one video passed in through the launching Intent and loads its top-level comments from the
 * YouTube Data API. onCreate reads the model, fills the text and image views, attaches an empty
 * comment adapter and then starts RequestYoutubeCommentAPI. That task fetches the comment threads
 * on a background thread and, back on the UI thread, swaps in an adapter over the list that
 * parseCommentListFromResponse builds. The model and the comment RecyclerView are the state shared
 * by onCreate, the click listener and the task.
 */
package com.calriren.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriren.youtube.adapters.CommentAdapter;
import com.calriren.youtube.models.YoutubeCommentModel;
import com.calriren.youtube.models.YoutubeDataModel;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video: thumbnail, title, date and description, with its comments below. A tap on the
 * thumbnail opens the video.
 */
public class DetailsActivity extends AppCompatActivity {

	/**
	 * Appended to the comment request URL, and masked out of the URL before it is logged.
	 */
	private static String GOOGLE_YOUTUBE_API_KEY = "YOUR_API_KEY";
	/**
	 * Set first thing in onCreate; the play listener and the request task both read the video id
	 * from it, so the Intent must carry a model under the key used below.
	 */
	private YoutubeDataModel youtubeDataModel = null;
	private RecyclerView mList_comments = null;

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
		// https; otherwise the image view keeps what the layout gives it.
		if (youtubeDataModel.getThumbnail() != null && youtubeDataModel.getThumbnail().startsWith("http")) {
			Picasso.with(this).load(youtubeDataModel.getThumbnail()).into(imageView);
		}

		mList_comments = (RecyclerView) findViewById(R.id.mList_comments);
		mList_comments.setLayoutManager(new LinearLayoutManager(this));
		// An empty adapter gives the list something to lay out until the request returns.
		mList_comments.setAdapter(new CommentAdapter(this, new ArrayList<YoutubeCommentModel>()));
		// Started last because the task builds its URL from youtubeDataModel when it is
		// constructed, and onPostExecute writes to mList_comments, so both must already be set.
		new RequestYoutubeCommentAPI().execute();
	}

	class PlayVideoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtubeDataModel.getVideo_id()));
			startActivity(intent);
		}
	}

	/**
	 * Fetches the video's comment threads; a failed request leaves the comment list empty.
	 */
	private class RequestYoutubeCommentAPI extends AsyncTask<Void, Void, String> {
		/**
		 * The base can be replaced through the youtube.api.url system property, else the public v3
		 * endpoint is used; one request fetches at most 100 threads with no further pages.
		 */
		private final String url = System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3/") + "commentThreads?part=snippet&maxResults=100&videoId=" + youtubeDataModel.getVideo_id() + "&key=" + GOOGLE_YOUTUBE_API_KEY;

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			HttpClient client = new DefaultHttpClient();
			Log.e("URL", url.replace(GOOGLE_YOUTUBE_API_KEY, "***"));
			try {
				HttpResponse response = client.execute(new HttpGet(url));
				result = EntityUtils.toString(response.getEntity());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached on both paths, since IOException is caught above.
			client.getConnectionManager().shutdown();
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the request failed, and the empty adapter set in onCreate stays.
			if (result != null) {
				try {
					JSONObject responseObject = new JSONObject(result);
					// If parsing throws, the catch below runs before this line replaces anything,
					// so the list stays empty rather than partly filled.
					mList_comments.setAdapter(new CommentAdapter(DetailsActivity.this, parseCommentListFromResponse(responseObject)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads author, text and picture from each thread's top-level comment. Returns an empty list
	 * when "items" is absent, as in an error body.
	 */
	public ArrayList<YoutubeCommentModel> parseCommentListFromResponse(JSONObject responseObject) throws JSONException {
		ArrayList<YoutubeCommentModel> mList = new ArrayList<>();
		// optJSONArray gives null for a missing key, and the loop condition then stops at once,
		// returning an empty list.
		JSONArray items = responseObject.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			// Each item must hold snippet.topLevelComment.snippet with all three strings read
			// below; any missing level or key throws out of this method, so one bad item discards
			// the whole list.
			JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet")
					.getJSONObject("topLevelComment").getJSONObject("snippet");
			YoutubeCommentModel comment = new YoutubeCommentModel();
			comment.setTitle(snippet.getString("authorDisplayName"));
			comment.setComment(snippet.getString("textDisplay"));
			comment.setThumbnail(snippet.getString("authorProfileImageUrl"));
			mList.add(comment);
		}
		return mList;
	}
}
