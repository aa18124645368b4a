/*
 * Checks IdeskSDKLog's file output and its pruning of old log files. openSDKLog must run before
 * the level methods, which then append to one file per day under ClientConfig.FILELOGPATH.
 */
package com.huawei.byod.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class IdeskSDKLogTest {

    @Test
    public void logsGoToTheDaysFile() throws Exception {
        IdeskSDKLog.openSDKLog(RuntimeEnvironment.getApplication());
        IdeskSDKLog.v("verbose line");
        IdeskSDKLog.d("debug line");
        IdeskSDKLog.i("Mail", "info line");
        IdeskSDKLog.w("warn line");
        IdeskSDKLog.e("error line");
        assertTrue(IdeskSDKLog.writeIntoFile("raw line"));

        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String text = new String(Files.readAllBytes(
                new File(ClientConfig.FILELOGPATH, "iDeskSDK_" + day + "_log.txt").toPath()), "UTF-8");
        // openSDKLog records its directory creation in the log file itself.
        assertTrue(text.contains("mkdirs sucess:"));
        for (String line : new String[] {"verbose line", "debug line", "info line", "warn line", "error line"}) {
            // Every level, verbose to error, writes the same NOTICE prefix, and each entry ends
            // with "# " and a newline.
            assertTrue(line, text.contains("[NOTICE]   iDeskSDK:  ") && text.contains(line + "# \n"));
        }
        // writeIntoFile returns true and appends its text last, with the same ending.
        assertTrue(text.endsWith("raw line# \n"));
    }

    @Test
    public void deleteOverdueFilesPrunesOnlyOldSDKLogs() throws Exception {
        File dir = Files.createTempDirectory("log").toFile();
        long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
        File oldLog = new File(dir, "iDeskSDK_2020-01-01_log.txt");
        File oldOther = new File(dir, "other.txt");
        File newLog = new File(dir, "iDeskSDK_today_log.txt");
        for (File file : new File[] {oldLog, oldOther, newLog}) {
            assertTrue(file.createNewFile());
        }
        // Only files with the SDK log name and a four-day-old modification time are deleted; a
        // fresh log and an old file with another name stay.
        oldLog.setLastModified(fourDaysAgo);
        oldOther.setLastModified(fourDaysAgo);

        IdeskSDKLog.deleteOverdueFiles(dir.getPath());

        assertFalse(oldLog.exists());
        assertTrue(oldOther.exists());
        assertTrue(newLog.exists());
        assertEquals(2, dir.list().length);
    }
}
