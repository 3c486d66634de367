/*
 * Data holder whose images list nests further LoadingBean instances, each with its own url, beside
 * a StateBean, so the outer object can act as the list wrapper and each element as one image.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class LoadingBean {

    private ArrayList<LoadingBean> images;
    private StateBean state;
    private String url;

    public ArrayList<LoadingBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<LoadingBean> images) {
        this.images = images;
    }

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
