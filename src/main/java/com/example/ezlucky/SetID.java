/*
 * Manages a hidden ".lucky" folder on external storage. setFilePath creates the folder itself,
 * setIDPath creates one subfolder per id, and listf returns the names of plain files directly
 * inside the folder.
 */
package com.example.ezlucky;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class SetID {
	// Returns true only when the directory had to be created
	public static boolean setFilePath(Context context) {

		boolean available = false;
		String path = "";
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + "/.lucky";			
			File sdCardFile = new File(path);
			if (!sdCardFile.exists()) {
				// mkdirs also creates any missing parents. If it fails, the method returns false,
				// just as when the folder already exists or storage is unmounted.
				available = sdCardFile.mkdirs();
			}
		}

		return available;
	}
	
	// Returns true only when the directory had to be created
	public static boolean setIDPath(Context context,String id) {

		boolean available = false;
		String path = "";
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// The id is appended as given, so an id containing '/' creates nested folders.
			path = Environment.getExternalStorageDirectory() + "/.lucky/"+id;			
			File sdCardFile = new File(path);
			if (!sdCardFile.exists()) {
				available = sdCardFile.mkdirs();
			}
		}

		return available;
	}
	
	 public static ArrayList<String>  listf( Context context) {
			String path = "";
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory() + "/.lucky";	
			}
	         File directory = new File(path);
	         ArrayList<String> fileName =new ArrayList<String>();
	         // A null listing, from a missing or unreadable folder, yields an empty list instead
	         // of an exception.
	         File[] files = directory.listFiles();  // get the files from the directory	         
	         if (files == null) {
	        	 return fileName;
	         }
	         
	         for (File file : files)
	         {
	             Log.e("listf", "file.getName()== " + file.getName());
	            // Folders are skipped, so the per-id folders made by setIDPath never appear in the
	            // result.
	            if (file.isFile()) {
	            	fileName.add(file.getName());
	            	 Log.e("listf", "file.getName()== " + file.getName());
	            }
	         }
	         
	         
	         return fileName;
	        
	     }
}
