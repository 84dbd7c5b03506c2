package it.sephiroth.android.library.ab;

public final class R {

    private R() {
    }
}
