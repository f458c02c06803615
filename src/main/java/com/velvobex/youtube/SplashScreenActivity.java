/*
 * Launches onePageActivity straight away and then finishes, so the splash layout shows only
 * briefly and this activity never remains on the back stack.
 */
package com.velvobex.youtube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenActivity extends  android.support.v7.app.AppCompatActivity {
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
       Context context=getApplicationContext();
        Intent i=new Intent(context,onePageActivity.class);
        startActivity(i);
        finish();
    }
}
