/*
 * Encrypts text with DES in ECB mode under a key given as a string, carries the ciphertext as
 * Base64 text, and reverses that. The public encode turns the text into bytes for the private
 * encoder, and the public decode undoes the Base64 before the private decoder, so decode(key,
 * encode(key, s)) gives back s.
 */
package cn.velravo.webexpo.util;

import android.pattern.util.LogUtil;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
	public static final String ALGORITHM_DES = "DES/ECB/PKCS7Padding";
	
	public static String encode(String key, String data) throws Exception{
		return encode(key, data.getBytes());
	}

	private static String encode(String key, byte[] data) throws Exception{
		try {
			// DESKeySpec takes the first eight bytes of the key text and throws if there are
			// fewer; that failure reaches the caller wrapped in a new Exception.
			DESKeySpec  dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES); 
			LogUtil.d("devuser byte length:"+"0000".getBytes().length);
			cipher.init(Cipher.ENCRYPT_MODE, securekey);
			return new String( Base64.encodeToString(cipher.doFinal(data),Base64.DEFAULT) );
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	private static byte[] decode(String key, byte[] data)throws Exception{
		try {
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES); 
			cipher.init(Cipher.DECRYPT_MODE, securekey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	public static String decode(String key, String data){
		try {
			byte[] result;
			if(System.getProperty("os.name")!=null&&(System.getProperty("os.name").equalsIgnoreCase("sunos")||System.getProperty("os.name").equalsIgnoreCase("linux")))
				result= decode(key, Base64.decode(data,Base64.DEFAULT));
			else
				result= decode(key, Base64.decode(data,Base64.DEFAULT));
			return new String(result);
		} catch (Exception e) {
			// Any failure, from bad Base64 to a short key or bad padding, comes back as an empty
			// string, which a caller cannot tell apart from an empty plaintext.
			return "";
		}
	}
}
