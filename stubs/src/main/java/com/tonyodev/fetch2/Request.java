// Stand-in for Fetch2 (download manager; not served by any registry here): what to download, and where to.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;
import java.util.Collections;

public class Request {
    private final String url;
    private final String file;
    private Priority priority = Priority.NORMAL;
    private NetworkType networkType = NetworkType.ALL;
    private String tag;
    private int groupId;
    private Extras extras = new Extras(Collections.emptyMap());

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /** Fetch2's id: derived from the URL and the file, so the same pair is the same download. */
    public int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public String getUrl() { return url; }
    public String getFile() { return file; }
    public Priority getPriority() { return priority; }
    public void setPriority(Priority priority) { this.priority = priority; }
    public NetworkType getNetworkType() { return networkType; }
    public void setNetworkType(NetworkType networkType) { this.networkType = networkType; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public Extras getExtras() { return extras; }
    public void setExtras(Extras extras) { this.extras = extras; }
}
