package cn.velravo.webexpo.util;

/**
 * The app's name for network.user's circular crop; one transformation under both names.
 */
public class CircleTransformation extends network.user.util.CircleTransformation {
}
