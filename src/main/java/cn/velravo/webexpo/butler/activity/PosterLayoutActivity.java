/*
 * Reads a poster passed as JSON and shows its background image. It then lets the user sketch on a
 * copy of a bundled drawable and write that copy to external storage. onCreate builds the shared
 * state (the paint, the mutable bitmap and the canvas drawing into it), and the touch listener and
 * the three button handlers all use that state. changeColor and bold change the paint only for
 * strokes made afterwards, and save writes whatever the bitmap holds at that moment.
 */
package cn.velravo.webexpo.butler.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.pattern.util.ImageLoadOptions;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.Poster;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a poster background under a copy of a bundled image that the user draws lines on, at the
 * copy's own size so strokes land where they are drawn, then saves that copy as a PNG.
 */
public class PosterLayoutActivity extends AppCompatActivity {
    private ImageView imageView;
    private Poster mPosterItem = null;
    /**
     * Last touch point. Each move draws from here to the new point and then moves it forward, so a
     * stroke is a chain of short segments.
     */
    private float startX;
    private float startY;
    private Paint paint;
    /**
     * Mutable copy that receives every stroke and is what save writes; the canvas field draws into
     * it.
     */
    private Bitmap copyBitmap;
    private Canvas canvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_layout);

        Gson gson = new Gson();
        // Precondition: the launching intent must carry the poster JSON, because bgimgurl is read
        // from the result right away.
        mPosterItem = gson.fromJson(getIntent().getStringExtra("mPosterItem"), Poster.class);

        imageView = (ImageView) findViewById(R.id.iv_image);
        // The poster loads into its own view under the drawing, so neither replaces the other.
        ImageView background = (ImageView) findViewById(R.id.iv_background);
        // A URL containing "/1200x900.jpg" has that segment removed before loading, so
        // ".../a.png/1200x900.jpg" loads ".../a.png". Any other URL loads unchanged.
        if (mPosterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
            ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl, background,
                    ImageLoadOptions.getOptions());
        } else {
            ImageLoader.getInstance().displayImage(mPosterItem.bgimgurl.replace("/1200x900.jpg", ""), background,
                    ImageLoadOptions.getOptions());
        }

        // The decoded resource is not drawn on directly; strokes go onto a fresh bitmap of the
        // same width, height and config, which createBitmap returns mutable.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bgd_vip);

        copyBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        // 定义画笔
        paint = new Paint();
        canvas = new Canvas(copyBitmap);

        Matrix matrix = new Matrix();

        // The identity matrix copies the source pixel for pixel onto the copy, starting at the
        // origin.
        canvas.drawBitmap(bmp, matrix, paint);

        imageView.setImageBitmap(copyBitmap);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Only records the anchor; nothing is drawn until the finger moves.
                        startX = event.getX();
                        startY = event.getY();
                        Log.e("按下", startX + "," + startY);

                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        float endX = event.getX();
                        float endY = event.getY();

                        //画线
                        canvas.drawLine(startX, startY, endX, endY, paint);
                        //刷新
                        imageView.setImageBitmap(copyBitmap);

                        // Moving the anchor forward makes the next segment start where this one
                        // ended, so the line stays continuous.
                        startX = endX;
                        startY = endY;

                        Log.e("滑动", endX + "," + endY);
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        Log.e("抬起", event.getX() + "," + event.getY());

                    }
                    break;
                }

                // Returning true keeps this view receiving the move and up events of the same
                // gesture.
                return true;
            }
        });


    }

    public void changeColor(View view) {
        // Applies only to segments drawn after the call; earlier strokes keep their colour.
        paint.setColor(Color.RED);
    }

    public void bold(View view) {
        // Width 5 applies to later segments; until this is called the paint's default hairline
        // width is used.
        paint.setStrokeWidth(5);
    }

    public void save(View view) {
        //把内容存到sdcard中
        File sdcard = Environment.getExternalStorageDirectory();
        // A millisecond timestamp as the name makes each save a new file rather than overwriting
        // the last one.
        String name = System.currentTimeMillis()+".png";
        File file = new File(sdcard,name);

        try {
            FileOutputStream fos = new FileOutputStream(file);

            // The inner finally closes the stream even if compress throws, and a failure in close
            // still reaches the catch below.
            try {
                // PNG is lossless, so the quality value of 100 does not change the output.
                copyBitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
            } finally {
                fos.close();
            }

            Toast.makeText(PosterLayoutActivity.this,"保存成功",Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(PosterLayoutActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
        }

    }

}
