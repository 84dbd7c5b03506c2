// Stand-in for it.sephiroth.android.library.picasso.MemoryPolicy of the Picasso fork (not served):
// the served Picasso 2.5.2 memory policies under the fork's name.
package it.sephiroth.android.library.picasso;

public enum MemoryPolicy {
    NO_CACHE(com.squareup.picasso.MemoryPolicy.NO_CACHE),
    NO_STORE(com.squareup.picasso.MemoryPolicy.NO_STORE);

    final com.squareup.picasso.MemoryPolicy policy;

    MemoryPolicy(com.squareup.picasso.MemoryPolicy policy) {
        this.policy = policy;
    }
}
