/*
 * Stand-in for AIDE's ADRTLogCatReader, the bridge that hands an app's logcat to the AIDE IDE's
 * viewer. That IDE is the host, and it is not here: this stand-in only lets the calls run.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	/** Called first in onCreate with the IDE's package name; there is no IDE to connect to. */
	public static void onContext(Context context, String idePackageName) {
	}
}
