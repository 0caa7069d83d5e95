/*
 * Resolution strings written as width by height; the fields are static but not final.
 */
package com.pelmevex.life.constant;

public class GalleryConstant {
	public static String RESOLUTION_100X100 = "100x100";
	public static String RESOLUTION_200X200 = "200x200";
	public static String RESOLUTION_480X800 = "480x800";
	public static String RESOLUTION_640X480 = "640x480";
}
