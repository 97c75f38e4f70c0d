package com.ixmetra.ncf.live.entity;

/**
 * 广告; type 0 会议 1 其他
 */
public class AdBean {
    private String id;
    private String pic;
    private String url;
    private String title;
    private String type;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
