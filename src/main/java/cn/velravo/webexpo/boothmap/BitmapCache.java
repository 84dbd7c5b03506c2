/*
 * Keeps bitmaps in one process-wide cache, keyed by string and held through soft references so the
 * garbage collector can reclaim them under memory pressure. Each reference is registered with a
 * shared ReferenceQueue; cleanCache drains that queue and removes the map entries of reclaimed
 * bitmaps. Instances come from getInstance, which creates the single instance lazily on first
 * call.
 */
package cn.velravo.webexpo.boothmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class BitmapCache {

    private static BitmapCache cache;
    /**
     * Maps each key to the soft reference that holds its bitmap; an entry can outlive its bitmap
     * until cleanCache runs.
     */
    private Hashtable<String, MySoftRef> hashRefs;
    /**
     * References whose bitmaps have been collected are enqueued here, and cleanCache reads them
     * back.
     */
    private ReferenceQueue<Bitmap> q;

    BitmapCache() {
        hashRefs = new Hashtable<String, MySoftRef>();
        q = new ReferenceQueue<Bitmap>();
    }

    public static BitmapCache getInstance() {
        if (cache == null) {
            cache = new BitmapCache();
        }
        return cache;
    }

    public void addCacheBitmap(Bitmap bmp, String key) {
        // Stale entries are purged before each insert, so the map does not keep growing with dead
        // references.
        cleanCache();// 清除垃圾引用
        MySoftRef ref = new MySoftRef(bmp, q, key);
        hashRefs.put(key, ref);
    }

    public Bitmap getBitmap(String key, Context context) {

        Bitmap bmp = null;
        // 缓存中是否有该Bitmap实例的软引用，如果有，从软引用中取得。
        if (hashRefs.containsKey(key)) {
            MySoftRef ref = (MySoftRef) hashRefs.get(key);
            // This can be null even though the key is present, because the bitmap may already have
            // been collected.
            bmp = (Bitmap) ref.get();
        }
        return bmp;
    }

    public void cleanCache() {// 清除掉已经被gc回收了的对象的软引用的实例
        MySoftRef ref = null;
        while ((ref = (MySoftRef) q.poll()) != null) {
            hashRefs.remove(ref._key);
        }
    }

    /**
     * Only key presence is checked, so true does not guarantee that getBitmap will return a
     * non-null bitmap.
     */
    public boolean isCacheExist(String url) {
        if (hashRefs.containsKey(url)) {
            return true;
        } else {
            return false;
        }

    }

    public void clearCache() {
        cleanCache();
        hashRefs.clear();
        // A collection and finalization are requested after the map is emptied, so the released
        // bitmaps can be reclaimed.
        System.gc();
        System.runFinalization();
    }

    // 继承SoftReference，使得每一个实例都具有可识别的标识。
    private class MySoftRef extends SoftReference<Bitmap> {
        /**
         * The key is stored on the reference so that cleanCache can find the map entry from a
         * polled reference.
         */
        private String _key = "";

        public MySoftRef(Bitmap bmp, ReferenceQueue<Bitmap> q, String key) {
            super(bmp, q);
            _key = key;
        }
    }
}
