/*
 * One advertisement, with the picture address and the url it links to.
 */
package com.ixmetra.ncf.live.entity;

/**
 * 广告
 */
public class AdBean {
    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
