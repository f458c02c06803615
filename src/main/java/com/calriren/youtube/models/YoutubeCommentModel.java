package com.calriren.youtube.models;

/**
 * One comment under a video, as CommentAdapter shows it.
 */
public class YoutubeCommentModel {

    /** The comment author's display name. */
    private String title;
    /** The comment's text. */
    private String comment;
    /** The URL of the author's picture. */
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
