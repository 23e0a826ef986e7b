package response;

import app.serverconfig.ServerConfig;

import cloud.zentetro.common.core.bean.ServerGroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import u1.ServerInfo;

/**
 * The server list as the API returns it: the regions and the app's version/host config.
 */
public class ServerResponse extends ServerInfo {
    @SerializedName("groups")
    private List<ServerGroup> groups;
    @SerializedName("config")
    private ServerConfig versionInfo;

    public List<ServerGroup> getGroups() {
        return groups;
    }

    public ServerConfig getVersionInfo() {
        return versionInfo;
    }
}
