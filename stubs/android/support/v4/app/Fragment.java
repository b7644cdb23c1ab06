// Stand-in for the old Android support library's Fragment (com.android.support, which ARouter's AAR is built
// against; the app's fragments are androidx ones): ARouter checks a fragment route's instance against it and
// passes the arguments on; the router of the app sets them on androidx fragments itself.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
