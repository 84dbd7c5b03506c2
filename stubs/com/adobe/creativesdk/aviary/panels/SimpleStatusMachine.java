// Stand-in for the image-editor SDK's status machine (not in the tree): a current and a previous
// status, each with its data; listeners hear changes and repeats of the same status.
package com.adobe.creativesdk.aviary.panels;

class SimpleStatusMachine<T> {

    interface OnStatusChangeListener<T> {
        void onStatusChanged(int oldStatus, int newStatus, T data);

        void onStatusUpdated(int status, T data);
    }

    private int mCurrentStatus = -1, mPreviousStatus = -1;
    private T mCurrentData, mPreviousData;
    private OnStatusChangeListener<T> mListener;

    void setOnStatusChangeListener(OnStatusChangeListener<T> listener) {
        mListener = listener;
    }

    void setStatus(int status) {
        setStatus(status, null);
    }

    void setStatus(int status, T data) {
        if (status == mCurrentStatus) {
            mCurrentData = data;
            if (null != mListener) mListener.onStatusUpdated(status, data);
            return;
        }
        mPreviousStatus = mCurrentStatus;
        mPreviousData = mCurrentData;
        mCurrentStatus = status;
        mCurrentData = data;
        if (null != mListener) mListener.onStatusChanged(mPreviousStatus, status, data);
    }

    int getCurrentStatus() {
        return mCurrentStatus;
    }

    T getCurrentData() {
        return mCurrentData;
    }

    int getPreviousStatus() {
        return mPreviousStatus;
    }

    T getPreviousData() {
        return mPreviousData;
    }
}
