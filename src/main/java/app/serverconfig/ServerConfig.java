/*
 * Gson-bound settings for server ranking, connection tests, update prompts and the server list,
 * read from JSON keys named in the SerializedName annotations. Fields have plain getters and
 * setters and no checks. When a key is missing, the field keeps its initial value.
 */
package app.serverconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfig {

    @SerializedName("rank_delay")
    private int rankDelay = 500;
    @SerializedName("test_conn_timeout")
    private int testConnTimeout = 8000;
    @SerializedName("test_read_timeout")
    private int testReadTimeout = 8000;
    @SerializedName("up_suggest")
    private int upSuggest = 0;
    @SerializedName("up_force")
    private int upForce = 0;
    /**
     * Stays null when the JSON has no "servs" key, so readers must handle null as well as an empty
     * list.
     */
    @SerializedName("servs")
    private List<String> servs = null;
    @SerializedName("up_link")
    private String upLink = null;

    /**
     * Gson builds the object through this no-arg constructor, which runs the field initializers.
     * That is how absent keys end up with values such as 500 and 8000 rather than 0.
     */
    public ServerConfig() {

    }

    public List<String> getServs() {
        return this.servs;
    }

    public int getRankDelay() {
        return this.rankDelay;
    }

    public int getTestConnTimeout() {
        return this.testConnTimeout;
    }

    public int getTestReadTimeout() {
        return this.testReadTimeout;
    }

    public int getUpForce() {
        return this.upForce;
    }

    public String getUpLink() {
        return this.upLink;
    }

    public int getUpSuggest() {
        return this.upSuggest;
    }

    public void setServs(List<String> servs) {
        this.servs = servs;
    }

    public void setRankDelay(int rankDelay) {
        this.rankDelay = rankDelay;
    }

    public void setTestConnTimeout(int testConnTimeout) {
        this.testConnTimeout = testConnTimeout;
    }

    public void setTestReadTimeout(int testReadTimeout) {
        this.testReadTimeout = testReadTimeout;
    }

    public void setUpForce(int upForce) {
        this.upForce = upForce;
    }

    public void setUpLink(String upLink) {
        this.upLink = upLink;
    }

    public void setUpSuggest(int upSuggest) {
        this.upSuggest = upSuggest;
    }
}
