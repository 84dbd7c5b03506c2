/*
 * Each startDownload call starts a bare thread that streams the URL into a .part file beside the
 * target. It posts a size message, a progress message per read, then a finish or error message, so
 * the handler's owner can follow the whole course. The .part file takes the final name only after
 * the body is fully written, and it is deleted on any failure.
 */
package cn.velravo.webexpo.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a worker thread into a folder and reports to the handler: what 0 with the
 * total size, 1 with the bytes so far, 2 when done, -1 with an "error" text in the data bundle.
 */
public class DownloadManager {

    /** Root folder of downloaded files; callers append a sub-folder and the file name. */
    public static String mSDCardDownloadsPath = Environment.getExternalStorageDirectory().getPath() + "/Download/";

    private final Handler mHandler;
    private final String mUrl;

    public DownloadManager(Handler handler, String url) {
        mHandler = handler;
        mUrl = url;
    }

    public void startDownload(Activity activity, final String dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(dir);
            }
        }).start();
    }

    private void download(String dir) {
        File folder = new File(dir);
        // The name is everything after the last '/', query included: .../files/guide.pdf saves as
        // guide.pdf.
        File target = new File(folder, mUrl.substring(mUrl.lastIndexOf('/') + 1));
        File part = new File(folder, target.getName() + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            folder.mkdirs();
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // This is -1 when the server sends no length, and that value is still posted as the
            // total.
            int total = connection.getContentLength();
            mHandler.obtainMessage(0, total).sendToTarget();
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int done = 0, n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // One message per read of up to 8192 bytes, carrying the running total.
                mHandler.obtainMessage(1, done).sendToTarget();
            }
            // Closed before the rename; the finally block closes them again, which does nothing
            // more.
            out.close();
            in.close();
            if (!part.renameTo(target)) throw new java.io.IOException("cannot write " + target);
            mHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            part.delete();
            Message msg = mHandler.obtainMessage(-1);
            Bundle data = new Bundle();
            // String.valueOf turns a null message into the text null rather than failing.
            data.putString("error", String.valueOf(e.getMessage()));
            msg.setData(data);
            msg.sendToTarget();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) connection.disconnect();
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (java.io.IOException ignored) {
        }
    }
}
