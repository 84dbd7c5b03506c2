/*
 * Runs a camera barcode scanner that opens the camera once a preview surface exists, lets a
 * CaptureActivityHandler decode frames, and returns the decoded text to its caller as an activity
 * result. onResume either opens the camera at once when hasSurface is set, or registers as the
 * SurfaceHolder callback and waits for surfaceCreated. onPause and onDismiss stop the handler and
 * close the driver, so the next initCapture builds a fresh handler. A decode beeps and vibrates,
 * then finishes with the text under CAPTURE_RESULT when the from extra is 1, or under QR_CODE
 * otherwise; manual entry also ends in the QR_CODE result.
 */
package cn.velravo.webexpo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 初始化相机，显示实时图像画面，同时对于捕获的图像进行解码
 */

public class WatchDogCaptureActivity extends BaseBarcodeActivity implements SurfaceHolder.Callback,
        DialogInterface.OnDismissListener {
    public static final int REQUEST_CODE_QR_CODE = 1000;
    /**
     * Left and right volume passed to MediaPlayer.setVolume on its 0.0 to 1.0 scale, so the beep
     * plays at a tenth of the stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds for each decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    private InactivityTimer inactivityTimer;

    private String characterSet;
    private boolean hasInfo;

    private Vector<BarcodeFormat> decodeFormats;

    /**
     * True between surfaceCreated and surfaceDestroyed; initCapture uses it to choose between
     * opening the camera now and waiting for the callback.
     */
    private boolean hasSurface;

    /**
     * Cleared in initCapture when the ringer is not in normal mode; when it is false, no player is
     * built and no beep plays.
     */
    private boolean playBeep;

    private boolean vibrate;
    
    private MediaPlayer mediaPlayer;
    
    /**
     * Read from the from extra in initEvents. A value of 1 makes handleDecode return the text
     * under CAPTURE_RESULT; any other value, including the default 0, returns it under QR_CODE.
     */
    private int from = 0;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ticket)
    ImageView ticket;
    ToggleButton toggleButton;
    ImageView cancel;
    @BindView(R.id.qcode_btncacel)
    ImageView qcodeBtncacel;
    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.manual_input)
    ImageView manualInput;
    private String resultMsg;

    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;

    /**
     * 提示音播放完毕后回到开头
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start call plays the beep from its beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        addContentView(R.layout.activity_watch_dogcapture);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        setTitle("扫描二维码");
        mTopView.mNavigationLayout.setVisibility(View.GONE);
        viewfinderView = (ViewfinderView) this.findViewById(R.id.viewfinder_view);
        cancel = (ImageView) this.findViewById(R.id.qcode_btncacel);
        // The skip label stays hidden unless the caller passes show_skip as true.
        if (getIntent().getBooleanExtra("show_skip", false)) {
            tvSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        //初始化 CameraManager
        CameraManager.init(getApplication());

        Bundle extras = getIntent().getExtras();
        // Extras are null when the launching intent carries none; from then keeps 0.
        if (extras != null) {
            from = extras.getInt("from", 0);
        }

        // No surface is assumed until surfaceCreated reports one.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initCapture();
    }

    private void initCapture() {
        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface is already alive, surfaceCreated will not fire again, so the camera
        // must be opened here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        //还原状态
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate-only ringer modes mute the beep; vibration stays on regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound only builds a player while none exists, so repeated resumes reuse one
        // MediaPlayer.
        initBeepSound();
        vibrate = true; //震动
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is set to null after quitting because initCamera only builds a handler when
        // none exists; the next resume therefore creates a new one.
        if (this.handler != null) {
            this.handler.quitSynchronously();
            this.handler = null;
        }
        // 关闭摄像头
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The player is released only here, not in onPause, so it survives pause and resume
        // cycles.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化Camera
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Both checked IOException and runtime failures, such as a camera held elsewhere, are
        // caught. The method then returns without a decode handler, so nothing is scanned until a
        // later initCapture succeeds.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "无法打开相机，请检查相机权限或是否被占用", Toast.LENGTH_LONG).show();
            return;
        }
        if (this.handler == null) {
            this.handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Ensures the camera is opened once per surface lifetime even if the callback repeats.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset; closing the camera is left to onPause and onDismiss.
        this.hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 有效的结果
     *
     * @param rawResult
     * @param barcode
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // The decoded text is trimmed: " A1 " becomes "A1", and a code made only of spaces becomes
        // empty.
        resultMsg = rawResult.getText().toString().trim();
        hasInfo = (resultMsg != null && resultMsg.length() > 0);
        // With from equal to 1, the text is returned under CAPTURE_RESULT even when it is empty.
        if (from == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("CAPTURE_RESULT", resultMsg);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Empty text leaves the activity open without a result.
            if (!TextUtils.isEmpty(resultMsg)) {
                handleQRCode(resultMsg);
            }

            CameraManager.init(getApplication());
        }
    }
    /**
     * 将二维码内容作为结果返回并关闭页面
     *
     * @param content 二维码获取的内容
     */
    private void handleQRCode(String content) {
        // Serves both camera decodes and manual entry, so the caller reads the same QR_CODE key
        // either way; finish hands the result back.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("QR_CODE", content);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 查看二维码
     *
     * @param url
     */
    private void seeQr(String url) {
        // Any failure to start a viewer for the URL, such as no app handling the intent, is only
        // logged.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化声音资源
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            //初始化媒体播放器用于播放扫描成功后的声音提示
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once the player holds its data source.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Prepared synchronously here so that start in playBeepSoundAndVibrate can play at
                // once.
                mediaPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                // without a loaded sound there is no beep; vibration still works
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        // Both checks are needed because playBeep can be true while the player is null after a
        // failed load.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qcode_btncacel: {
                finish();
            }
            break;
            case R.id.flash: {
                // Flips the flash state and picks the button icon from the new state, so the icon
                // follows what CameraManager reports.
                boolean flag = !CameraManager.get().getFlashLightState();
                CameraManager.get().setFlashLightState(flag);
                ImageView imageView = (ImageView) this.findViewById(R.id.flash);
                if (flag) {
                    imageView.setBackgroundResource(R.drawable.iconfont_llalbumflashoff);
                } else {
                    imageView.setBackgroundResource(R.drawable.iconfont_llalbumflashon);
                }
                break;
            }
            case R.id.manual_input: {
                showManualInputDialog("");
                break;
            }
        }

    }

    /**
     * 手动录入条码
     *
     * @param defaultWord
     */
    private void showManualInputDialog(String defaultWord) {
        EditText codeContent = MAlertDialogUtil.showEditDialog(this, "请输入条码", "", new MAlertDialogUtil.IEditDialogListener() {
            @Override
            public void onEditDown(String text) {
                // Empty input only shows a toast and keeps the scanner open; non-empty input ends
                // the activity with that text as the QR_CODE result.
                if (!TextUtils.isEmpty(text)){
                    handleQRCode(text);
                }else{
                    Toast.makeText(WatchDogCaptureActivity.this,"条码为空",Toast.LENGTH_LONG).show();
                }
                
            }
        });
        // Places the default text and puts the cursor after its last character; for the empty
        // default passed from onClick, the cursor sits at 0.
        codeContent.setText(defaultWord);
        codeContent.setSelection(defaultWord.length());
    }

    /**
     * 从相册选取二维码图片后的回调
     *
     * @param path 选取的图片的路劲
     */
    @Override
    protected void onCroppedPhotoSaved(String path) {
        Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(path);
        // The picked image is passed to the same capture handler that decodes camera frames.
        DecodeHandler.decodeQRCode(this.getHandler(), bitmap);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing a dialog restarts capture from scratch: the decode handler is stopped and the
        // camera is closed, and initCapture reopens both if the surface still exists.
        if (this.handler != null) {
            this.handler.quitSynchronously();
            this.handler = null;
        }
        CameraManager.get().closeDriver();
        initCapture();
    }

}
