package kd.ai.cbp.model;

import java.io.Serializable;

/**
 * Content of a URL response: a title plus the url to open.
 */
public class UrlModel implements Serializable {
    private static final long   serialVersionUID = -279688077859287277L;
    private String              title;

    private String              url;

    public UrlModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
