package kd.ai.cbp.mservice;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Does an AI command on the chat-robot platform through CbpServiceImpl's request.
 */
public class CosmicUserServiceImpl implements CosmicUserService {
    @Override
    public JSONObject doAiCommand(Map<String, Object> param) {
        return (JSONObject) CbpServiceImpl.requestOrFail("doAiCommand", param);
    }
}
