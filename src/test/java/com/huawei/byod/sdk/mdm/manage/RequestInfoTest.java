/*
 * Checks the JSON request bodies that RequestInfo builds from its setters and from the report
 * files in the app's files directory, one body per request kind passed to ToJsonStr.
 */
package com.huawei.byod.sdk.mdm.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RequestInfoTest {

    private Application app;
    private RequestInfo info;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fields set here are shared by every kind of body.
        info = new RequestInfo(app);
        info.setUsername("alice");
        info.setEmei("356938035643809");
        info.setDeviceType("android");
        info.setPackageName("com.example.app");
    }

    private void write(String name, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void reportAndQuerySendTheirFiles() throws Exception {
        // ToJsonStr(1) sends device_report.xml and ToJsonStr(2) sends device_query_report.xml as
        // the strategy field. The non-ASCII text shows that the file, written as UTF-8, is decoded
        // as UTF-8.
        write("device_report.xml", "<report>设备</report>");
        write("device_query_report.xml", "<query/>");

        JSONObject report = new JSONObject(info.ToJsonStr(1));
        assertEquals("appinforofmdm", report.getString("action"));
        assertEquals("mdmappinfo", report.getString("operationtype"));
        // computerCode carries the same value as emei.
        assertEquals("356938035643809", report.getString("computerCode"));
        assertEquals("alice", report.getString("username"));
        assertEquals("356938035643809", report.getString("emei"));
        assertEquals("android", report.getString("deviceType"));
        assertEquals("<report>设备</report>", report.getString("strategy"));

        JSONObject query = new JSONObject(info.ToJsonStr(2));
        assertEquals("appinforofmdm", query.getString("action"));
        assertEquals("mdmquerystate", query.getString("operationtype"));
        assertEquals("alice", query.getString("username"));
        assertEquals("<query/>", query.getString("strategy"));
    }

    @Test
    public void aMissingReportFileGivesAnEmptyBody() {
        // Without its report file, a report or query body is an empty object rather than one with
        // an empty strategy.
        assertEquals("{}", info.ToJsonStr(1));
        assertEquals("{}", info.ToJsonStr(2));
    }

    @Test
    public void stateUpdateAndInfoQuery() throws Exception {
        info.setState(1);
        JSONObject state = new JSONObject(info.ToJsonStr(3));
        assertEquals("updatebyodstate", state.getString("action"));
        assertEquals("alice", state.getString("username"));
        // The strategy is an XML snippet with the package name and a state, which holds 4 after
        // setState(1).
        assertEquals("<info id=\"id\"><packagename>com.example.app</packagename><state>4</state></info>",
                state.getString("strategy"));

        JSONObject query = new JSONObject(info.ToJsonStr(4));
        assertEquals("getbyodinfo", query.getString("action"));
        assertEquals("356938035643809", query.getString("emei"));
        assertEquals("android", query.getString("deviceType"));
        // The info query names the device by emei and deviceType and sends no strategy.
        assertFalse(query.has("strategy"));

        // An unknown kind gives an empty object.
        assertEquals("{}", info.ToJsonStr(5));
    }
}
