/*
 * Loads remote images into ImageViews through Picasso and falls back to a placeholder drawable
 * when the path is empty. Avatar and circular variants resize to a square of DEFAULT_PICTURE_SIZE
 * or a given size, then center-crop and pass the result through CircleTransformation. The account
 * helpers store a username and password in Preferences after encrypting them, and read them back
 * decrypted. getAccountInfo returns the pair that hasValidAccount checks.
 */
package network.user.util;

import android.pattern.BaseApplication;
import android.pattern.util.Encryption;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import network.user.R;

public class NetworkUtils {
	/**
	 * Converts 50 dp to pixels once, when the class loads.
	 */
	public static final int DEFAULT_PICTURE_SIZE = PixelUtil.dp2px(50);

	public static void displayAvatar(String path, int gender, ImageView imageView) {
		displayAvatar(path, gender, imageView, DEFAULT_PICTURE_SIZE);
	}

	public static void displayAvatar(String path, int gender, ImageView imageView, int size) {
		// Gender 1 picks the male placeholder; any other value, including 0, picks the female one.
		int placeholderResourceId = gender == 1 ? R.drawable.male : R.drawable.female;
		displayPicture(path, placeholderResourceId, imageView, size);
	}

	public static void displayPicture(String path, int placeholderResourceId, ImageView imageView) {
		displayPicture(path, placeholderResourceId, imageView, DEFAULT_PICTURE_SIZE);
	}

	public static void displayPicture(String path, int placeholderResourceId, ImageView imageView, int size) {
		// A null or empty path skips Picasso and shows the placeholder straight away.
		if (!TextUtils.isEmpty(path)) {
			Picasso.with(BaseApplication.getInstance()).load(path).placeholder(placeholderResourceId).resize(size, size).centerCrop()
					.transform(new CircleTransformation()).into(imageView);
		} else {
			imageView.setImageResource(placeholderResourceId);
		}
	}

	/**
	 * Loads the image at its own size, with no resize, crop or transformation.
	 */
	public static void displayPictureWithoutResize(String path, int placeholderResourceId, ImageView imageView) {
		if (!TextUtils.isEmpty(path)) {
			Picasso.with(BaseApplication.getInstance()).load(path).placeholder(placeholderResourceId).into(imageView);
		} else {
			imageView.setImageResource(placeholderResourceId);
		}
	}

	public static void displayPicture(String path, ImageView imageView) {
		displayPicture(path, imageView, DEFAULT_PICTURE_SIZE, R.drawable.default_img);
	}

	public static void displayPicture(String path, ImageView imageView, int size) {
		displayPicture(path, imageView, size, R.drawable.default_img);
	}

	/**
	 * The int arguments come in a different order from the overload that takes (path, placeholder,
	 * imageView, size), so swapping them still compiles. Without centerCrop, resize scales the
	 * image to exactly size by size.
	 */
	public static void displayPicture(String path, ImageView imageView, int size, int defaultResId) {
		if (!TextUtils.isEmpty(path)) {
			Picasso.with(BaseApplication.getInstance()).load(path).placeholder(defaultResId).resize(size, size).into(imageView);
		} else {
			imageView.setImageResource(defaultResId);
		}
	}

	/**
	 * Each value is encrypted before it is stored, and a later call overwrites both keys.
	 */
	public static void saveAccountInfo(String username, String password) {
		String encryptUsername = Encryption.encrypt(username);
		String encryptPassword = Encryption.encrypt(password);
		Preferences.getInstance().putString(NetworkConfig.KEY_LOGIN_USERNAME, encryptUsername);
		Preferences.getInstance().putString(NetworkConfig.KEY_LOGIN_PASSWORD, encryptPassword);
	}

	public static boolean hasValidAccount() {
		ArrayList<String> list = getAccountInfo();
		// Index 0 holds the username and index 1 the password, in the order getAccountInfo adds
		// them.
		String username = list.get(0);
		String password = list.get(1);
		// Both values must be non-empty; a null result from decryption also counts as empty.
		return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
	}

	public static ArrayList<String> getAccountInfo() {
		ArrayList<String> ret = new ArrayList<String>();
		String encryptUsername = Preferences.getInstance().getString(NetworkConfig.KEY_LOGIN_USERNAME, "");
		String encryptPassword = Preferences.getInstance().getString(NetworkConfig.KEY_LOGIN_PASSWORD, "");
		String username = encryptUsername, password = encryptPassword;
		// Missing keys default to an empty string, which is returned as it is without calling
		// decrypt.
		if (!TextUtils.isEmpty(encryptUsername)) {
			username = Encryption.decrypt(encryptUsername);
		}

		if (!TextUtils.isEmpty(encryptPassword)) {
			password = Encryption.decrypt(encryptPassword);
		}

		ret.add(username);
		ret.add(password);
		return ret;
	}

}
