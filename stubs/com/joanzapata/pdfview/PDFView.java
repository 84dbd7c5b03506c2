// Stand-in for com.joanzapata.pdfview.PDFView of the third-party AndroidPdfViewer library (not served):
// shows the pages of a PDF file, rendered by Android's PdfRenderer at the view's width, in a list that
// scrolls vertically or sideways, and reports the load and the page in view.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

/**
 * Pages can't be zoomed here: there are no pinch or double-tap gestures. The library's PDFView
 * lets the user pinch pages larger.
 */
public class PDFView extends FrameLayout {
    private final RecyclerView mList;
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mDescriptor;
    private int mCurrentPage = -1;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new RecyclerView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    public class Configurator {
        private final File mFile;
        private boolean mSwipeVertical;
        private int mDefaultPage = 1;
        private OnLoadCompleteListener mOnLoad;
        private OnPageChangeListener mOnPageChange;

        Configurator(File file) {
            mFile = file;
        }

        public Configurator swipeVertical(boolean vertical) {
            mSwipeVertical = vertical;
            return this;
        }

        /** page counts from 1. */
        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChange = listener;
            return this;
        }

        /**
         * Opens the file and renders nothing ahead of time. loadComplete runs on the calling
         * thread before load() returns. The library instead decodes the document in a background
         * task and reports the load afterwards.
         */
        public void load() {
            recycle();
            try {
                mDescriptor = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                mRenderer = new PdfRenderer(mDescriptor);
            } catch (IOException | SecurityException e) {
                Log.w("PDFView", "cannot open " + mFile, e);
                recycle();
                return;
            }
            final LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                    mSwipeVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
            mList.setLayoutManager(manager);
            mList.setAdapter(new PageAdapter(mSwipeVertical));
            mList.clearOnScrollListeners();
            mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int page = manager.findFirstCompletelyVisibleItemPosition();
                    if (page < 0) page = manager.findFirstVisibleItemPosition();
                    if (page >= 0 && page != mCurrentPage) {
                        mCurrentPage = page;
                        if (mOnPageChange != null) mOnPageChange.onPageChanged(page + 1, getPageCount());
                    }
                }
            });
            int count = getPageCount();
            mCurrentPage = Math.max(0, Math.min(mDefaultPage - 1, count - 1));
            mList.scrollToPosition(mCurrentPage);
            if (mOnLoad != null) mOnLoad.loadComplete(count);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean mVertical;

        PageAdapter(boolean vertical) {
            mVertical = vertical;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setBackgroundColor(Color.WHITE);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.setLayoutParams(new RecyclerView.LayoutParams(
                    mVertical ? ViewGroup.LayoutParams.MATCH_PARENT : parent.getWidth(),
                    mVertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            page.setAdjustViewBounds(true);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(render(position, mList.getWidth()));
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }
    }

    /** The page at index, drawn at the given width (or its own width when that is 0). */
    private Bitmap render(int index, int width) {
        if (mRenderer == null) return null;
        PdfRenderer.Page page = mRenderer.openPage(index);
        try {
            int w = width > 0 ? width : page.getWidth();
            int h = Math.max(1, (int) ((long) w * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private void recycle() {
        try {
            if (mRenderer != null) mRenderer.close();
            if (mDescriptor != null) mDescriptor.close();
        } catch (IOException e) {
            Log.w("PDFView", e);
        }
        mRenderer = null;
        mDescriptor = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }
}
