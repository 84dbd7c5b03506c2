/*
 * Crops a bitmap to its centred square and draws that square as a filled circle on a new bitmap of
 * the same size. Both the source and the square are recycled, since Picasso expects a
 * transformation that returns a new bitmap to recycle its input.
 */
package network.user.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops a picture to the largest centred circle.
 */
public class CircleTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// Centres the square: for a 300x200 source, size is 200, x is 50 and y is 0.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
		// createBitmap can return the source itself when the crop covers all of it; recycling it
		// in that case would destroy the square.
		if (squared != source) {
			source.recycle();
		}
		Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
		Bitmap bitmap = Bitmap.createBitmap(size, size, config);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float r = size / 2f;
		new Canvas(bitmap).drawCircle(r, r, r, paint);
		squared.recycle();
		return bitmap;
	}

	@Override
	public String key() {
		return "circle";
	}
}
