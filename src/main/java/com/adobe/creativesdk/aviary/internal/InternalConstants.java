/*
 * Groups shared constant values used across the editor: image size presets as MegaPixels,
 * ascending memory tiers, an activity request code, broadcast suffixes, notification ids, tooltip
 * ids, storage-permission request codes, Intent actions and Intent or message keys. Everything is
 * public static final and the class cannot be created, so all access goes through the class name.
 * Some numeric groups reuse the same values, so an id means something only together with the API
 * it is passed to.
 */
package com.adobe.creativesdk.aviary.internal;

import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;

/**
 * Set of internal constants
 */
public final class InternalConstants {

	/**
	 * The private constructor keeps the class from being created.
	 */
	private InternalConstants() { }

	/** Image Constraints **/
	public static final MegaPixels DEFAULT_SIZE = MegaPixels.Mp15;
	/**
	 * DEFAULT_SIZE and ORIGINAL_SIZE both resolve to Mp15, so code that tells them apart by value
	 * cannot do so.
	 */
	public static final MegaPixels NORMAL_SIZE = MegaPixels.Mp3;
	public static final MegaPixels LARGE_SIZE = MegaPixels.Mp5;
	public static final MegaPixels ORIGINAL_SIZE = MegaPixels.Mp15;

	/** Application limits **/
	public static final int APP_MEMORY_SMALL = 48;
	/**
	 * The three tiers rise from 48 to 127 to 500, and comparisons against them depend on that
	 * order.
	 */
	public static final int APP_MEMORY_MEDIUM = 127;
	public static final int APP_MEMORY_LARGE = 500;
	/**
	 * Request code matched when the login activity returns its result.
	 */
	public static final int REQUEST_CODE_ADOBE_LOGIN = 2002;

	// broadcast events
	public static final String BROADCAST_LOGIN = ".adobeId.user.signin";
	/**
	 * Both actions start with a dot and share the ".adobeId.user." part, so they are suffixes
	 * rather than complete action names.
	 */
	public static final String BROADCAST_LOGOUT = ".adobeId.user.logout";

	/** Custom Notifications **/
	public static final int NOTIFICATION_PACK_INSTALL_SUCCESS_ID = 343844;
	/**
	 * Notification ids run one apart from 343844, and NOTIFICATION_LAST at 343900 sits above all
	 * of them.
	 */
	public static final int NOTIFICATION_RESTORE_ONGOING_ID = 343845;
	public static final int NOTIFICATION_RESTORE_COMPLETE_ERROR_ID = 343846;
	public static final int NOTIFICATION_LAST = 343900;

	/** Tooltip ids **/
	public static final int TOOLTIP_UNDO_REDO_ID = 0;
	public static final int TOOLTIP_STICKERS_PACK = 1;
	/**
	 * TOOLTIP_FRAMES_PACK and TOOLTIP_OVERLAYS_PACK hold distinct values, so code keyed on the id
	 * can tell them apart.
	 */
	public static final int TOOLTIP_FRAMES_PACK = 3;
	/**
	 * In this group overlays take 2 and frames take 3, so declaration order differs from numeric
	 * order.
	 */
	public static final int TOOLTIP_OVERLAYS_PACK = 2;
	/**
	 * Ids jump from 3 to 11 and stay one apart up to 17, leaving 4 to 10 unused here.
	 */
	public static final int TOOLTIP_DISCOVER_TAB = 11;
	public static final int TOOLTIP_DISCOVER_LONG_CLICK = 12;
	public static final int TOOLTIP_STREAM_REPLAY_BUTTON = 13;
	public static final int TOOLTIP_TEXT_PANEL_FONT_SELECTED = 14;
	public static final int TOOLTIP_PUBLISH_FRAGMENT = 15;
	public static final int TOOLTIP_SHARE_ACTIVITY = 16;
	public static final int TOOLTIP_PROFILE_PICTURE = 17;

	/**
	 * These codes run from 10 to 14, so 11 to 14 equal tooltip ids numerically. They stay distinct
	 * only because the two groups go to different APIs.
	 */
	public static final int STORAGE_PERMISSIONS_REQUEST_MAIN = 10;
	public static final int STORAGE_PERMISSIONS_REQUEST_LIST = 11;
	public static final int STORAGE_PERMISSIONS_REQUEST_DETAIL = 12;
	public static final int STORAGE_PERMISSIONS_REQUEST_ACCOUNT = 13;
	public static final int STORAGE_PERMISSIONS_REQUEST_EDITOR = 14;

	/**
	 * Both Intent action strings share the "aviary.intent.action." prefix.
	 */
	public static final String ACTION_COLLECT_LOGS = "aviary.intent.action.COLLECT_LOGS";
	public static final String ACTION_ALERT = "aviary.intent.action.ALERT";

	public static final String EXTRA_SHARE_TRANSITION_REQUESTED = "extra-share-transition-requested";
	public static final String SHARE_TRANSITION_COMPLETED = "aviary.intent.action.internal.SHARE_TRANSITION_COMPLETED";

	/** Intent Key **/
	public static final String EXTRA_DOWNLOAD_EXTRA_ASSETS = "extra-download-extra-assets";
	public static final String EXTRA_LAZY_EXECUTION = "extra-lazy-execution";
	public static final String EXTRA_DELAY = "extra-delay";
	public static final String EXTRA_EXECUTE_WIFI_ONLY = "extra-execute-wifi-only";
	public static final String EXTRA_EXECUTE_PLUGGED_ONLY = "extra-execute-plugged-only";
	public static final String EXTRA_CLICK_FROM_POSITION = "extra-click-from-position";
	public static final String EXTRA_PACK_TYPE = "extra-pack-type";
	public static final String EXTRA_PACK_ID = "extra-pack-id";
	public static final String EXTRA_RECIPE_VO = "extra-recipe-vo";
	public static final String EXTRA_VISIBILITY = "extra-visibility";
	public static final String EXTRA_USER_ID = "extra-user-id";
	public static final String EXTRA_MAX_ITEMS = "extra-max-items";
	/**
	 * Keeps its name as spelled and pairs with MESSAGE_BITMAP_WIDTH to carry a bitmap's height and
	 * width.
	 */
	public static final String MESSAGE_BITMAP_HEGITH = "message_bitmap_height";
	public static final String MESSAGE_ID = "message_id";
	/**
	 * These two keys are short, unprefixed words, unlike the "extra-" keys around them.
	 */
	public static final String MESSAGE_TYPE = "type";
	public static final String MESSAGE_URI = "uri";
	public static final String MESSAGE_CONTENT_ID = "message_content_id";
	public static final String MESSAGE_LAYOUT_STYLE = "layout_style";
	public static final String MESSAGE_ACTION_BUTTON = "action_button";
	public static final String MESSAGE_DISMISS_BUTTON = "dismiss_button";
	public static final String MESSAGE_SHOW_NEW_BANNER = "show_new_banner";
	public static final String MESSAGE_BITMAP_WIDTH = "message_bitmap_width";
	public static final String MESSAGE_HEADER_FILE = "header_file";
	/**
	 * The session keys drop the "extra-" prefix the other Intent keys use.
	 */
	public static final String EXTRA_SESSION_ID = "session-id";
	public static final String EXTRA_SESSION_ACTION_ID = "session-action-id";
	public static final String EXTRA_EXCEPTIONS = "extra-exceptions";
	public static final String EXTRAS_DETAIL_FROM = "extras-details-from";

	/**
	 * Holds a full application package name rather than an Intent key.
	 */
	public static final String ADOBE_CAPTURE_PACKAGE_NAME = "com.adobe.creativeapps.gather";

}
