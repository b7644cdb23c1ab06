/*
 * Handles a JSON push message that either changes the log level or starts log uploads.
 * processPushMsg drops empty messages, refuses to act until ULogUploader has an instance, and
 * reads all fields as strings. A known level is applied to ULogSetup and saved with a seconds
 * timestamp and an age in seconds, which ULogUploader.init reads back on the next start. Without a
 * level, a process list leads to uploadForPush, which deduplicates by task id in preferences,
 * checks times and network, and queues one uploadULog per log name.
 */
package com.rallevo.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.uc.sdk.ulog.LogInternal;
import com.uc.sdk.ulog.ULogSetup;
import com.rallevo.upload.ULogUploader;
import com.g.util.DateUtils;
import com.g.util.FileUtils;
import com.g.util.PreferencesUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class PushMessageHandler {

    /**
     * 处理推送，根据推送更改日志等级或上传日志
     */
    public static void processPushMsg(ULogUploader uploader, String msg) {
        // Null or empty messages return before the init check, so they are not even logged.
        if(TextUtils.isEmpty(msg))
            return;
        // The upload path calls ULogUploader.getInstance(), which throws without an instance, so
        // messages are refused until init has stored one.
        if(!ULogUploader.isInit()) {
            LogInternal.e("ULogUpload.ULogPushProcess", "processPushMsg receive, but we must init ulog upload first");
            return;
        }
        LogInternal.i("ULogUpload.ULogPushProcess", "processPushMsg receive, detail: %s", msg);
        String levelString = "";
        String levelMaxAge = "";
        String uploadNet = "";
        String processName = "";
        String startTime = "";
        String endTime = "";
        String taskId = "";
        String triggerId = "";
        // optString yields an empty string for a missing key; if the JSON is malformed the
        // constructor throws, every field keeps its empty default and the message ends in the last
        // else branch, which only logs.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            levelString = jsonObject.optString("level");
            levelMaxAge = jsonObject.optString("level_max_age");
            uploadNet = jsonObject.optString("net");
            processName = jsonObject.optString("process");
            startTime = jsonObject.optString("begin_time");
            endTime = jsonObject.optString("to_time");
            taskId = jsonObject.optString("w_taskid");
            triggerId = jsonObject.optString("w_triggerid");
        } catch (Throwable thr) {
            LogInternal.printErrStackTrace("ULogUpload.ULogPushProcess", thr, "processPushMsg, json error");
        }

        // A level field takes priority: when it is present, process, times and net are ignored
        // even if they are set.
        if(!TextUtils.isEmpty(levelString)) {
            boolean isLevelSet = true;
            int level = 0;
            // Names match case-insensitively and map in order to 0 for VERBOSE through 6 for NONE;
            // the same number goes to ULogSetup and to preferences.
            if(levelString.compareToIgnoreCase("VERBOSE") == 0) {
                ULogSetup.getInstance();
                ULogSetup.setLogLevel(0);
                level = 0;
            } else if(levelString.compareToIgnoreCase("DEBUG") == 0) {
                ULogSetup.getInstance();
                ULogSetup.setLogLevel(1);
                level = 1;
            } else if(levelString.compareToIgnoreCase("INFO") == 0) {
                ULogSetup.getInstance();
                ULogSetup.setLogLevel(2);
                level = 2;
            } else if(levelString.compareToIgnoreCase("WARNING") == 0) {
                ULogSetup.getInstance();
                ULogSetup.setLogLevel(3);
                level = 3;
            } else if(levelString.compareToIgnoreCase("ERROR") == 0) {
                ULogSetup.getInstance();
                ULogSetup.setLogLevel(4);
                level = 4;
            } else if(levelString.compareToIgnoreCase("FATAL") == 0) {
                ULogSetup.getInstance();
                ULogSetup.setLogLevel(5);
                level = 5;
            } else if(levelString.compareToIgnoreCase("NONE") == 0) {
                ULogSetup.getInstance();
                ULogSetup.setLogLevel(6);
                level = 6;
            } else {
                // An unknown name leaves the current level untouched and stores nothing.
                isLevelSet = false;
                LogInternal.e("ULogUpload.ULogPushProcess", "processPushMsg. unknown level: %s", levelString);
            }

            if(isLevelSet) {
                PreferencesUtils.setIntValue("ulog_push_level", level);
                // The timestamp is in seconds to match the seconds arithmetic ULogUploader.init
                // uses to decide whether the stored level is still in force.
                PreferencesUtils.setLongValue("ulog_push_level_tsp", System.currentTimeMillis()/1000);
                int levelMaxAgeValue;
                try {
                    // A missing or non-numeric level_max_age, including the empty default, falls
                    // back to 3 days.
                    levelMaxAgeValue = Integer.parseInt(levelMaxAge);
                } catch(NumberFormatException exp) {
                    levelMaxAgeValue = 3; //3 day
                }
                // The age is stored in seconds, so the default gives 3 * 86400 = 259200. The
                // product is computed in int, so 24856 days or more overflows before being widened
                // to long.
                PreferencesUtils.setLongValue("ulog_push_level_age", levelMaxAgeValue * 24 *60 * 60);

                PreferencesUtils.flushPreferences();
                LogInternal.i("ULogUpload.ULogPushProcess", "PUSH received and set level, level=%s, level_max_age=%s", levelString, levelMaxAge);
            }
        } else if(!TextUtils.isEmpty(processName)) {
            // An empty net means any connection is allowed.
            if(TextUtils.isEmpty(uploadNet)) {
                uploadNet = "all";
            }

            // Names are uppercased before the split; "all" is still recognized because it is
            // compared ignoring case.
            processName = processName.toUpperCase();
            uploadForPush(uploader, uploadNet, processName, startTime, endTime, taskId, triggerId);
        } else {
            LogInternal.i("ULogUpload.ULogPushProcess", "processName is empty.net=%s, process=%s, startTime=%s, endTime=%s", uploadNet, processName, startTime, endTime);
        }
    }

    /**
     * Acts only when net, process, start and end are all non-empty; otherwise it just logs an
     * error.
     */
    private static void uploadForPush(ULogUploader uploader, String uploadNet, String processName, String startTime, String endTime, String taskId, String triggerId) {
        if(!TextUtils.isEmpty(uploadNet) && !TextUtils.isEmpty(processName) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            String uploadTask = "";
            // A non-empty task id is stored in preferences with the trigger id as its value, and a
            // later push whose id finds a non-empty stored value is ignored. With an empty trigger
            // id the stored value is empty, so that id is not seen as processed; with no
            // preferences installed there is no check at all.
            if(!TextUtils.isEmpty(taskId)) {
                if(PreferencesUtils.sp != null && !TextUtils.isEmpty(taskId)) {
                    uploadTask = PreferencesUtils.sp.getString(taskId, uploadTask);
                }

                if(!TextUtils.isEmpty(uploadTask)) {
                    LogInternal.i("ULogUpload.ULogPushProcess", "taskId: %s has been processed before, just ignore", taskId);
                    return;
                }

                if(PreferencesUtils.sp != null && !TextUtils.isEmpty(taskId)) {
                    PreferencesUtils.sp.edit().putString(taskId, triggerId).apply();
                }

                PreferencesUtils.flushPreferences();
            }
            LogInternal.i("ULogUpload.ULogPushProcess", "start upload for push!");
            ULogSetup.getInstance();
            // The appender is flushed synchronously before any upload is queued.
            ULogSetup.flushAppenderSync();
            // Both times must be exactly 10 characters, and characters 8 and 9 give the hour. For
            // example, a start ending in "09" and an end ending in "17" pass hours 9 and 17 to
            // uploadULog, which further requires 0 to 24 and start below end.
            if(startTime.length() == 10 && endTime.length() == 10) {
                // The date comes from startTime only; only the hour of endTime is used, so the
                // whole range is read as falling on the start's day.
                Date crashDate = DateUtils.parseHour(startTime);
                String strHour = startTime.substring(8, 10);

                String endHour = endTime.substring(8, 10);

                int startHourNum;
                int endHourNum;
                try {
                    startHourNum = Integer.parseInt(strHour);
                    endHourNum = Integer.parseInt(endHour);
                } catch (NumberFormatException ex) {
                    LogInternal.printErrStackTrace("ULogUpload.ULogPushProcess", ex, "processPushMsg uploadULog. hour format is illegal. strHour: %s, endHour", strHour, endHour);
                    return;
                }

                // With "wifi", no active network counts as not being on Wi-Fi and the upload is
                // abandoned.
                if("wifi".equalsIgnoreCase(uploadNet)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    boolean isWifi = activeNetInfo != null &&  activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
                    if(!isWifi) {
                        LogInternal.w("ULogUpload.ULogPushProcess", "processPushMsg uploadULog. only with wifi, just return");
                        return;
                    }
                }

                // Any net value other than wifi or all, compared ignoring case, stops the upload.
                if(!"wifi".equalsIgnoreCase(uploadNet) && !"all".equalsIgnoreCase(uploadNet)) {
                    LogInternal.w("ULogUpload.ULogPushProcess", "processPushMsg uploadULog. unknown net type: %s, just return", uploadNet);
                    return;
                }

                // Entries are trimmed and collected into a set, so duplicates collapse. An "all"
                // entry anywhere stops the loop and uploads every log name found for the start
                // date; for example, "MAIN, ALL" uploads all logs. An empty entry such as the one
                // in "A,,B" becomes "", which uploadULog rejects.
                String[] processNames = processName.split(",");
                Set<String> processNameList = new HashSet<>();
                boolean isAllProcess = false;
                String[] processes = processNames;
                int processCount = processNames.length;

                for(int uploadMonitor = 0; uploadMonitor < processCount; ++uploadMonitor) {
                    String logName= processes[uploadMonitor].trim();
                    processNameList.add(logName);
                    if("all".equalsIgnoreCase(logName)) {
                        isAllProcess = true;
                        break;
                    }
                }

                // Both ids are passed with every upload, even when empty.
                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("w_taskid", taskId);
                extraInfo.put("w_triggerid", triggerId);
                if(isAllProcess) {
                    for(String logName : FileUtils.collectLogNames(uploader, crashDate)) {
                        LogInternal.w("ULogUpload.ULogPushProcess", "processPushMsg uploadULog. try to upload all process, current: %s", logName);
                        // The singleton is used instead of the passed uploader. The null listener
                        // makes uploadULog fall back to the uploader's listenerRef, and a request
                        // equal to an already queued task is skipped there.
                        ULogUploader.getInstance().uploadULog(logName, crashDate, null, startHourNum, endHourNum, extraInfo);
                    }
                }else {
                    for(String logName : processNameList) {
                        LogInternal.w("ULogUpload.ULogPushProcess", "processPushMsg uploadULog. try to upload single process current: %s", logName);
                        ULogUploader.getInstance().uploadULog(logName, crashDate, null, startHourNum, endHourNum, extraInfo);
                    }
                }
            } else {
                LogInternal.e("ULogUpload.ULogPushProcess", "time format is illegal, startTime=%s, endTime=%s", startTime, endTime);
            }
        } else {
            LogInternal.e("ULogUpload.ULogPushProcess", "push start upload ulog return. net=%s, process=%s, startTime=%s, endTime=%s", uploadNet, processName, startTime, endTime);
        }
    }
}
