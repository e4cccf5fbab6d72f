package com.pxiaoao.pojo;

/** Stand-in for the ad network's ad record: title, text and icon address. */
public class AdData {
    private final String title;
    private final String content;
    private final String iconUrl;

    public AdData(String title, String content, String iconUrl) {
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
