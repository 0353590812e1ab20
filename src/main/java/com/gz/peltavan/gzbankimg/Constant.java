/*
 * Static values shared across the app: two mode labels, front/back index pairs, media type tags,
 * intent and preference keys, and a result code.
 */
package com.gz.peltavan.gzbankimg;

public class Constant {

	public static String[] ModelItems = new String[] { "相机", "图像" };
	
	public static Integer IDFront = 0;
	public static Integer IDBack = 1;
	public static Integer CameraBack = 0;
	public static Integer CameraFront = 1;

	public static final String IS_PHOTO = "photo";
	public static final String IS_VIDEO = "video";
	public static final String IS_AUDIO = "audio";

	public static final String CAMERA_POSITION = "cameraPosition";

	public static final String IP_PORT = "ipAndPort";

	/**
	 * Name of the SharedPreferences file that AudioDetailActivity reads upload parameters from.
	 */
	public static final String TAG_FILEUPLOADPARAM = "fileUploadParam";

	public static final int IS_FROM_CUT_CANCELED = 10;
	
	public static int istest = 2;
	
}
