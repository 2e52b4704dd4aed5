/*
 * Launches the platform server from stubs/CbpPlatform.java in a child process on a free port. It
 * then points cbp.url at that server through a system property and exercises the real clients. All
 * tests share one server and its in-memory state, so a robot initialised in one test stays
 * initialised for the rest. The robot id comes from the configured cbp.robotId unless a test
 * overrides it.
 */
package kd.ai.cbp.mservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import kd.ai.cbp.exception.CbpCode;
import kd.ai.cbp.exception.CbpException;

/**
 * Runs both services against the stand-in platform, started as the README starts it, on a free port.
 */
public class PlatformServicesTest {
    /**
     * A single process serves every test in the class and is destroyed afterwards.
     */
    private static Process        platform;
    private static int            port;
    private final CbpServiceImpl  cbp = new CbpServiceImpl();

    @BeforeClass
    public static void startPlatform() throws Exception {
        // Binding port 0 picks a free port. The socket is closed so the child can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Uses the running JVM's own java binary to launch the source file directly. The relative
        // path means tests must run from the project root.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        platform = new ProcessBuilder(java, "stubs/CbpPlatform.java", String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the child prints its first line, the listening message, so no request is
        // sent before the server is up.
        new BufferedReader(new InputStreamReader(platform.getInputStream())).readLine();
        // getPublicParam reads this on every call, so it takes precedence over cbp.properties.
        System.setProperty("cbp.url", "http://localhost:" + port);
    }

    @AfterClass
    public static void stopPlatform() {
        // Clearing the property lets later code in the same JVM fall back to the file value.
        platform.destroy();
        System.clearProperty("cbp.url");
    }

    @Test
    public void robotIsInitialisedOnceUnlessForced() {
        // This holds only because no other test initialises robot 7.
        assertFalse(cbp.isLittleKInit("app", "7"));
        cbp.adminOperate("7", "init");
        assertTrue(cbp.isLittleKInit("app", "7"));
        // A second unforced init gets code 1 from the server, which the client raises as
        // REQUEST_FAIL. The forced call after it must succeed.
        assertCode(CbpCode.REQUEST_FAIL, () -> cbp.adminOperate("7", "init"));
        cbp.adminOperate("7", "init", true);
    }

    @Test
    public void newSessionOpensSessionForDefaultRobot() throws Exception {
        // newSession(appId) sends no userId, so the page shows "user null" with the configured
        // robot id.
        String page = get("http://localhost:" + port + "/h5?sessionId=" + cbp.newSession("app"));
        assertTrue(page, page.contains("app app, user null, robot " + cbp.getRobotId()));
    }

    @Test
    public void h5UrlOpensThePage() throws Exception {
        assertTrue(get(cbp.getH5Url("app", "alice", "7")).contains("user alice"));
    }

    @Test
    public void emptyAppIdIsRefused() {
        assertCode(CbpCode.PARAM_EMPTY, () -> cbp.newSession(""));
    }

    @Test
    public void robotIdThatIsNoNumberIsRefused() {
        // The system property overrides the file value. The finally block clears it so other tests
        // see the configured id.
        System.setProperty("cbp.robotId", "seven");
        try {
            assertCode(CbpCode.GET_PUBLIC_PARAM_FAIL, cbp::getRobotId);
        } finally {
            System.clearProperty("cbp.robotId");
        }
    }

    @Test
    public void aiCommandArrivesWhole() {
        Map<String, Object> command = new HashMap<>();
        command.put("command", "report");
        command.put("month", "2026-12");
        // JSONObject is a Map, so equality compares entries. The values round-trip unchanged as
        // strings.
        assertEquals(command, new CosmicUserServiceImpl().doAiCommand(command));
    }

    /** GETs the address, checks that it answers HTTP 200 and returns its body. */
    private static String get(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (Scanner body = new Scanner(conn.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token.
            return body.useDelimiter("\\A").next();
        }
    }

    /**
     * Unlike Runnable, this lets lambdas and method references throw checked exceptions such as
     * IOException.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Fails if no exception is thrown. A CbpException must carry the given code, and any other
     * exception becomes an AssertionError.
     */
    private static void assertCode(CbpCode code, Call call) {
        try {
            call.run();
            fail("expected " + code);
        } catch (CbpException e) {
            assertEquals(code, e.getCode());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
