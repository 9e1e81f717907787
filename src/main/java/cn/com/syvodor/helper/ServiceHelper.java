package cn.com.syvodor.helper;

/**
 * Set when another app asked for the file to be made: the made file is then handed back to it
 * (MakeSmFileActivity.openOutput) instead of the done screen.
 */
public class ServiceHelper {
	public static boolean enabled;
}
