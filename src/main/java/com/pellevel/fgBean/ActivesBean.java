/*
 * Plain data holder for one activity entry: its image, content text, id and name as strings, plus
 * a list of further ActivesBean and a StateBean. The same type therefore serves both as a single
 * entry and as a wrapper whose actives list and state carry a whole set. Nothing is validated, and
 * every getter returns null until its setter has run.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class ActivesBean {

    private String activeImage;

    private String active_content;

    private String active_id;

    private String active_name;

    public String getActiveImage() {
        return activeImage;
    }

    public void setActiveImage(String activeImage) {
        this.activeImage = activeImage;
    }

    public String getActive_content() {
        return active_content;
    }

    public void setActive_content(String active_content) {
        this.active_content = active_content;
    }

    public String getActive_id() {
        return active_id;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public String getActive_name() {
        return active_name;
    }

    public void setActive_name(String active_name) {
        this.active_name = active_name;
    }

    public ArrayList<ActivesBean> getActives() {
        return actives;
    }

    public void setActives(ArrayList<ActivesBean> actives) {
        this.actives = actives;
    }

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * setActives stores the caller's list itself, so later changes to that list show through
     * getActives.
     */
    private ArrayList<ActivesBean> actives;

    private StateBean state;

}
