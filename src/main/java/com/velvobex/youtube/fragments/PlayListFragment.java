/*
 * Shows a list of videos from one YouTube playlist and opens a details screen when a video is
 * tapped. On view creation it binds an empty list to the RecyclerView and starts a background GET
 * to the YouTube Data API playlistItems endpoint. The JSON reply is turned into YoutubeDataModel
 * objects by parseVideoListFromResponse, and a new adapter is built over them. A progress bar
 * replaces the list while the request runs.
 */
package com.velvobex.youtube.fragments;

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

import com.velvobex.youtube.DetailsActivity;
import com.velvobex.youtube.R;
import com.velvobex.youtube.adapters.VideoPostAdapter;
import com.velvobex.youtube.interfaces.OnItemClickListener;
import com.velvobex.youtube.models.YoutubeDataModel;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListFragment extends Fragment {

    private static String GOOGLE_YOUTUBE_API_KEY = "YOUR_API_KEY";
    private static String PLAYLIST_ID = "PLgOZ_RP-XN0XrinI9tb433pJMGrTYRJZq";//play list of videos to be load
    /**
     * Built once when the class loads, so later changes to the system property have no effect. The
     * "youtube.api.url" property replaces only the base URL. With maxResults=20 one response holds
     * at most 20 items, and no further pages are requested.
     */
    private static String PLAYLIST_GET_URL =
            System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3/") + "playlistItems?"
                    + "part=snippet&playlistId="
                    + PLAYLIST_ID
                    + "&maxResults=20&key="
                    + GOOGLE_YOUTUBE_API_KEY + "";

    private RecyclerView mList_videos = null;
    private ProgressBar prog = null;
    private VideoPostAdapter adapter = null;
    /**
     * Starts empty so the list can be bound before any data arrives.
     */
    private ArrayList<YoutubeDataModel> mListData = new ArrayList<>();
    public PlayListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_play_list, container, false);
        prog = v.findViewById(R.id.prog1);
        mList_videos  = v.findViewById(R.id.mList_videos);

        // Binds the still-empty list first, so the RecyclerView has a layout manager and adapter
        // while the request runs.
        initList(mListData);
        //requesting data list from youtube api
        new RequestYoutubeAPI().execute();
        return v;
    }

    /**
     * Builds a fresh adapter over the given list each time it is called. A tapped item is passed
     * to DetailsActivity as an extra.
     */
    private void initList(ArrayList<YoutubeDataModel> data)
    {
        mList_videos.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VideoPostAdapter(getActivity(), data, new OnItemClickListener() {
            @Override
            public void onItemClick(YoutubeDataModel dataObject) {
                Intent i = new Intent(getActivity(), DetailsActivity.class);
                // The extra key is the class's toString(), "class
                // com.velvobex.youtube.models.YoutubeDataModel", so the receiving activity must
                // read it with the same key.
                i.putExtra(YoutubeDataModel.class.toString(), dataObject);
                startActivity(i);
            }
        });
        mList_videos.setAdapter(adapter);
    }

    /**
     * Sending GET request to GOOGLE API for retrieving playList Videos
     */
    private class RequestYoutubeAPI extends AsyncTask<Void, Void, String>
    {
        /**
         * Runs on the UI thread before doInBackground, hiding the list behind the progress bar.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            mList_videos.setVisibility(View.GONE);
            prog.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(Void... params) {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(PLAYLIST_GET_URL);

            // the API key is masked in the log
            Log.e("URL", PLAYLIST_GET_URL.replace(GOOGLE_YOUTUBE_API_KEY, "***"));
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                responseString = EntityUtils.toString(entity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on both success and IOException, so connections are released either way.
            httpclient.getConnectionManager().shutdown();
            return responseString;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mList_videos.setVisibility(View.VISIBLE);
            prog.setVisibility(View.GONE);
            if(result!=null)
            {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    Log.e("response", jsonResponse.toString());
                    //Parsing the response to retrieve the list data and their important metadata
                    mListData = parseVideoListFromResponse(jsonResponse);
                    initList(mListData);//initialize the list view adapter
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns an empty list when "items" is absent. Only entries whose kind is
     * "youtube#playlistItem" are kept. A JSONException on any entry stops the loop, keeping the
     * entries already added.
     */
    public ArrayList<YoutubeDataModel> parseVideoListFromResponse(JSONObject jsonObject)
    {
        ArrayList<YoutubeDataModel> data = new ArrayList<>();
        if(jsonObject.has("items"))
        {
            try {

                //array nodes
                JSONArray items = jsonObject.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.getJSONObject(i);

                    if(item.has("kind")
                            && item.getString("kind").equals("youtube#playlistItem"))
                    {
                        YoutubeDataModel obj = new YoutubeDataModel();
                        JSONObject snippet = item.getJSONObject("snippet");

                        // Stays empty when the snippet has no resourceId.
                        String videoID = "";
                        if(snippet.has("resourceId"))
                        {
                            JSONObject resourceId = snippet.getJSONObject("resourceId");
                            videoID = resourceId.getString("videoId");
                        }
                        String title = snippet.getString("title");
                        String description = snippet.getString("description");
                        String publishedAt = snippet.getString("publishedAt");
                        JSONObject thumbnailsGlobal = snippet.getJSONObject("thumbnails");
                        // A missing "high" thumbnail throws and ends parsing at this entry.
                        JSONObject thumbnailHigh = thumbnailsGlobal.getJSONObject("high");
                        String thumbnailHighUrl = thumbnailHigh.getString("url");

                        obj.setTitle(title);
                        obj.setDescription(description);
                        obj.setPublishedAt(publishedAt);
                        obj.setThumbnail(thumbnailHighUrl);
                        obj.setVideo_id(videoID);
                        // adding data element to list
                        data.add(obj);
                    }
                }

            }catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return data;
    }
}
