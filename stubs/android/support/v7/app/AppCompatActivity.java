// Stand-in for the Android support library's AppCompatActivity (served only as .aar files, in
// part): a platform Activity whose support action bar is the platform one.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Returns the platform ActionBar, not the library's own ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
