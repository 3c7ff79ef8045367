/*
 * Stand-in for the Android Support Library's FragmentActivity (served only by Google's own
 * repository, not reachable here). Glide 3.7.0 names it in its with(...) overloads and instanceof
 * checks; the app's activities are AndroidX ones, so only the type has to exist.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
