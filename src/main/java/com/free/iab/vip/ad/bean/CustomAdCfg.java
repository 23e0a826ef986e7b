package com.free.iab.vip.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A house ad: its texts, image and action button, and what the button does.
 */
public class CustomAdCfg implements Serializable {

    @SerializedName("sid")
    private String sid;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("img")
    private String img;

    @SerializedName("action_btn")
    private String actionBtn;

    @SerializedName("action")
    private Action action;

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getActionBtn() {
        return actionBtn;
    }

    public Action getAction() {
        return action;
    }

    /**
     * What the action button does: type 1 opens detail in the browser, 2 opens it as a deep link,
     * 3 reports the action to the ad's caller.
     */
    public static class Action implements Serializable {

        @SerializedName("type")
        private int type;

        @SerializedName("detail")
        private String detail;

        public int getType() {
            return type;
        }

        public String getDetail() {
            return detail;
        }
    }
}
