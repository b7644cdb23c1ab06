/*
 * Checks how UploadRecordManager keeps upload records per session: records built by the helper go
 * in through addRecords or saveRecord and are read back by id through findRecord, or counted with
 * countUnfinished. Each test starts from a new manager made in setUp.
 */
package com.uc.platform.upload.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The upload records a session keeps in its SQLite table: defaults on adding, what counts as unfinished. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadRecordManagerTest {

    private UploadRecordManager manager;

    @Before
    public void setUp() {
        manager = new UploadRecordManager(RuntimeEnvironment.getApplication(), true);
    }

    /**
     * Builds an unsaved record for a path; a null state leaves the state a new FileUploadRecord
     * starts with, which the offline test depends on.
     */
    private static FileUploadRecord record(String path, FileUploadRecord.State state) {
        FileUploadRecord record = new FileUploadRecord();
        record.setFilePath(path);
        if (state != null) {
            record.setState(state);
        }
        return record;
    }

    @Test
    public void addedRecordsGetTheirSessionIdAndQueue() {
        List<FileUploadRecord> records = new ArrayList<>();
        records.add(record(new File("/sdcard/DCIM/clip.mp4").getPath(), FileUploadRecord.State.Uploading));
        records.add(record("/sdcard/DCIM/paused.mp4", FileUploadRecord.State.Pause));
        // With the last argument false, addRecords stamps each record with "s1" and turns the
        // Uploading one into Queueing.
        manager.addRecords("s1", records, false);

        // The id is read from the object that was passed in, so the lookup uses whatever id that
        // object carries once addRecords returns.
        FileUploadRecord first = manager.findRecord(records.get(0).getRecordId());
        assertNotNull(first);
        assertEquals("s1", first.getSessionId());
        assertEquals(FileUploadRecord.State.Queueing, first.getState());
        // The record never set a content type, so one must be filled in, here from a .mp4 path.
        assertFalse(first.getContentType().isEmpty());
        // A paused record stays paused and is counted as unfinished.
        assertEquals(FileUploadRecord.State.Pause, manager.findRecord(records.get(1).getRecordId()).getState());
        assertEquals(2, manager.countUnfinished("s1"));
        // Counting is per session: both records belong to "s1" and none to "other".
        assertEquals(0, manager.countUnfinished("other"));
    }

    @Test
    public void offlineRecordsAreSuspendedAndUnfinished() {
        List<FileUploadRecord> records = new ArrayList<>();
        records.add(record("/sdcard/a.jpg", null));
        // With the last argument true, a record added without a state ends up Suspend and still
        // counts as unfinished.
        manager.addRecords("s2", records, true);
        assertEquals(FileUploadRecord.State.Suspend, manager.findRecord(records.get(0).getRecordId()).getState());
        assertEquals(1, manager.countUnfinished("s2"));
    }

    @Test
    public void recordWithoutSessionIsNotSaved() {
        FileUploadRecord record = record("/sdcard/b.jpg", FileUploadRecord.State.Queueing);
        record.setRecordId("r-no-session");
        // The record has an id but no session id, so saveRecord stores nothing and the lookup
        // returns null.
        manager.saveRecord(record);
        assertNull(manager.findRecord("r-no-session"));
    }
}
