/*
 * Reads a bundled asset text file and parses it with Gson into a list of Province objects, each
 * holding its cities and their area names. The whole file is read and parsed again on every call;
 * nothing is cached.
 */
package antistatic.spinnerwheel;

import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CityUtils {

	
	synchronized public static ArrayList<Province> getProvinces() {
		Gson gson = new Gson() ;
		return gson.fromJson(getFromAssets("provinces.txt").toString(), new TypeToken<ArrayList<Province>>(){}.getType());
	}
	
	/**
	 * Joins the asset's lines with no separator, which JSON allows because line breaks between
	 * tokens are only whitespace. On an IOException the error is logged and the text read so far
	 * is returned instead of being thrown.
	 */
	public static StringBuffer getFromAssets(String fileName){
		InputStreamReader inputReader = null ;
		StringBuffer sb =new StringBuffer("");  
		try {  
		    inputReader = new InputStreamReader( BaseApplication.getInstance().getResources().getAssets().open(fileName),"UTF-8");
		    BufferedReader bufReader = new BufferedReader(inputReader);  
		    String line="";   
		    while((line = bufReader.readLine()) != null){
		        sb.append(line);      //这里就不用换行了
		    }
	    } catch (IOException e) {
	        e.printStackTrace();
	        LogUtil.d("zheng getFromAssets e:" + e.getMessage());
	    } finally {
	        // Closing the InputStreamReader also closes the asset stream it wraps, so the
	        // BufferedReader needs no separate close.
	        if (inputReader != null) {
	            try {
	                inputReader.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
		return sb;
	}
}
