/*
 * Shows the splash layout, then after 3000 ms runs StartMainMenuRunnable with this activity on the
 * main thread's Handler.
 */
package com.misano.psychological_test_prof;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.misano.formworkfunny_cartoons.R;

public class startimage extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startimage);
       
        new Handler().postDelayed(new StartMainMenuRunnable(this), 3000);   
    }
}
