/*
 * Pins the exact JSON text produced by each ResponseModel factory, and NumberCardModel's toString.
 * Because whole strings are compared, key order and omitted fields are part of what is tested. The
 * expected keys are alphabetical, for example content before type and desc before value.
 */
package kd.ai.cbp.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import org.junit.Test;

public class ResponseModelTest {
    @Test
    public void eachTypeSerializesWithItsNameAndContent() {
        SelectsModel selects = new SelectsModel("Pick", Collections.singletonList(new SelectsModel.SelectItem("a", "A")));
        UiNameModel uiName = new UiNameModel("Apps", Collections.singletonList(new UiNameModel.AppItem("HR", "hr.png", "People",
                Collections.singletonList(new UiNameModel.SelectItem("b", "B")))));
        JSONObject json = new JSONObject();
        json.put("k", 1);

        // The text response's content is the bare string, not an object.
        assertEquals("{\"content\":\"hi\",\"type\":\"TEXT\"}", ResponseModel.createTextResponse("hi").toString());
        // The expected text contains matched:false although the constructor is given only a title
        // and items.
        assertEquals("{\"content\":{\"matched\":false,\"selects\":[{\"desc\":\"A\",\"value\":\"a\"}],\"title\":\"Pick\"},\"type\":\"SELECTS\"}",
                ResponseModel.createSelectsResponse(selects).toString());
        assertEquals("{\"content\":{\"title\":\"Help\",\"url\":\"http://localhost/help\"},\"type\":\"URL\"}",
                ResponseModel.createUrlResponse(new UrlModel("Help", "http://localhost/help")).toString());
        // desc and ratioDetail are never set, so they are absent from the JSON but appear as null
        // in toString.
        assertEquals("{\"content\":{\"numeralDetail\":[{\"item\":\"Q1\",\"value\":\"10\"}],\"title\":\"Sales\"},\"type\":\"NUMBER_CARD\"}",
                ResponseModel.createNumberCardResponse(salesCard()).toString());
        assertEquals("{\"content\":{\"title\":\"Apps\",\"value\":[{\"appName\":\"HR\",\"desc\":\"People\",\"logo\":\"hr.png\","
                + "\"selects\":[{\"desc\":\"B\",\"value\":\"b\"}]}]},\"type\":\"UI_NAME\"}", ResponseModel.createUiNameResponse(uiName).toString());
        // The same JSONObject backs both card responses, so only the type name differs between
        // this line and the next.
        assertEquals("{\"content\":{\"k\":1},\"type\":\"CARDJSON\"}", ResponseModel.createCardJsonResponse(json).toString());
        assertEquals("{\"content\":{\"k\":1},\"type\":\"GALAXY_FE_CARD\"}", ResponseModel.createGalaxyFeCardJsonResponse(json).toString());
    }

    @Test
    public void numberCardPrintsAsItsJavadocSays() {
        // toString prints unset fields as null and each detail in map form, for example {item=Q1,
        // value=10}.
        assertEquals("NumberCardModel [desc=null, title=Sales, numeralDetail=[{item=Q1, value=10}], ratioDetail=null]", salesCard().toString());
    }

    /**
     * Shared by both tests so the JSON and toString checks use the same card.
     */
    private static NumberCardModel salesCard() {
        NumberCardModel card = new NumberCardModel();
        card.setTitle("Sales");
        card.setNumeralDetail(Collections.singletonList(new NumberCardModel.CardDetail("Q1", "10")));
        return card;
    }
}
