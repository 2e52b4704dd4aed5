/*
 * Runs each client call once, in order, against the platform at cbp.url and prints each result.
 * The initialisation check is printed before and after the forced init so the two answers can be
 * compared. The final call shows an empty appId being refused before any request is sent.
 */
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ai.cbp.exception.CbpException;
import kd.ai.cbp.mservice.CbpService;
import kd.ai.cbp.mservice.CbpServiceImpl;
import kd.ai.cbp.mservice.CosmicUserServiceImpl;

/**
 * The hosting application's part: runs each job once against the platform and prints the answers.
 */
public class Example {
    /**
     * Declared as throwing Exception because newSession and getH5Url declare IOException.
     */
    public static void main(String[] args) throws Exception {
        CbpService cbp = new CbpServiceImpl();
        // getRobotId parses cbp.robotId as a Long. The other methods take the id as a String, so
        // it is converted back.
        String robotId = String.valueOf(cbp.getRobotId());
        System.out.println("robot id:           " + robotId);
        System.out.println("initialised before: " + cbp.isLittleKInit("demo", robotId));
        // The force flag reaches the platform as the form field force=true.
        System.out.println("init:               " + cbp.adminOperate(robotId, "init", true));
        System.out.println("initialised after:  " + cbp.isLittleKInit("demo", robotId));
        System.out.println("session:            " + cbp.newSession("demo"));
        System.out.println("H5 page:            " + cbp.getH5Url("demo", "alice", robotId));
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("command", "report");
        command.put("month", "2026-12");
        // The map entries go out as form fields in insertion order, so the platform receives
        // command=report&month=2026-12.
        System.out.println("AI command:         " + new CosmicUserServiceImpl().doAiCommand(command));
        try {
            // Throws PARAM_EMPTY from checkAppId, so no connection is opened.
            cbp.newSession("");
        } catch (CbpException e) {
            System.out.println("empty appId:        " + e.getCode() + " " + e.getMessage());
        }
    }
}
