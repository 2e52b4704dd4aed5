/*
 * Serializable bean for a titled card with a description and two lists of item/value pairs, one
 * for plain figures and one for ratios. ResponseModel wraps it as NUMBER_CARD content. The setters
 * and getters store and return the lists as given, so the caller and the model share the same list
 * objects.
 */
package kd.ai.cbp.model;

import java.io.Serializable;
import java.util.List;

public class NumberCardModel implements Serializable {
    private static final long       serialVersionUID = -279688077859287277L;
    private String                  desc;
    private String                  title;

    /**
     * Both numeric figures and ratios arrive as strings in CardDetail.value, so any formatting
     * must be done by whoever fills the lists.
     */
    private List<CardDetail>        numeralDetail;

    private List<CardDetail>        ratioDetail;

    public static class CardDetail implements Serializable {
        private static final long       serialVersionUID = -279688077859287277L;
        private String                  item;

        private String                  value;

        /**
         * The no-argument constructor lets a detail be created empty and filled later through its
         * setters.
         */
        public CardDetail() {

        }

        public CardDetail(String item, String value) {
            this.item = item;
            this.value = value;
        }

        /**
         * Prints as {item=..., value=...}; a null field is appended as the text null.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("item=");
            builder.append(item);
            builder.append(", value=");
            builder.append(value);
            builder.append("}");
            return builder.toString();
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * The lists print through each CardDetail's toString, so one numeric entry shows as
     * numeralDetail=[{item=a, value=1}].
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NumberCardModel [desc=");
        builder.append(desc);
        builder.append(", title=");
        builder.append(title);
        builder.append(", numeralDetail=");
        builder.append(numeralDetail);
        builder.append(", ratioDetail=");
        builder.append(ratioDetail);
        builder.append("]");
        return builder.toString();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CardDetail> getNumeralDetail() {
        return numeralDetail;
    }

    public void setNumeralDetail(List<CardDetail> numeralDetail) {
        this.numeralDetail = numeralDetail;
    }

    public List<CardDetail> getRatioDetail() {
        return ratioDetail;
    }

    public void setRatioDetail(List<CardDetail> ratioDetail) {
        this.ratioDetail = ratioDetail;
    }

}
