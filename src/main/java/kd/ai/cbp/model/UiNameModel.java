/*
 * Titled list of AppItem entries, each giving an application's name, logo and description along
 * with its own choices; ResponseModel carries it as UI_NAME content.
 */
package kd.ai.cbp.model;

import java.io.Serializable;
import java.util.List;

public class UiNameModel implements Serializable {
    private static final long   serialVersionUID = -279688077859287277L;
    private String              title;

    private List<AppItem>       value;

    public UiNameModel(String title, List<AppItem> value) {
        super();
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AppItem> getValue() {
        return value;
    }

    public void setValue(List<AppItem> value) {
        this.value = value;
    }

    /**
     * Same shape as SelectsModel.SelectItem but a separate class, so a change to one does not
     * carry over to the other.
     */
    public static class SelectItem implements Serializable {
        private static final long  serialVersionUID = -279688077859287277L;
        public String              value;

        public String              desc;

        public SelectItem(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

    }

    /**
     * Public fields are set once by the constructor; the selects list is stored as given, so later
     * changes the caller makes to it show up here.
     */
    public static class AppItem implements Serializable {
        private static final long  serialVersionUID = -279688077859287277L;

        public String              appName;

        public String              logo;

        public String              desc;

        public List<SelectItem>    selects;

        public AppItem(String appName, String logo, String desc, List<SelectItem> selects) {
            this.appName = appName;
            this.logo = logo;
            this.desc = desc;
            this.selects = selects;
        }

    }

}
