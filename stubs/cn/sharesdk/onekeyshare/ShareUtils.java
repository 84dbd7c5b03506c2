/*
 * Stand-in for the share helper kept in the ShareSDK one-key-share module
 * (cn.sharesdk.onekeyshare.ShareUtils). ShareSDK is not rebuilt: a share goes to Android's own
 * share sheet as text (title, text and link); pictures are not carried, so there is no share logo.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ShareUtils {

    public static void showShare(Context context, String url, String title, String text, String imagePath,
                                 boolean silent) {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** The picture that a share shows as the app's logo: none, as shares carry no pictures here. */
    public static String getShareLogo(Context context) {
        return null;
    }
}
