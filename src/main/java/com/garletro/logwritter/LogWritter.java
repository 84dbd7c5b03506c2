/*
 * Writes a snapshot of the device's logcat buffer to a timestamped text file at the root of
 * external storage, then shows a toast with the file path. One eagerly created instance is reached
 * through GetInstance. The Activity used for the toast is looked up by reflection from Unity's
 * player class the first time it is needed, then cached.
 */
package com.garletro.logwritter;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogWritter {
    private static LogWritter _logWritter = new LogWritter();
    private static final String TAG = "LogWritter";
    private static final int STORAGE_PERMISSION_CODE = 101;

    /**
     * Reads the static UnityPlayer.currentActivity field by reflection. If the class or field is
     * absent or not accessible, the exceptions are swallowed and null is returned. The cache stays
     * null in that case, so the lookup is retried on the next call.
     */
    Activity getActivity() {
        if(_unityActivity==null) {
            Class<?> classtype;
            try {
                classtype = Class.forName("com.unity3d.player.UnityPlayer");
                Field activityField = classtype.getDeclaredField("currentActivity");
                _unityActivity = (Activity)activityField.get(classtype);
            } catch (ClassNotFoundException e) { }
              catch (IllegalAccessException e) { }
              catch (NoSuchFieldException e) { }
        }
        return  _unityActivity;
    }

    /**
     * Null until getActivity succeeds; after that it is reused for every toast.
     */
    private Activity _unityActivity;
    private LogWritter() {

    }

    public static LogWritter GetInstance() {
        return _logWritter;
    }

    public void Init() {
        Log.i(TAG,"init ");
    }

    public void DumpLogcat () {
        Log.i(TAG,"dump logcat");
        Date currentTime = Calendar.getInstance().getTime();
        // The pattern joins fields from year down to second with underscores, so file names sort
        // in time order and contain no spaces or colons.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String timestamp = dateFormat.format(currentTime);
        File logFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"logcat_"+timestamp+".txt");
        Log.i(TAG, "logFile "+ logFile.toString());
        try {

            // The -d flag makes logcat dump the current buffer and exit, so the read loop below
            // reaches end of stream instead of blocking.
            Process process = Runtime.getRuntime().exec("logcat -d");

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            StringBuilder log=new StringBuilder();
            String line = "";
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    // A newline is put before each line, so the text starts with an empty line and
                    // has no trailing newline.
                    log.append("\n");
                    log.append(line);
                }
            } finally {
                // Runs even if reading throws, so the stream is closed and the child process is
                // not left running.
                bufferedReader.close();
                process.destroy();
            }

            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // The stream is opened without append mode, so any earlier content of a file with the
            // same name is replaced.
            FileOutputStream fileOutputStream = new FileOutputStream(logFile);
            try {
                fileOutputStream.write(log.toString().getBytes());
            } finally {
                fileOutputStream.close();
            }

            try {
                // If getActivity returned null, or this runs on a thread without a Looper,
                // makeText or show can throw. Catching that keeps the already written file as the
                // outcome.
                Toast.makeText(getActivity(), "saved to " + logFile.toString(), Toast.LENGTH_LONG).show();
            } catch(RuntimeException e) {

            }
        } catch (IOException e) {
            // Failures from exec, reading or writing are only logged; the caller gets no signal.
            Log.e(TAG,"error "+ e.toString());
        };
    }
}
