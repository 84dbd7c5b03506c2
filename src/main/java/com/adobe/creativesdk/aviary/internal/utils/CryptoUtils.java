/*
 * Signs API request parameters and computes keyed hashes. addSignature sorts the caller's
 * parameters by name, percent-encodes them into a query string through OkHttp's HttpUrl builder,
 * hashes that string followed by the secret with SHA-256, and appends the Base64 result as a
 * "signature" parameter. generateSignedQuery uses it on an apiKey and a millisecond timestamp,
 * then encodes the full list, signature included. hashHMACHeaderRequest wraps computeHmac into a
 * header-style pair, returning null on any exception.
 */
package com.adobe.creativesdk.aviary.internal.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.adobe.android.common.message.BasicNameValuePair;
import com.adobe.android.common.util.NameValuePair;
import com.adobe.android.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public final class CryptoUtils {

    private static final Comparator<NameValuePair>
            SIGNATURE_PARAMS_COMPARATOR = (param1, param2) -> {
                return param1.getName ().compareTo ( param2.getName () );
            };

    private CryptoUtils() {
    }

    /**
     * Add a signature to a list of NameValuePair
     */
    public static void addSignature( List<NameValuePair> params, String secret ) {
        String result;

        // The list is sorted in place, so the caller sees the new order; parameters added as b=2,
        // a=1 are hashed as "a=1&b=2".
        Collections.sort ( params, SIGNATURE_PARAMS_COMPARATOR );

        // The base URL serves only to reach the builder's encoding; only the encoded query is
        // read.
        HttpUrl httpUrl = HttpUrl.parse("http://foo.com");
        HttpUrl.Builder builder = httpUrl.newBuilder();

        for (NameValuePair pair : params ) {
            builder.addQueryParameter(pair.getName(), pair.getValue() );
        }

        httpUrl = builder.build();
        result = httpUrl.encodedQuery();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance ( "SHA-256" );
        } catch ( NoSuchAlgorithmException e ) {
            e.printStackTrace ();
            // If SHA-256 is unavailable, the list stays sorted but gets no signature.
            return;
        }
        // An empty or null secret adds nothing, so the hash then covers the query alone.
        messageDigest.update ( (result + (TextUtils.isEmpty( secret ) ? "" : secret)).getBytes () );
        byte[] digest = messageDigest.digest ();

        String signature = Base64.encodeToString( digest, Base64.NO_WRAP );
        // Added after hashing, so the signature is not part of its own input and ends up last.
        params.add ( new BasicNameValuePair ( "signature", signature ) );
    }

    public enum CryptoAlgorithm {
        /**
         * Constant names are passed verbatim to Mac.getInstance as algorithm names.
         */
        HmacSHA1, HmacSHA256
    }

    /**
     * Compute the HMAC of value with the given algorithm, using the secretKey provided
     */
    public static String computeHmac( String value, String secretKey, CryptoAlgorithm algorithm ) throws NoSuchAlgorithmException, InvalidKeyException, IllegalStateException,
            UnsupportedEncodingException {
        Mac mac = Mac.getInstance ( algorithm.name () );
        mac.init ( new SecretKeySpec ( secretKey.getBytes (), mac.getAlgorithm () ) );
        final byte[] hmac = mac.doFinal ( value.getBytes () );

        return StringUtils.toHex ( hmac );
    }

    /**
     * Creates a new query signed with a signature.
     */
    public static String generateSignedQuery( String apiKey, String secret ) {
        List<NameValuePair> params = new ArrayList<NameValuePair> ();
        params.add ( new BasicNameValuePair ( "apiKey", apiKey ) );
        params.add ( new BasicNameValuePair ( "timestamp", String.valueOf ( System.currentTimeMillis () ) ) );
        // The signature follows apiKey and timestamp, which are already in name order.
        CryptoUtils.addSignature ( params, secret );

        HttpUrl httpUrl = HttpUrl.parse("http://foo.com");
        HttpUrl.Builder builder = httpUrl.newBuilder();

        for ( NameValuePair pair : params ) {
            builder.addQueryParameter(pair.getName(), pair.getValue() );
        }

        httpUrl = builder.build ();

        String encodedQuery = httpUrl.encodedQuery ();
        return encodedQuery;
    }

    /**
     * Returns a signed NameValuePair using the HMAC encoding
     *
     * @return {@link com.adobe.android.common.util.NameValuePair}, or null on failure
     */
    public static NameValuePair hashHMACHeaderRequest( String value, String secretKey, String headerName, CryptoAlgorithm algorithm ) {
        try {
            final String hmacValue = computeHmac( value, secretKey, algorithm );
            return new BasicNameValuePair ( headerName, hmacValue );
        } catch ( Exception e ) {
            e.printStackTrace ();
            return null;
        }
    }
}
