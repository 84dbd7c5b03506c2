// Stand-in for it.sephiroth.android.library.picasso.LruCache of the Picasso fork (not served): the served
// Picasso 2.5.2 memory cache (its clear() empties it).
package it.sephiroth.android.library.picasso;

public class LruCache extends com.squareup.picasso.LruCache {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
