/*
 * Checks how ReponseResult parses JSON. getReponseResult fills a result by reading keys in a fixed
 * order, where a missing key ends the ordinary fields, while data and the size default behave
 * differently.
 */
package com.huawei.byod.sdk.mdm.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReponseResultTest {

    @Test
    public void parsesEveryField() {
        String json = "{\"msgCode\":\"200\",\"action\":\"update\",\"clientVersion\":\"2.1\",\"resultDesc\":\"ok\","
                + "\"updateUrl\":\"http://mdm.example/app.apk\",\"packageSize\":\"1024.5\",\"data\":\"d1\","
                + "\"packageName\":\"com.example.app\",\"cnexplain\":\"说明\",\"enexplain\":\"notes\"}";
        ReponseResult parser = new ReponseResult();
        ReponseResult result = parser.getReponseResult(json);

        // toString gives back the parsed JSON text, and resultCode is msgCode read as an int:
        // "200" gives 200.
        assertEquals(json, parser.toString());
        assertEquals("200", result.getMsgcode());
        assertEquals(200, result.getResultCode());
        assertEquals("update", result.getAction());
        assertEquals("2.1", result.getClientVersion());
        assertEquals("ok", result.getResultDesc());
        assertEquals("http://mdm.example/app.apk", result.getUpdateUrl());
        assertEquals(1024.5, result.getPackageSize(), 0);
        assertEquals("d1", result.getApendData());
        assertEquals("com.example.app", result.getPackageName());
        assertEquals("说明", result.getCnexplain());
        assertEquals("notes", result.getEnexplain());
    }

    @Test
    public void theFirstMissingKeyStopsTheRest() {
        ReponseResult result = new ReponseResult().getReponseResult(
                "{\"msgCode\":\"busy\",\"action\":\"none\",\"resultDesc\":\"skipped\",\"packageSize\":\"7\",\"data\":\"d2\"}");

        assertEquals("busy", result.getMsgcode());
        // A non-numeric msgCode gives result code 0.
        assertEquals(0, result.getResultCode());
        assertEquals("none", result.getAction());
        // The missing clientVersion stops the chain: resultDesc stays null, and packageSize ends
        // at 4096 although "7" is present. data is still read, and the last three fields are empty
        // strings, not null.
        assertNull(result.getClientVersion());
        assertNull(result.getResultDesc());
        assertEquals(4096, result.getPackageSize(), 0);
        assertEquals("d2", result.getApendData());
        assertEquals("", result.getPackageName());
        assertEquals("", result.getCnexplain());
        assertEquals("", result.getEnexplain());
    }

    @Test
    public void aBadOrNonPositiveSizeBecomes4096() {
        String head = "{\"msgCode\":\"0\",\"action\":\"a\",\"clientVersion\":\"v\",\"resultDesc\":\"r\",\"updateUrl\":\"u\",";
        // "big" fails to parse and -3 is not positive, so both fall back to 4096.
        assertEquals(4096, new ReponseResult().getReponseResult(head + "\"packageSize\":\"big\"}").getPackageSize(), 0);
        assertEquals(4096, new ReponseResult().getReponseResult(head + "\"packageSize\":\"-3\"}").getPackageSize(), 0);
    }

    @Test
    public void invalidJsonGivesAnEmptyResult() {
        ReponseResult result = new ReponseResult().getReponseResult("not json");

        assertNull(result.getMsgcode());
        // Unparsable JSON leaves everything unset, so the size is 0; the 4096 fallback applies
        // only once parsing has begun.
        assertEquals(0, result.getPackageSize(), 0);
    }
}
