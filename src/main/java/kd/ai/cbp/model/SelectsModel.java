/*
 * Titled list of value/description choices, carried as SELECTS content in ResponseModel; matched
 * starts false and changes only through its setter after construction.
 */
package kd.ai.cbp.model;

import java.io.Serializable;
import java.util.List;

public class SelectsModel implements Serializable {
    private static final long   serialVersionUID = -279688077859287277L;
    private String              title;

    private List<SelectItem>    selects;
    
    private boolean matched;

    public SelectsModel(String title, List<SelectItem> selects) {
        this.title = title;
        this.selects = selects;
    }

    public List<SelectItem> getSelects() {
        return selects;
    }

    public String getTitle() {
        return title;
    }
    
    

    public boolean isMatched() {
		return matched;
	}

	public void setMatched(boolean matched) {
		this.matched = matched;
	}

	public static class SelectItem implements Serializable {
        private static final long       serialVersionUID = -279688077859287277L;
        /**
         * These fields are public with no getters; fastjson serializes public fields, so value and
         * desc still appear in the JSON output.
         */
        public String                   value;

        public String                   desc;

        public SelectItem(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

    }

}
