package it.sephiroth.android.library.disklrumulticache;

public final class R {

    private R() {
    }
}
