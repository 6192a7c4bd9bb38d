package com.zendetor.job.bean;

/**
 * A photo (or the company video's snapshot, with the video's address) in a company profile photo
 * row; showDelete tells whether the tile offers its delete mark.
 */
public class CompanyInfoPhotoBean implements java.io.Serializable {
    private String id;
    private String url;
    private String video;
    private boolean select;

    /**
     * Leaves select false and video null, while the three-argument form leaves only video null. No
     * field can change after construction.
     */
    public CompanyInfoPhotoBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public CompanyInfoPhotoBean(String id, String url, boolean select) {
        this(id, url);
        this.select = select;
    }

    public CompanyInfoPhotoBean(String id, String url, String video, boolean select) {
        this(id, url, select);
        this.video = video;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public boolean isSelect() {
        return select;
    }
}
