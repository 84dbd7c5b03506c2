/*
 * Runs a camera barcode scanner and passes each decoded code either back to the calling screen or,
 * in some app flavors, to an on-page lookup fragment while scanning goes on. onResume calls
 * initCapture, which opens the camera at once if the preview surface already exists, or otherwise
 * waits for surfaceCreated. initCamera then starts a CaptureActivityHandler, and its decoded
 * results arrive in handleDecode. The handler and camera driver are always torn down as a pair
 * (quitSynchronously, then closeDriver) before initCapture rebuilds them; this happens on pause,
 * on a camera switch, on dialog dismissal and after an in-page lookup. Manual entry through a
 * dialog goes down the same handleQRCode path as a camera scan.
 */
package cn.velravo.webexpo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera.CameraInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import cn.camerascan.qrcode.BaseBarcodeActivity;
import cn.camerascan.qrcode.camera.CameraManager;
import cn.camerascan.qrcode.decoding.CaptureActivityHandler;
import cn.camerascan.qrcode.decoding.DecodeHandler;
import cn.camerascan.qrcode.decoding.InactivityTimer;
import cn.camerascan.qrcode.utils.BitmapUtil;
import cn.camerascan.qrcode.utils.MAlertDialogUtil;
import cn.camerascan.qrcode.view.ViewfinderView;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.watchdog.fragment.WatchDogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.IOException;
import java.util.Vector;

/**
 * A scanning activity. Launches the QR code scanner, or allow for a manual QR code entry.
 */
public class CaptureActivity extends BaseBarcodeActivity implements SurfaceHolder.Callback, DialogInterface.OnDismissListener {

    public static final int REQUEST_CODE_QR_CODE = 1000;

    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate after every decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    private static final float BEEP_VOLUME = 0.1F;

    /**
     * Comes from the "from" intent extra. A value of 1 returns the raw scan under
     * "CAPTURE_RESULT". Any other value, including the default 0, goes through handleQRCode.
     */
    private int from = 0;

    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether initCapture can open
     * the camera right away or must register this activity as a surface callback and wait.
     */
    private boolean hasSurface;
    private boolean hasInfo;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String resultMsg;

    /**
     * Camera id that openDriver uses. It is the back camera by default, the front camera for the
     * TAKE_TICKET flavor, and the camera_position button swaps it.
     */
    private int mCameraFacingId = CameraInfo.CAMERA_FACING_BACK;

    /**
     * Rewinds the beep after each playback, so the next mediaPlayer.start() plays from the
     * beginning.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    @BindView(R.id.manual_input)
    ImageView manualInput;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ticket)
    ImageView ticket;
    @BindView(R.id.qcode_btncacel)
    ImageView qcodeBtncacel;
    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.tv_watchdog_notice)
    TextView tvWatchdogNotice;
    @BindView(R.id.ll_watch_dog_container)
    LinearLayout llWatchDogContainer;
    @BindView(R.id.camera_position)
    ImageView cameraPosition;
    ImageView cancel;
    ToggleButton toggleButton;
    private WatchDogFragment mWatchDogFragment;

    /**
     * Both are reset to null on every initCapture and passed unchanged to each new
     * CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews runs only after the layout is added, because it looks up views by id and
        // changes their visibility.
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_capture);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        setTitle("扫描二维码");

        //当APP Flavor为WATCH_DOG时，隐藏导航栏
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.WATCH_DOG) {
            mTopView.mNavigationLayout.setVisibility(View.GONE);
            manualInput.setVisibility(View.GONE);
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.TAKE_TICKET) {
            // Ticket-taking flavor hides the flash toggle, shows the camera-switch button and
            // starts on the front camera.
            flash.setVisibility(View.GONE);
            cameraPosition.setVisibility(View.VISIBLE);
            mCameraFacingId = CameraInfo.CAMERA_FACING_FRONT;
        }

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        cancel = (ImageView) findViewById(R.id.qcode_btncacel);

        // The skip button shows only when the caller passes show_skip=true. A missing extra
        // defaults to false and leaves it hidden.
        boolean showSkip = getIntent().getBooleanExtra("show_skip", false);
        if (showSkip) {
            tvSkip.setVisibility(View.VISIBLE);
        }
        // handleQRCode passes codes to this fragment for in-page lookups in the WATCH_DOG flavor
        // and the ASSISTANT style.
        mWatchDogFragment = (WatchDogFragment) getSupportFragmentManager().findFragmentById(R.id.f_watch_dog);

    }

    @Override
    protected void initEvents() {

        // Sets up the CameraManager state that the later CameraManager.get() calls in initCamera,
        // onPause and the restart paths depend on.
        CameraManager.init(getApplication());

        // 从 Intent 中取 from 参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
        }

        // Starts false, so the first initCapture registers the surface callback instead of opening
        // a camera with no surface.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public <T> void updateInfo(T t) {
        LogUtil.d("zheng updateInfo");
        if (t instanceof String) {
            String info = (String) t;
            tvWatchdogNotice.setText(info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initCapture();
    }

    /**
     * Called on every resume and after every teardown, so it must work both when the surface
     * exists and when it does not.
     */
    private void initCapture() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces were needed for camera preview on older Android versions; newer
            // versions ignore the call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Beeping is turned off in silent or vibrate ringer mode. The vibrate flag is still set to
        // true below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the media player only once, so later resumes reuse the existing player.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decode handler before the camera driver closes, then nulls it so that
        // initCamera builds a fresh handler on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Shuts down the inactivity timer before the activity is destroyed.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If openDriver throws an IOException or RuntimeException, the method returns with no
        // handler, and nothing is scanned until a later initCapture succeeds.
        try {
            CameraManager.get().openDriver(surfaceHolder,mCameraFacingId);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // A handler that still exists is reused, so a second call does not start a second decode
        // loop.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second surfaceCreated from opening the camera again while it is
        // already open.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next initCapture wait for a new surface rather than open the
        // camera on a dead one.
        hasSurface = false;

    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * @param rawResult 返回的扫描结果
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Every successful decode resets the inactivity timer.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // The text is trimmed before use, so a scan of "  A12  " yields "A12", and a scan of only
        // spaces yields an empty string.
        resultMsg = rawResult.getText().toString().trim();
        hasInfo = resultMsg != null && resultMsg.length() > 0;

        // 根据跳转的页面不同选择返回的数据类型
        if (from == 1) {
            // For from == 1, the trimmed text goes back unchanged under the CAPTURE_RESULT key and
            // the screen closes, even when the text is empty.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("CAPTURE_RESULT", resultMsg);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            // Empty text, for example an all-space code after trimming, is dropped without a
            // lookup or a result.
            if (!TextUtils.isEmpty(resultMsg)) {
                handleQRCode(resultMsg);
            }
            CameraManager.init(getApplication());
        }
    }

    /**
     * 处理扫描结果
     *
     * @param qr_code
     */
    private void handleQRCode(String qr_code) {
        //当Flavor 为WATCH_DOG 或者 样式为ASSISTANT时 ，留在此页面查询并重新开始扫描
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.WATCH_DOG ||
                Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            // In these modes the code goes to the fragment, and then the handler and camera are
            // torn down and rebuilt so that scanning goes on for the next code.
            mWatchDogFragment.searchQr(qr_code);
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            CameraManager.get().closeDriver();
            initCapture();
        } else {
            // Every other mode returns the code under the QR_CODE key. That key differs from the
            // CAPTURE_RESULT key used when from == 1.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("QR_CODE", qr_code);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    private void seeQr(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBeepSound() {
        // Creates the player only when beeping is allowed and no player exists yet. The volume
        // keys control the music stream while this screen is showing.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                // without a loaded sound there is no beep; vibration still works
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        // Beeps only if a player exists and the ringer was normal at the last initCapture.
        // Vibration happens whenever vibrate is true.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.qcode_btncacel) {
            finish();
        } else if (viewId == R.id.flash) {
            //闪光灯
            boolean state = CameraManager.get().getFlashLightState();
            // state holds the flash value from before the toggle, and the icon choice below tests
            // that old value.
            CameraManager.get().setFlashLightState(!state);
            ImageView flash = (ImageView) findViewById(R.id.flash);
            if (!state) {
                flash.setBackgroundResource(R.drawable.iconfont_llalbumflashoff);
            } else {
                flash.setBackgroundResource(R.drawable.iconfont_llalbumflashon);
            }
        } else if (viewId == R.id.manual_input) {
            showManualInputDialog("");
        } else if (viewId == R.id.camera_position) {
            // Swaps between the front and back camera ids.
            if (mCameraFacingId == CameraInfo.CAMERA_FACING_FRONT) {
                mCameraFacingId = CameraInfo.CAMERA_FACING_BACK;
            } else {
                mCameraFacingId = CameraInfo.CAMERA_FACING_FRONT;
            }
            // The camera must be closed and reopened for openDriver to use the new facing id.
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            CameraManager.get().closeDriver();
            initCapture();
        }
    }


    private void showManualInputDialog(String code) {
        final EditText et = MAlertDialogUtil.showEditDialog(this, "请输入条码", "", new MAlertDialogUtil.IEditDialogListener() {
            @Override
            public void onEditDown(String input) {
                // Empty input shows a toast and never reaches handleQRCode. Non-empty input
                // follows the same path as a camera scan.
                if (!TextUtils.isEmpty(input)) {
                    handleQRCode(input);
                } else {
                    Toast.makeText(CaptureActivity.this, "条码为空", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Prefills the field and puts the cursor at the end. code must not be null, because its
        // length is read.
        et.setText(code);
        et.setSelection(code.length());
    }

    @Override
    protected void onCroppedPhotoSaved(String path) {
        // Loads the saved cropped image and passes it, with this activity's handler, to
        // DecodeHandler.decodeQRCode.
        Bitmap pic = BitmapUtil.getBitmapFromSDcard(path);
        DecodeHandler.decodeQRCode(getHandler(), pic);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissed dialog restarts the scanner in full, tearing down and rebuilding the
        // handler and camera through initCapture.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        initCapture();
    }

}
