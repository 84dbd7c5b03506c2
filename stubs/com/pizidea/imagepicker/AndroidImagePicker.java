// Stand-in for com.pizidea.imagepicker.AndroidImagePicker of the third-party AndroidImagePicker library
// (not served): picks pictures through the system's document picker, copies each into the app's cache so
// that callers get a file path, and for pickAndCrop shows the picture in a crop dialog and hands back the
// cropped bitmap. With showCamera the chooser also offers the camera, whose small preview picture is used.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidImagePicker {
    private static final String TAG = "AndroidImagePicker";
    private static final String FRAGMENT_TAG = "com.pizidea.imagepicker.pick";
    private static final int REQUEST_PICK = 0x1d1;
    private static AndroidImagePicker sInstance;

    private OnImagePickCompleteListener mPickListener;
    private OnImageCropCompleteListener mCropListener;
    private boolean mMulti;
    private boolean mCamera;
    private int mCropSize;

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    public static synchronized AndroidImagePicker getInstance() {
        if (sInstance == null) sInstance = new AndroidImagePicker();
        return sInstance;
    }

    public void pickSingle(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        start(activity, false, showCamera, listener, null);
    }

    public void pickMulti(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        start(activity, true, showCamera, listener, null);
    }

    /**
     * Picks one picture and lets the user crop a square of it, handed back cropSize dp a side; ratio is
     * that side over the side of the square cut from the picture.
     */
    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener listener) {
        mCropSize = cropSize;
        start(activity, false, showCamera, null, listener);
    }

    private void start(Activity activity, boolean multi, boolean camera, OnImagePickCompleteListener pick,
                       OnImageCropCompleteListener crop) {
        // The options live in the one shared instance until the next start call, and PickFragment
        // reads them back through getInstance(), so a pick begun before the last one answers
        // replaces its listeners.
        mMulti = multi;
        mCamera = camera;
        mPickListener = pick;
        mCropListener = crop;
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        // An earlier pick fragment that is still attached is dropped first, so its answer is never
        // delivered.
        if (old != null) fm.beginTransaction().remove(old).commitAllowingStateLoss();
        fm.beginTransaction().add(new PickFragment(), FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** The picked pictures, copied into the cache folder; unreadable ones are left out. */
    List<ImageItem> copyPicked(Activity activity, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(activity.getCacheDir(), "picked");
        dir.mkdirs();
        List<ImageItem> items = new ArrayList<>();
        Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
        if (uris.isEmpty() && photo instanceof Bitmap) {
            long time = System.currentTimeMillis();
            File file = new File(dir, "camera_" + time + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 95, out);
                items.add(new ImageItem(file.getAbsolutePath(), file.getName(), time));
            } catch (IOException e) {
                Log.w(TAG, "cannot save the camera picture", e);
            }
        }
        for (Uri uri : uris) {
            long time = System.currentTimeMillis();
            // Name example: the second picture copied at time 1700 becomes img_1700_1.jpg; the
            // index keeps names apart when two copies share a millisecond.
            File file = new File(dir, "img_" + time + "_" + items.size() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) continue;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                items.add(new ImageItem(file.getAbsolutePath(), file.getName(), time));
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + uri, e);
            }
        }
        return items;
    }

    void deliver(final Activity activity, List<ImageItem> items) {
        if (items.isEmpty()) return;
        if (mCropListener == null) {
            if (mPickListener != null) mPickListener.onImagePickComplete(items);
            return;
        }
        final OnImageCropCompleteListener listener = mCropListener;
        final ImageCropView cropView = new ImageCropView(activity);
        cropView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().widthPixels));
        cropView.setGridInnerMode(1);
        cropView.setGridOuterMode(1);
        cropView.setImageFilePath(items.get(0).path);
        new AlertDialog.Builder(activity)
                .setView(cropView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bitmap cut = cropView.getCroppedImage();
                        if (cut == null) return;
                        // Example: cropSize 100 at density 2.0 gives side 200, and a cut 400
                        // pixels wide then gives ratio 0.5.
                        int side = Math.max(1, Math.round(mCropSize * activity.getResources().getDisplayMetrics().density));
                        listener.onImageCropComplete(Bitmap.createScaledBitmap(cut, side, side, true), side / (float) cut.getWidth());
                    }
                })
                .show();
    }

    /** Headless fragment that starts the system picker and receives its answer for the calling activity. */
    public static class PickFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After a restore the picker is not started again; only the pending result is awaited.
            if (savedInstanceState != null) return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getInstance().mMulti);
            Intent chooser = Intent.createChooser(intent, null);
            if (getInstance().mCamera) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            startActivityForResult(chooser, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || activity == null) {
                return;
            }
            AndroidImagePicker picker = getInstance();
            picker.deliver(activity, picker.copyPicked(activity, data));
        }
    }
}
