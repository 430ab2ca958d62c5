/*
 * Fetches the version string that the update check compares against.
 */
package com.example.ezlucky;

import android.util.Log;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class CheckVersonDAO {
	// 從 EzLuckyActivity.url 讀取 {"version":"..."}; any failure gives "x"
	public String getJsonContent() {
		try {
			Scanner body = new Scanner(new URL(EzLuckyActivity.url).openStream(), "UTF-8");
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body throws instead, giving "x".
			String json = body.useDelimiter("\\A").next();
			body.close();
			return new JSONObject(json).getString("version");
		} catch (Exception e) {
			Log.e("CheckVersonDAO", e.toString());
			return "x";
		}
	}
}
