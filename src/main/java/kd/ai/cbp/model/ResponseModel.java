/*
 * Reply envelope pairing a type tag with a content object. The constructor is private, so
 * instances come only from the static factories, and each factory pairs one Type constant with its
 * payload class, so the tag tells the receiver how to read the content. There are no setters, and
 * toString turns the whole envelope into JSON with fastjson.
 */
package kd.ai.cbp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ResponseModel implements Serializable {
    private static final long   serialVersionUID = -279688077859287277L;
    private String              type;

    private Object              content;

    private ResponseModel(String type, Object content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public String toString() {
        // fastjson reads the getters, so createTextResponse("hi") yields an object whose type is
        // "TEXT" and whose content is "hi".
        return JSON.toJSONString(this);
    }

    public static ResponseModel createTextResponse(String content) {
        return new ResponseModel(Type.TEXT.toString(), content);
    }

    public static ResponseModel createSelectsResponse(SelectsModel selects) {
        return new ResponseModel(Type.SELECTS.toString(), selects);
    }

    public static ResponseModel createUrlResponse(UrlModel urlModel) {
        return new ResponseModel(Type.URL.toString(), urlModel);
    }

    public static ResponseModel createNumberCardResponse(NumberCardModel numberCardModel) {
        return new ResponseModel(Type.NUMBER_CARD.toString(), numberCardModel);
    }

    public static ResponseModel createUiNameResponse(UiNameModel uiNameModel) {
        return new ResponseModel(Type.UI_NAME.toString(), uiNameModel);
    }
    
    public static ResponseModel createCardJsonResponse(JSONObject jsonObject) {
        return new ResponseModel(Type.CARDJSON.toString(), jsonObject);
    }

    public static ResponseModel createGalaxyFeCardJsonResponse(JSONObject jsonObject) {
        return new ResponseModel(Type.GALAXY_FE_CARD.toString(), jsonObject);
    }
    
    public String getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }

    /**
     * Factories store toString() of these constants, which is the constant name, so renaming a
     * constant changes the type string sent out.
     */
    public static enum Type {
        TEXT, SELECTS, URL, NUMBER_CARD, UI_NAME, CARDJSON, GALAXY_FE_CARD;
    }
}
