// Stand-in for the image-editor SDK's content-store helpers (not in the tree). The content
// server and its download side are not here: no download starts and no legacy pack is known.
package com.adobe.creativesdk.aviary.internal.cds;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.adobe.creativesdk.aviary.internal.cds.util.Purchase;

import java.util.Collections;
import java.util.List;

public final class CdsUtils {

    public enum PackOption {
        OWNED, RESTORE, FREE, FREE_WITH_LOGIN, PURCHASE, ERROR, DOWNLOAD_ERROR;

        /** The option for a DownloadManager status, or null while a download is still going. */
        public static PackOption fromDownloadManagerStatus(int status) {
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    return OWNED;
                case DownloadManager.STATUS_FAILED:
                    return DOWNLOAD_ERROR;
                default:
                    return null;
            }
        }
    }

    public static final class PackOptionWithPrice {
        public final PackOption option;
        public final String price;

        public PackOptionWithPrice(PackOption option) {
            this(option, null);
        }

        public PackOptionWithPrice(PackOption option, String price) {
            this.option = option;
            this.price = price;
        }

        public static PackOptionWithPrice from(PackOption option) {
            return new PackOptionWithPrice(option);
        }

        public static PackOptionWithPrice from(PackOption option, String price) {
            return new PackOptionWithPrice(option, price);
        }

        @Override
        public String toString() {
            return "PackOptionWithPrice{" + option + ", " + price + "}";
        }
    }

    private CdsUtils() {}

    /** The download request id, or null when nothing could be requested. */
    public static String requestPackDownload(Context context, long packId, boolean force) {
        return null;
    }

    public static void notifyPackPurchased(Context context, long packId, String identifier, Purchase purchase) {
        Intent intent = new Intent(context.getPackageName() + ".cds.packPurchased");
        intent.setPackage(context.getPackageName());
        intent.putExtra("packId", packId);
        intent.putExtra("identifier", identifier);
        context.sendBroadcast(intent);
    }

    public static String getLegacyPackageName(String identifier) {
        return null;
    }

    public static boolean apkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<String> getInstalledLegacyPacks(Context context) {
        return Collections.emptyList();
    }
}
