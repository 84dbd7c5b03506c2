/*
 * Checked exception that carries a numeric account error code and builds its message from that
 * code. The public constructors build the message from the code, plus an optional cause's message,
 * through getErrorMessage. The package-private constructor takes a ready-made message.
 */
package com.adobe.creativesdk.aviary.internal.account;

public class AccountException extends Exception {

    private final int code;

    public static final int ERROR_USER_NOT_LOGGED     = 1;
    public static final int ERROR_NETWORK_ERROR       = 2;
    public static final int ERROR_RESPONSE_ERROR      = 3;
    public static final int ERROR_PURCHASE_ALREADY_OWNED      = 4;
    public static final int ERROR_INVALID_SUBSCRIPTION = 5;
    public static final int ERROR_ITEM_NOT_OWNED = 6;

    public AccountException( int code ) {
        this( code, getErrorMessage( code, null ) );
    }

    /**
     * Maps the code to a short text, appends the code, then the cause's message if one is given.
     * For example, code 2 with a cause whose message is "timeout" gives "Network error (code=2).
     * timeout". Code 4 has no case, so it gives "Unknown Error (code=4)". Only the cause's message
     * text is kept; the cause is not passed to super.
     */
    static String getErrorMessage(final int code, final Exception e ) {
        String basicError;
        switch ( code ) {
            case ERROR_NETWORK_ERROR:
                basicError = "Network error";
                break;

            case ERROR_RESPONSE_ERROR:
                basicError = "Invalid response from server";
                break;

            case ERROR_USER_NOT_LOGGED:
                basicError = "User Not Logged";
                break;

            case ERROR_INVALID_SUBSCRIPTION:
                basicError = "Invalid subscription";
                break;

            case ERROR_ITEM_NOT_OWNED:
                basicError = "Item not owned";
                break;

            default:
                basicError = "Unknown Error";
        }

        basicError += " (code=" + code + ")";
        if ( null != e ) {
            basicError += ". " + e.getMessage();
        }
        return basicError;
    }

    public AccountException( int code, Exception e ) {
        this( code, getErrorMessage( code, e ) );
    }

    AccountException( int code, String errorMessage ) {
        super( errorMessage );
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
