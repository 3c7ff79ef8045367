/*
 * Stand-in for the Android Support Library's Fragment (served only by Google's own repository, not
 * reachable here). Glide 3.7.0 names it in its support-fragment overloads; the app uses AndroidX, so
 * only the type has to exist for the compiler and for Glide's instanceof checks.
 */
package android.support.v4.app;

public class Fragment {
}
