package cn.velravo.webexpo.butler.model;

/**
 * Where a poster shows the QR code, name, organisation, photo and tips (parsed from the poster's extdata).
 */
public class PosterInfo {
    public Qr qr;
    public Text name;
    public Text org;
    public Photo photo;
    public Tips tips;
    public V2 v2;

    /** Centre of the QR code as fractions of the poster ("0.5"), and its width in dp. */
    public static class Qr {
        public int w;
        public String cx;
        public String cy;
    }

    /** A text line: alignment ag ("0" centred), centre, colour, font size and margins, all as strings. */
    public static class Text {
        public String ag;
        public String color;
        public String cx;
        public String cy;
        public String ex;
        public String fontsize;
        public String l;
        public String r;
        public int hidden;
    }

    public static class Photo {
        public String cx;
        public String cy;
        public int w;
        public int hidden;
        public int round;
    }

    public static class Tips {
        public String text;
        public String color;
        public String fontsize;
    }

    public static class Title {
        public int hidden;
    }

    /** The second layout of the poster, where each part may be hidden. */
    public static class V2 {
        public Text name;
        public Text org;
        public Photo photo;
        public Title title;
    }
}
