/*
 * Holds one video's five text values, set one by one through setters while a response is parsed
 * and read back through getters when rows and details are shown.
 */
package com.calriren.youtube.models;

import java.io.Serializable;

/**
 * One listed video. Serializable so that it can travel to DetailsActivity as an Intent extra.
 */
public class YoutubeDataModel implements Serializable {

    private String title;
    private String description;
    private String publishedAt;
    /**
     * Used as an image only when it starts with http.
     */
    private String thumbnail;
    /**
     * Becomes part of the watch URL and of the comment request.
     */
    private String video_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
