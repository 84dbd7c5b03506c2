/*
 * Keeps a process-wide pool of mapped SharedMemory regions that are handed out by size and
 * returned for reuse. The singleton starts with four regions, two of 512 KiB and two of 5 MiB,
 * held in a list kept in ascending size order. obtain removes the first region strictly larger
 * than the request, or creates a new one outside the list; recycle rewinds the buffer, puts it
 * back and re-sorts. Each helper wraps one region with its buffer in native byte order, plus a
 * reference count that decides when release unmaps and closes it.
 */
package com.lanlefen.service.common.util;

import android.os.SharedMemory;
import android.system.ErrnoException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SharedMemoryPool {

    public static class SharedMemoryHelper {
        private SharedMemory mSharedMemory;
        private ByteBuffer mSharedMemoryBuffer;
        private int mRefCount = 0;
        private SharedMemoryPool mOwner;

        /**
         * Creates and maps a new read/write region; if creation or mapping fails the error is only
         * printed and a field stays null, so get and put then return without doing anything.
         */
        public SharedMemoryHelper(int size, String name) {
            try {
                mSharedMemory = SharedMemory.create(name, size);
                mSharedMemoryBuffer = mSharedMemory.mapReadWrite();
                mSharedMemoryBuffer.order(ByteOrder.nativeOrder());
            } catch (ErrnoException e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps the whole of an existing region with the given protection flags; the region is
         * stored only after mapping succeeds.
         */
        public SharedMemoryHelper(SharedMemory sharedMemory, int prot) {

            try {
                mSharedMemoryBuffer = sharedMemory.map(prot, 0, sharedMemory.getSize());
                mSharedMemory = sharedMemory;
                mSharedMemoryBuffer.order(ByteOrder.nativeOrder());
            } catch (ErrnoException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets how many release calls are needed before the region is freed; the count starts at
         * 0, so without this a single release frees it.
         */
        public synchronized void setRefCount(int nRefCount) {
            mRefCount = nRefCount;
        }

        /**
         * Same as the sized constructor, but also records the pool that recycle hands this helper
         * back to.
         */
        public SharedMemoryHelper(int size, String name, SharedMemoryPool owner) {
            this(size, name);
            this.mOwner = owner;
        }

        /**
         * Each call decrements the count and unmaps and closes once it reaches zero or below;
         * after setRefCount(2), the first call leaves 1 and the second frees the region.
         */
        public synchronized void release() {
            mRefCount--;
            if (mRefCount <= 0) {
                SharedMemory.unmap(mSharedMemoryBuffer);
                mSharedMemory.close();
            }
        }

        public synchronized int getSize() {
            return mSharedMemory.getSize();
        }

        /**
         * Reads from the buffer's current position, which then advances by size.
         */
        public synchronized void get(byte[] dst, int offset, int size) {
            if (mSharedMemory == null || mSharedMemoryBuffer == null) {
                return;
            }
            mSharedMemoryBuffer.get(dst, offset, size);
        }

        /**
         * Writes from position 0, so each put overwrites earlier content, and the position ends
         * just after data.
         */
        public synchronized void put(byte[] data) {
            if (mSharedMemoryBuffer == null || mSharedMemory == null) {
                return;
            }
            mSharedMemoryBuffer.rewind();
            mSharedMemoryBuffer.put(data);
        }

        public synchronized SharedMemory getSharedMemeory() {
            return mSharedMemory;
        }

        public synchronized ByteBuffer getSharedMemoryBuffer() {
            return mSharedMemoryBuffer;
        }

        public synchronized void setOwner(SharedMemoryPool owner) {
            mOwner = owner;
        }

        /**
         * Helpers without an owner are left as they are.
         */
        public synchronized void recycle() {
            if (mOwner != null) {
                mOwner.recycle(this);
            }
        }
    }


    /**
     * Idle regions in ascending size order; this list is also the lock for every pool access.
     */
    private List<SharedMemoryHelper> mSharedMemories;

    private static SharedMemoryPool mInstance;
    private static Object mInstanceLock = new Object();

    /**
     * The listed order is already ascending, so no sort is needed here.
     */
    private SharedMemoryPool() {
        mSharedMemories = new ArrayList<>();
        mSharedMemories.add(new SharedMemoryHelper(1024 * 512, "sendcommand.callback1", this));
        mSharedMemories.add(new SharedMemoryHelper(1024 * 512, "sendcommand.callback2", this));
        mSharedMemories.add(new SharedMemoryHelper(1024 * 1024 * 5, "sendcommand.callback3", this));
        mSharedMemories.add(new SharedMemoryHelper(1024 * 1024 * 5, "sendcommand.callback4", this));
    }

    /**
     * Lazy creation under a dedicated lock makes concurrent first calls receive the same instance.
     */
    public static SharedMemoryPool getInstance() {
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new SharedMemoryPool();
            }
            return mInstance;
        }
    }

    private void sortSharedMemories() {
        synchronized (mSharedMemories) {
            Collections.sort(mSharedMemories, new Comparator<SharedMemoryHelper>() {
                @Override
                public int compare(SharedMemoryHelper sharedMemoryHelper, SharedMemoryHelper t1) {
                    // Sizes are non-negative ints, so the difference cannot overflow and yields
                    // ascending order.
                    return sharedMemoryHelper.getSize() - t1.getSize();
                }
            });
        }
    }

    /**
     * With the list ascending, the first match is the smallest region that fits. For example,
     * obtain(600000) skips both 524288-byte regions and takes a 5 MiB one, and a request equal to
     * a region's size does not match it.
     */
    public SharedMemoryHelper obtain(int size) {
        synchronized (mSharedMemories) {
            for (SharedMemoryHelper shm : mSharedMemories) {
                if (shm.getSize() > size) {
                    // Removing during iteration works here only because the method returns before
                    // the iterator advances.
                    mSharedMemories.remove(shm);
                    return shm;
                }
            }
            LogUtils.LOGI("create new SharedMemory for size:" + size);
            // A new region of exactly size bytes is not added to the list; it joins the pool only
            // when recycled.
            return new SharedMemoryHelper(size, "sendcommand.callback" +
                    (mSharedMemories.size() + 1), this);
        }
    }

    public void recycle(SharedMemoryHelper shm) {
        synchronized (mSharedMemories) {
            // Rewinding lets the next user start at position 0; the nested lock taken in
            // sortSharedMemories is reentrant.
            shm.mSharedMemoryBuffer.rewind();
            mSharedMemories.add(shm);
            sortSharedMemories();
        }
    }
}
