/*
 * Stand-in for the UMeng share service (com.umeng.socialize), which no registry serves: written from
 * this app's own callers. Links go to Android's own share sheet.
 */
package com.umeng.socialize.media;

/**
 * A web link to share, with its title and description.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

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

    /** The share sheet carries text only, so the thumbnail is not sent. */
    public void setThumb(UMImage thumb) {
    }
}
