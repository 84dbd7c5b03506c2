package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Stand-in for the Unity capture plugin's GalleryScanner (not in the tree): adds a recorded file to
 * the media store so that the gallery shows it.
 */
public class GalleryScanner implements Runnable {
    private final String path;
    private final int mediaType;
    private final Context context;
    private final String album;

    /** mediaType 1 is a video. */
    public GalleryScanner(String path, int mediaType, Context context, String album) {
        this.path = path;
        this.mediaType = mediaType;
        this.context = context;
        this.album = album;
    }

    @Override
    public void run() {
        if (path != null && context != null) {
            MediaScannerConnection.scanFile(context, new String[]{path},
                    new String[]{mediaType == 1 ? "video/mp4" : null}, null);
        }
    }
}
