/*
 * Shows a PDF given by URL, downloading it to local storage first when needed. initViews reads the
 * fileurl extra and initEvents hands off to displayAssets, which splits the URL into a file name
 * and its last folder. displayArticle then opens the local copy or starts a DownloadManager.
 * Progress arrives as messages on mHandler, which update the round progress bar and on completion
 * call displayArticle(false) to open the file without re-checking its size.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.util.WeakReferenceHandler;
import android.pattern.widget.RoundProgressBar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.util.DownloadManager;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PdfActivity extends WebExpoActivity {

    private PDFView mPdfView;
    private String mFileUrl;
    /**
     * Once displayAssets runs, holds only the URL's last folder segment plus a trailing slash,
     * e.g. docs/.
     */
    private String mFolderName = "";

    private DownloadManager mDownloadManager;

    private RoundProgressBar mProgressBar;

    // the file and its download progress, as reported to mHandler
    protected String mFilename;
    protected long mFileTotalSize;
    protected long mFileDownLoadedSize;
    protected boolean isExit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_pdf);
    }

    protected void initViews() {
        super.initViews();
        mFileUrl = getIntent().getStringExtra("fileurl");
        mPdfView = (PDFView) findViewById(R.id.pdfView);
        mProgressBar = (RoundProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setProgress(0);
    }

    protected void initEvents() {
        super.initEvents();

        mPdfView.setFocusable(true);
        mPdfView.setFocusableInTouchMode(true);
        displayAssets();
    }

    protected void displayAssets() {
        // mFileUrl must be non-null and contain a '/', otherwise substring(0, -1) throws; for
        // a/b/docs/guide.pdf the name is guide.pdf and the folder becomes docs/.
        mFilename = mFileUrl.substring(mFileUrl.lastIndexOf('/') + 1);
        mFolderName = mFileUrl.substring(0, mFileUrl.lastIndexOf('/'));
        Log.d("peter", "1 mFolderName:" + mFolderName + " mFilename:" + mFilename);
        mFolderName = mFolderName.substring(mFolderName.lastIndexOf('/') + 1) + "/";
        LogUtil.d("BookReadingActivity#displayAssets mFolderName:" + mFolderName);

        displayArticle(true);
        LogUtil.d("BookReadingActivity#displayAssets loadUrl " + mFileUrl);
    }

    private void displayArticle(boolean needDownload) {
        // Skips all work once the activity is finishing, since this also runs from a handler
        // message after a download.
        if (isFinishing()) return;
        String fileName = DownloadManager.mSDCardDownloadsPath + Utility.getFileNameNoEx(mFilename);
        fileName = DownloadManager.mSDCardDownloadsPath + mFolderName + mFilename;
        LogUtil.d("BookReadingActivity#displayArticle fileName:" + fileName);
        final File articleFile = new File(fileName);
        // An existing copy may be partial, so on first display its length is checked against the
        // remote size off the main thread.
        if (articleFile.exists()) {
            mProgressBar.setVisibility(View.GONE);
            mPdfView.setVisibility(View.VISIBLE);

            if (needDownload) {
                new AsyncTask<Void, Void, Long>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showLoadingDialog(getString(R.string.loading));
                    }

                    @Override
                    protected Long doInBackground(Void... voids) {
                        return Utility.getNetworkFileSize(mFileUrl);
                    }

                    @Override
                    protected void onPostExecute(Long result) {
                        super.onPostExecute(result);
                        dismissLoadingDialog();
                        // A size mismatch deletes the local copy and downloads it again into the
                        // same folder.
                        if (articleFile.length() == result) {
                            displayPdf(articleFile);
                        } else {
                            articleFile.delete();

                            // 开始下载
                            mDownloadManager = new DownloadManager(mHandler, mFileUrl);
                            mDownloadManager.startDownload(PdfActivity.this, DownloadManager.mSDCardDownloadsPath + mFolderName);
                        }
                    }
                }.execute();
            } else {
                displayPdf(articleFile);
            }
        } else {
            // With no local copy the download starts right away into the URL's folder under the
            // downloads path.
            mDownloadManager = new DownloadManager(mHandler, mFileUrl);
            mDownloadManager.startDownload(this, DownloadManager.mSDCardDownloadsPath + mFolderName);
        }
    }

    private void displayPdf(File file) {
        mPdfView.fromFile(file)
                .swipeVertical(true)
                .defaultPage(1)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // The title shows current over total pages, starting at 1/N once loading
                        // finishes.
                        PdfActivity.this.setTitle("1/" + nbPages);
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        PdfActivity.this.setTitle(page + "/" + pageCount);
                    }
                })
                .load();
    }

    /**
     * Reads what and obj as the download progress protocol: 0 carries the total size and 1 the
     * bytes so far, both as Integer; 2 means done, -1 carries an error string under the error key,
     * 3 means cancelled and 4 clears isExit.
     */
    public final Handler mHandler = new WeakReferenceHandler<Activity>(this) {

        @Override
        protected void handleMessage(Activity reference, Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        mFileTotalSize = (Integer) msg.obj;
                        handleDownloadStarted();
                        break;
                    case 1:
                        mFileDownLoadedSize = (Integer) msg.obj;
                        handleDownloading();
                        break;
                    case 2:
                        Toast.makeText(reference, R.string.file_download_success, Toast.LENGTH_LONG).show();
                        handleDownloadCompleted();
                        break;
                    case -1:
                        Bundle b = msg.getData();
                        String error = b.getString("error");
                        Toast.makeText(reference, error, Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        Toast.makeText(reference, R.string.file_download_cancel, Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        isExit = false;
                        break;
                }
            }
        }

    };

    protected void handleDownloadStarted() {
        // Resets the bar to zero whenever a download reports its total size.
        mProgressBar.setProgress(0);
    }

    protected void handleDownloading() {
        // Integer percentage, so 512 of 2048 bytes gives 25. A total-size message must have
        // arrived first with a non-zero total, or the division throws.
        long result = mFileDownLoadedSize * 100 / mFileTotalSize;
        LogUtil.d("BookReadingActivity#handleDownloading downLoadFileSize:" + mFileDownLoadedSize + " result:" + result);
        mProgressBar.setProgress(result);
        // The bar stays invisible until more than 3 percent has downloaded.
        if (result > 3) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    protected void handleDownloadCompleted() {
        // Passing false skips the remote-size check and opens the downloaded file directly.
        displayArticle(false);
    }

}
