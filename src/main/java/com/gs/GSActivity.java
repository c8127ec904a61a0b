/*
 * An empty subclass of the platform Activity that adds no behaviour of its own.
 */
package com.gs;

import android.app.Activity;

public class GSActivity extends Activity {
}
