/*
 * Wraps the result of a sign-in, sign-up or logout request that arrives as Intent extras. The
 * constructor checks the Intent and reads from it: the "options" parcelable with its UUID, the
 * integer "error" extra and the optional "user" profile. isSuccess and the getters read those
 * values later. The static getLocalizedErrorMessage overloads turn an auth error code or an IMS
 * info-needed code into display text, either for this status or on their own. Every field except
 * userProfile is final and set once.
 */
package com.adobe.creativesdk.aviary.internal;

import android.content.Context;
import android.content.Intent;

import com.adobe.creativesdk.aviary.internal.account.LoginOptionsBundle;
import com.adobe.creativesdk.aviary.internal.utils.BundleUtils;
import com.adobe.creativesdk.foundation.auth.AdobeAuthErrorCode;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;
import com.adobe.creativesdk.foundation.internal.auth.AdobeAuthIMSInfoNeeded;
import com.aviary.android.feather.sdk.R;

/**
 * Result of a sign in, sign up or logout request, read from the result Intent.
 */
public class AdobeAccountUserStatus {
	private final Type type;
	private final LoginOptionsBundle options;
	private final String uuid;
	private final AdobeAuthErrorCode error;
	/**
	 * Not final and set only when the Intent carries a "user" extra, so it stays null otherwise.
	 */
	private  AdobeAuthUserProfile userProfile;


	public AdobeAccountUserStatus( final Type type, final Intent intent ) {
		this.type = type;
		this.options = intent.getParcelableExtra( "options" );

		// The checks run in this order and each throws IllegalArgumentException. The "error" check
		// tests the Intent itself, not the options bundle.
		if( this.options == null )
			throw new IllegalArgumentException( "Bundle `options` is missing" );
		if( !this.options.containsUUID() )
			throw new IllegalArgumentException( "String `uuid` is missing from the options Bundle" );
		if( !intent.hasExtra( "error" ) )
			throw new IllegalArgumentException( "Integer `error` is missing from the options Bundle" );

		uuid = options.getUUID();
		// The integer is used as an index into AdobeAuthErrorCode.values(), so the sender must
		// write the constant's ordinal. A value below zero or past the last constant throws
		// ArrayIndexOutOfBoundsException.
		error = AdobeAuthErrorCode.values()[intent.getIntExtra( "error",
				AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_UNKNOWN_ERROR.ordinal() )];

		if (intent.hasExtra( "user" )) {
			userProfile = intent.getParcelableExtra("user");
		}
	}


	public Type getType() {
		return type;
	}


	/**
	 * Only ADOBE_AUTH_ERROR_CODE_NO_ERROR counts as success, and every other code, unknown ones
	 * included, counts as failure.
	 */
	public boolean isSuccess() {
		return error == AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_NO_ERROR;
	}

	public LoginOptionsBundle getOptions() {
		return options;
	}


	public String getUUID() {
		return uuid;
	}


	public AdobeAuthErrorCode getError() {
		return error;
	}


	public String getErrorMessage( Context context ) {
		return getLocalizedErrorMessage( context, getError() );
	}


	public AdobeAuthUserProfile getUserProfile() {
		return userProfile;
	}


	/**
	 * Returns a localized string description of an AdobeAuthErrorCode
	 *
	 * @param code the error code
	 *
	 * @return String
	 */
	public static String getLocalizedErrorMessage( Context context, AdobeAuthErrorCode code ) {
		// Each branch assigns id exactly once, and the comparisons use ==. A null code or any code
		// not listed here therefore falls through to the unknown-error string.
		final int id;

		if( code == AdobeAuthErrorCode.ADOBE_AUTH_ERROR_AUTH_MODULE_NOT_INITIALIZED ) {
			id = R.string.adobe_aviary_module_not_initialized;
		} else if( code == AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_OFFLINE ) {
			id = R.string.feather_network_offline;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_USER_CANCELLED == code ) {
			id = R.string.adobe_aviary_user_cancelled;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_USER_INTERACTION_REQUIRED == code ) {
			id = R.string.adobe_aviary_user_interaction_required;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_USERNAME_AND_PASSWORD_REQUIRED == code ) {
			id = R.string.adobe_aviary_username_password_required;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_DEVICE_ID_REQUIRED == code ) {
			id = R.string.adobe_aviary_device_id_required;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_CLIENT_ID_REQUIRED == code ) {
			id = R.string.adobe_aviary_client_id_required;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_CLIENT_SECRET_REQUIRED == code ) {
			id = R.string.adobe_aviary_client_secret_required;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_INVALID_ARGUMENT == code ) {
			id = R.string.adobe_aviary_invalid_argument;
		} else if( AdobeAuthErrorCode.ADOBE_AUTH_ERROR_CODE_NETWORK_ERROR == code ) {
			id = R.string.feather_network_error_try;
		} else {
			id = R.string.adobe_aviary_unknown_error;
		}

		return context.getString( id );
	}

	/**
	 * The five listed cases return fixed English text and only the default reads a resource
	 * through context. Switching on a null code throws NullPointerException.
	 */
	public static String getLocalizedErrorMessage( Context context, AdobeAuthIMSInfoNeeded code ) {
		String message = "";

		switch( code ) {
			case AdobeAuthIMSInfoNeededUsernameAndPassword:
				message = "Username And Password Needed";
				break;
			case AdobeAuthIMSInfoNeededAgeVerification:
				message = "Age Verification Needed";
				break;
			case AdobeAuthIMSInfoNeededTermsOfUse:
				message = "Terms Of Use Needed";
				break;
			case AdobeAuthIMSInfoNeededEmailVerification:
				message = "Email verification Needed";
				break;
			case AdobeAuthIMSInfoNeededMultipleInformation:
				message = "Multiple Information Needed";
				break;
			default:
				message = context.getString( R.string.adobe_aviary_unknown_error );
				break;
		}

		return message;
	}


	@Override
	public String toString() {
		// Relies on options being non-null, which the constructor guarantees by throwing when it
		// is missing.
		final StringBuilder sb = new StringBuilder( "UserStatus{" ).append( "type" )
				.append( ":" ).append( type ).append( ", success" ).append( ":" ).append( isSuccess() )
				.append( ", error" ).append( ":" ).append( error ).append( ", options" ).append( ":" ).
						append( BundleUtils.toString(getOptions().getBundle()) ).append( "}" );
		return sb.toString();
	}


	/**
	 * User status type.
	 */
	public enum Type {
		SIGNIN,
		SIGNUP,
		LOGOUT
	}
}
