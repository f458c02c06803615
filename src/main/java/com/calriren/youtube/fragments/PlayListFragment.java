/*
 * Shows the entries of one YouTube playlist in a scrolling list and opens a details screen when
 * one is tapped. When the view is created, the list is bound to an empty adapter and a background
 * request fetches the playlist items. The JSON reply is parsed back on the main thread into video
 * models, and the list is rebuilt with them. Tapping a row passes that row's model to
 * DetailsActivity.
 */
package com.calriren.youtube.fragments;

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

public class PlayListFragment extends Fragment {

    private RecyclerView mList_videos=null;
    private VideoPostAdapter adapter=null;
    /**
     * Starts empty for the first adapter; after a successful parse it is replaced with a new list.
     */
    private ArrayList<YoutubeDataModel> mListData=new ArrayList<>();
    private ProgressBar prog=null;
    private static String GOOGLE_YOUTUBE_API_KEY="YOUR_API_KEY";
    private static String PLAYLIST_ID="YOUR_PLAYLIST_ID";
    /**
     * Built once at class load from the youtube.api.url system property, or the public v3 endpoint
     * if unset, with "playlistItems" appended directly, so the base must end with "/". It asks for
     * at most 20 items and sets no ordering.
     */
    private static String PLAYLIST_GET_URL=System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3/")+"playlistItems?part=snippet&playlistId="+PLAYLIST_ID+"&maxResults=20&key="+GOOGLE_YOUTUBE_API_KEY+"";
    public PlayListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_play_list, container, false);
        prog=(ProgressBar)view.findViewById(R.id.prog1);
        mList_videos=(RecyclerView)view.findViewById(R.id.mList_videos);


        // The layout manager and an empty adapter are bound before the request so the RecyclerView
        // is set up while loading.
        initList(mListData);
        new RequestYoutubeAPI().execute();



        return view;
    }

    /**
     * Makes a new layout manager and a new adapter each time it is called. The second call, with
     * parsed data, replaces the first adapter.
     */
    private void initList(ArrayList<YoutubeDataModel> mLis) {

        mList_videos.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new VideoPostAdapter(getActivity(),mLis,new PlayListItemClickListener());
        mList_videos.setAdapter(adapter);


    }


    private class RequestYoutubeAPI extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list stays hidden and the progress bar is shown until the reply is handled.
            mList_videos.setVisibility(View.GONE);
            prog.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String result = null;
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(PLAYLIST_GET_URL);
            HttpResponse response = null;
            // The API key is masked so it does not end up in the log
            Log.e("URL",PLAYLIST_GET_URL.replace(GOOGLE_YOUTUBE_API_KEY,"***"));
            try {
                // Runs on the background thread; an IOException leaves result null.
                response = client.execute(request);
                result = EntityUtils.toString(response.getEntity());

            } catch (IOException e) {
                e.printStackTrace();
                result=null;
            }

            // Sits outside the try, so it runs after both success and failure.
            client.getConnectionManager().shutdown();
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list is shown again before result is checked. A failed request leaves it with
            // its earlier contents.
            mList_videos.setVisibility(View.VISIBLE);
            prog.setVisibility(View.GONE);
            if (result != null) {
                try {

                    // A body that is not a JSON object is caught below, and the list stays as it
                    // was.
                    JSONObject responseObject = new JSONObject(result);
                    Log.e("response", responseObject.toString());
                    mListData=parseVideoListFromResponse(responseObject);

                    initList(mListData);




                } catch (JSONException e) {
                    e.printStackTrace();
                }}}}

    /**
     * Returns an empty list when there is no "items" array. The catch is outside the loop, so the
     * first item that throws ends parsing, and the items built so far are returned.
     */
    public ArrayList<YoutubeDataModel> parseVideoListFromResponse(JSONObject responseObject) {

        ArrayList<YoutubeDataModel> mList=new ArrayList<YoutubeDataModel>();

        if(responseObject.has("items")) {
            try {

                JSONArray item_array = responseObject.getJSONArray("items");


                for (int i = 0; i < item_array.length(); i++) {

                    JSONObject itemObject = item_array.getJSONObject(i);
                    // Items with no "kind", or with a kind other than "youtube#playlistItem", are
                    // skipped.
                    if (itemObject.has("kind")){
                        if (itemObject.getString("kind").equals("youtube#playlistItem")){
                            YoutubeDataModel mYoutubeData=new YoutubeDataModel();
                            JSONObject snippetObject=itemObject.getJSONObject("snippet");
                            // The video id comes from snippet.resourceId, not the item's own id.
                            // It stays empty if resourceId is absent, while a resourceId without
                            // "videoId" throws and ends the parse.
                            String video_id="";
                            if(snippetObject.has("resourceId")){
                                video_id=snippetObject.getJSONObject("resourceId").getString("videoId");
                            }

                            String title=snippetObject.getString("title");
                            String description=snippetObject.getString("description");
                            String publishedAt=snippetObject.getString("publishedAt");
                            // Requires the "high" thumbnail; if it is missing, an exception ends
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



                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


        }



        return mList;
    }


    /**
     * Opens DetailsActivity for the tapped row.
     */
    class PlayListItemClickListener implements OnItemClickListener{

        @Override
        public void onItemClick(YoutubeDataModel mInfoObject) {

            Intent details_intent=new Intent(getActivity(),DetailsActivity.class);
            // Uses the same extra key as ChannelFragment, the class's toString(), so
            // DetailsActivity can read either fragment's extra with one lookup.
            details_intent.putExtra(YoutubeDataModel.class.toString(),mInfoObject);
            startActivity(details_intent);


        }
    }

}
