/*
 * Runs a command described by a parameter map and returns JSON.
 */
package kd.ai.cbp.mservice;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface CosmicUserService {
    JSONObject doAiCommand(Map<String, Object> param);
}
