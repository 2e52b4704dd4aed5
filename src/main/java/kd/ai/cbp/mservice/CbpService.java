/*
 * Contract for working with a robot by application ID: checking setup, opening sessions, fetching
 * an H5 page URL and running admin operations. The session methods may throw IOException or
 * CbpException, while getH5Url declares only IOException.
 */
package kd.ai.cbp.mservice;

import java.io.IOException;

import kd.ai.cbp.exception.CbpException;

public interface CbpService {
    /**
     * 查看是否初始化小K机器人
     * 
     * @param appId
     *            应用ID
     * @param robotId
     *            机器人ID
     * @return 是否初始化
     */
    boolean isLittleKInit(String appId, String robotId);

    String newSession(String appId) throws IOException, CbpException;

    String newSession(String appId, String userId, String robotId) throws IOException, CbpException;

    String getH5Url(String appId, String userId, String robotId) throws IOException;

    Long getRobotId();

    String adminOperate(String robotId, String operate, boolean force);

    String adminOperate(String robotId, String operate);
}
