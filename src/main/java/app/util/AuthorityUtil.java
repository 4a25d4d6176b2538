/*
 * Builds a FileProvider authority from the package name; for example, package app gives
 * app.provider.
 */
package app.util;

import android.content.Context;

public class AuthorityUtil {
	public static String getProviderAuthority(Context context) {
		return context.getPackageName() + ".provider";
	}

}
