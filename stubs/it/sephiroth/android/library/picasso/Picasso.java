// Stand-in for it.sephiroth.android.library.picasso.Picasso of the Picasso fork (not served): hands each
// request on to the served Picasso 2.5.2; plain file paths are loaded as files.
package it.sephiroth.android.library.picasso;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class Picasso {
    private final com.squareup.picasso.Picasso mPicasso;

    private Picasso(com.squareup.picasso.Picasso picasso) {
        mPicasso = picasso;
    }

    public static Picasso with(Context context) {
        return new Picasso(com.squareup.picasso.Picasso.with(context));
    }

    public RequestCreator load(String path) {
        // Picasso 2.5.2 reads a bare path as a URI with no scheme and cannot load it, so a path
        // starting with / is turned into a file URI here first.
        if (path != null && path.startsWith("/")) {
            return new RequestCreator(mPicasso.load(Uri.fromFile(new File(path))));
        }
        return new RequestCreator(mPicasso.load(path));
    }

    public static class RequestCreator {
        private final com.squareup.picasso.RequestCreator mRequest;

        RequestCreator(com.squareup.picasso.RequestCreator request) {
            mRequest = request;
        }

        public RequestCreator memoryPolicy(MemoryPolicy policy, MemoryPolicy... more) {
            com.squareup.picasso.MemoryPolicy[] others = new com.squareup.picasso.MemoryPolicy[more.length];
            for (int i = 0; i < more.length; i++) others[i] = more[i].policy;
            mRequest.memoryPolicy(policy.policy, others);
            return this;
        }

        public RequestCreator resize(int width, int height) {
            mRequest.resize(width, height);
            return this;
        }

        public RequestCreator onlyScaleDown() {
            mRequest.onlyScaleDown();
            return this;
        }

        public RequestCreator noFade() {
            mRequest.noFade();
            return this;
        }

        public void into(ImageView target) {
            mRequest.into(target);
        }
    }
}
