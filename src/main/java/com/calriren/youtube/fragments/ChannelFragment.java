/*
 * Shows the newest videos of one YouTube channel in a scrolling list and opens a details screen
 * when one is tapped. When the view is created, the list is bound to an empty adapter and a
 * background request fetches the channel's search results. The JSON reply is parsed back on the
 * main thread into video models, and the list is rebuilt with them. Tapping a row passes that
 * row's model to DetailsActivity.
 */
package com.calriren.youtube.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.calriren.youtube.DetailsActivity;
import com.calriren.youtube.R;
import com.calriren.youtube.adapters.VideoPostAdapter;
import com.calriren.youtube.interfaces.OnItemClickListener;
import com.calriren.youtube.models.YoutubeDataModel;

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

public class ChannelFragment extends Fragment {

    private RecyclerView mList_videos=null;
    private VideoPostAdapter adapter=null;
    /**
     * Starts empty so the first adapter has something to show before the reply arrives. After a
     * successful parse it is replaced with a new list rather than filled in place.
     */
    private ArrayList<YoutubeDataModel> mListData=new ArrayList<>();
    private ProgressDialog nDialog;
    private ProgressBar prog=null;
    private static String GOOGLE_YOUTUBE_API_KEY="YOUR_API_KEY";
    private static String CHANNEL_ID="YOUR_CHANNEL_ID";
    private static String CHANNEL_GET_URL=System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3/")+"search?part=snippet&order=date&channelId="+CHANNEL_ID+"&maxResults=50&key="+GOOGLE_YOUTUBE_API_KEY+"";
    public ChannelFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_channel, container, false);
        mList_videos=(RecyclerView)view.findViewById(R.id.mList_videos);
        prog=(ProgressBar)view.findViewById(R.id.prog);

        // Binding the layout manager and an empty adapter first means the RecyclerView is already
        // set up while the request is running.
        initList(mListData);

        // The network call runs off the main thread, and its result comes back through
        // onPostExecute on the main thread.
        new RequestYoutubeAPI().execute();
        return view;
    }

    /**
     * Each call makes a new layout manager and a new adapter over the given list. It is called
     * once with the empty list and again with the parsed list, which swaps the adapter rather than
     * notifying the old one.
     */
    private void initList(ArrayList<YoutubeDataModel> mListData) {
        mList_videos.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new VideoPostAdapter(getActivity(),mListData,new ChannelItemClickListener());
        mList_videos.setAdapter(adapter);

    }



    private class RequestYoutubeAPI extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mList_videos.setVisibility(View.GONE);
            prog.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String result = null;
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(CHANNEL_GET_URL);
            HttpResponse response = null;
            // The API key is masked so it does not end up in the log
            Log.e("URL",CHANNEL_GET_URL.replace(GOOGLE_YOUTUBE_API_KEY,"***"));
            try {
                // Blocks until the whole body is read; any IOException here leaves result null.
                response = client.execute(request);
                result = EntityUtils.toString(response.getEntity());

            } catch (IOException e) {
                e.printStackTrace();
                result=null;
            }

            // Sits outside the try, so the connection manager is shut down after both success and
            // failure.
            client.getConnectionManager().shutdown();
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list is shown again before result is checked. On a failed request it keeps its
            // earlier, possibly empty, contents.
            mList_videos.setVisibility(View.VISIBLE);
            prog.setVisibility(View.GONE);
            if (result != null) {
                try {

                    // A body that is not a JSON object throws JSONException, which is caught below
                    // and leaves the list unchanged.
                    JSONObject responseObject = new JSONObject(result);
                    Log.e("response", responseObject.toString());
                    mListData=parseVideoListFromResponse(responseObject);

                    initList(mListData);





                } catch (JSONException e) {
                    e.printStackTrace();
                }}}}

    /**
     * Returns an empty list when the reply has no "items". Because the catch is outside the loop,
     * a JSONException on any item stops the loop, and the videos collected before it are still
     * returned.
     */
    public ArrayList<YoutubeDataModel> parseVideoListFromResponse(JSONObject responseObject) {

        ArrayList<YoutubeDataModel> mList=new ArrayList<YoutubeDataModel>();

        if(responseObject.has("items")) {
            try {

                JSONArray item_array = responseObject.getJSONArray("items");


                for (int i = 0; i < item_array.length(); i++) {

                    JSONObject itemObject = item_array.getJSONObject(i);
                    // Items without an "id" object are skipped without error.
                    if (itemObject.has("id")){
                        JSONObject identifyObject= itemObject.getJSONObject("id");
                        // Stays empty when "videoId" is absent; the kind check below then decides
                        // whether the item is kept.
                        String video_id="";
                        if (identifyObject.has("videoId")){
                            video_id=identifyObject.getString("videoId");

                        }
                        // Only video results are listed; channels and playlists are skipped
                        if (!identifyObject.has("kind") || !identifyObject.getString("kind").equals("youtube#video")){
                            continue;
                        }
                        YoutubeDataModel mYoutubeData=new YoutubeDataModel();
                        JSONObject snippetObject=itemObject.getJSONObject("snippet");
                        String title=snippetObject.getString("title");
                        String description=snippetObject.getString("description");
                        String publishedAt=snippetObject.getString("publishedAt");
                        // Only the "high" thumbnail is read; if it is absent, an exception ends
                        // the parse.
                        String thumbnail=snippetObject.getJSONObject("thumbnails")
                                .getJSONObject("high")
                                .getString("url");



                        mYoutubeData.setTitle(title);
                        mYoutubeData.setDescription(description);
                        mYoutubeData.setPublishedAt(publishedAt);
                        mYoutubeData.setThumbnail(thumbnail);
                        mYoutubeData.setVideo_id(video_id);

                        mList.add(mYoutubeData);
                    }



                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


        }



        return mList;
    }



    /**
     * Opens DetailsActivity for the tapped row, carrying that row's model as an extra.
     */
    class ChannelItemClickListener implements OnItemClickListener{

        @Override
        public void onItemClick(YoutubeDataModel mInfoObject) {

            Intent details_intent=new Intent(getActivity(),DetailsActivity.class);
            // The extra key is the class's toString(), e.g. "class
            // com.calriren.youtube.models.YoutubeDataModel". The receiver must look it up with the
            // same string.
            details_intent.putExtra(YoutubeDataModel.class.toString(),mInfoObject);
            startActivity(details_intent);


        }
    }

}
