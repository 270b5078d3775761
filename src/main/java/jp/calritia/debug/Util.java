/*
 * Joins the array's elements into one comma-separated string, with no trailing comma.
 */
package jp.calritia.debug;

public class Util {
	public static String toString(String[] list) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<list.length; i++) {
			sb.append(list[i]);
			if ((i+1) < list.length) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
}
