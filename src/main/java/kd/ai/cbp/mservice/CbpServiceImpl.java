/*
 * Each public method checks appId where it has one, builds an ordered parameter map, posts it
 * through request, and casts the returned data field. Methods that declare IOException call
 * request directly. The others go through requestOrFail, which turns connection errors into
 * REQUEST_FAIL. The base URL and default robot id are looked up again on every call, so a system
 * property set at runtime applies to the next request.
 */
package kd.ai.cbp.mservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import kd.ai.cbp.exception.CbpCode;
import kd.ai.cbp.exception.CbpException;

/**
 * Client of the chat-robot platform. Every call is a form-encoded POST to cbp.url/<method name>,
 * answered with {"code":0,"data":...} or {"code":N,"msg":"..."}. The public parameters come from
 * cbp.properties; a JVM system property of the same name overrides the file.
 */
public class CbpServiceImpl implements CbpService {
    /**
     * Filled once when the class initialises. If cbp.properties is absent it stays empty, and
     * every lookup then depends on system properties.
     */
    private static final Properties PUBLIC_PARAMS = new Properties();

    static {
        try (InputStream in = CbpServiceImpl.class.getResourceAsStream("/cbp.properties")) {
            if (in != null) {
                PUBLIC_PARAMS.load(in);
            }
        } catch (IOException e) {
            // A read error here fails class initialisation, so the class cannot be used at all.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean isLittleKInit(String appId, String robotId) {
        checkAppId(appId);
        // Any data other than Boolean true gives false, including null or a missing data field.
        return Boolean.TRUE.equals(requestOrFail("isLittleKInit", params("appId", appId, "robotId", robotId)));
    }

    @Override
    public String newSession(String appId) throws IOException, CbpException {
        // The null userId is dropped from the form, so only appId and robotId are sent.
        return newSession(appId, null, String.valueOf(getRobotId()));
    }

    @Override
    public String newSession(String appId, String userId, String robotId) throws IOException, CbpException {
        checkAppId(appId);
        // Null data gives null. Data that is not a String throws ClassCastException.
        return (String) request("newSession", params("appId", appId, "userId", userId, "robotId", robotId));
    }

    @Override
    public String getH5Url(String appId, String userId, String robotId) throws IOException {
        checkAppId(appId);
        return (String) request("getH5Url", params("appId", appId, "userId", userId, "robotId", robotId));
    }

    @Override
    public Long getRobotId() {
        try {
            // A missing or empty key already throws in getPublicParam. A value such as "seven"
            // reaches this catch and gives GET_PUBLIC_PARAM_FAIL as well.
            return Long.valueOf(getPublicParam("cbp.robotId"));
        } catch (NumberFormatException e) {
            throw new CbpException(CbpCode.GET_PUBLIC_PARAM_FAIL);
        }
    }

    @Override
    public String adminOperate(String robotId, String operate, boolean force) {
        // The boolean is sent as the text "true" or "false".
        return (String) requestOrFail("adminOperate", params("robotId", robotId, "operate", operate, "force", force));
    }

    @Override
    public String adminOperate(String robotId, String operate) {
        return adminOperate(robotId, operate, false);
    }

    /**
     * Posts the non-null params to the platform's method and returns its data; a code other than 0
     * throws REQUEST_FAIL with the platform's message.
     */
    static Object request(String method, Map<String, ?> params) throws IOException {
        // Null values are skipped entirely. For example, appId=demo, userId=null, robotId=7 gives
        // "appId=demo&robotId=7".
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                // A separator is added only once the form is non-empty. URLEncoder writes spaces
                // as '+'.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(getPublicParam("cbp.url") + "/" + method).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The body must be fully written and the stream closed before the response is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer;
        // HttpURLConnection throws IOException here for HTTP error statuses, so the platform's
        // JSON code is checked only on successful replies.
        try (InputStream in = conn.getInputStream()) {
            answer = JSON.parseObject(in, JSONObject.class);
        }
        // getIntValue yields 0 for a missing code, so an answer without a code counts as success.
        if (answer.getIntValue("code") != 0) {
            throw new CbpException(CbpCode.REQUEST_FAIL, answer.getString("msg"));
        }
        return answer.get("data");
    }

    /**
     * request for the methods that declare no IOException: a failed connection is REQUEST_FAIL.
     */
    static Object requestOrFail(String method, Map<String, ?> params) {
        // A CbpException thrown by request for a non-zero code passes through unchanged. Only
        // IOException is mapped, and the platform message is lost.
        try {
            return request(method, params);
        } catch (IOException e) {
            throw new CbpException(CbpCode.REQUEST_FAIL);
        }
    }

    /**
     * Takes alternating keys and values, so the array length must be even. The LinkedHashMap keeps
     * the argument order for the form.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static String getPublicParam(String key) {
        // The system property wins. The file value is only the default, and an empty value counts
        // as missing.
        String value = System.getProperty(key, PUBLIC_PARAMS.getProperty(key));
        if (value == null || value.isEmpty()) {
            throw new CbpException(CbpCode.GET_PUBLIC_PARAM_FAIL);
        }
        return value;
    }

    private static void checkAppId(String appId) {
        // Only appId is checked. A null userId or robotId is simply left out of the form.
        if (appId == null || appId.isEmpty()) {
            throw new CbpException(CbpCode.PARAM_EMPTY);
        }
    }
}
