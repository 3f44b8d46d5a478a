/* Stand-in for Google's support library Fragment, which is not served here: the framework's
 * android.app.Fragment does all that the app calls. */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
