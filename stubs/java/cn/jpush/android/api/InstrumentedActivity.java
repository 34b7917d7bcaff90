// A stand-in for the JPush push SDK, which can't be had here.
package cn.jpush.android.api;

import android.app.Activity;

/**
 * The push SDK's activity base, which only adds usage reporting on top of a plain Activity; here it
 * is a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
