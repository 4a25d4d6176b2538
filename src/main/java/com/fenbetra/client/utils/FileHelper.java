/*
 * Static wrappers that build a new FileUtil from the given Context on every call. Write and read
 * swallow IOException, so a failed write passes silently and a failed read returns an empty
 * string.
 */
package com.fenbetra.client.utils;

import android.content.Context;

import java.io.IOException;

public class FileHelper {
	
	public static void writeFile(Context context, String filePath, String content){
		FileUtil fileUtil = new FileUtil(context);
		try {
			fileUtil.copyFile(filePath, content);
		} catch (IOException e) {
		}
	}
	
	public static String readFile(Context context, String filePath){
		FileUtil fileUtil = new FileUtil(context);
		String bookContent = "";
		try {
			bookContent = fileUtil.readFile(filePath);
		} catch (IOException e) {
		}
		return bookContent;
	}
	
	public static boolean fileExists(Context context, String filePath){
		return new FileUtil(context).fileExists(filePath);
	}
	
	public static void deleteFile(Context context, String filePath){
		 new FileUtil(context).deleteFile(filePath);
	}
	
}
