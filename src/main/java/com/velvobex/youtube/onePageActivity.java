/*
 * Start screen with two ways forward: button opens MainActivity and button2 opens oneActivity.
 * Each goes through its own inner listener, which builds an explicit intent from the clicked
 * view's context. The activity does not finish itself, so going back from either target returns
 * here. The Lottie view is only looked up and is not driven by any code here.
 */
package com.velvobex.youtube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;

public class onePageActivity extends  android.support.v7.app.AppCompatActivity {
    LottieAnimationView lottieAnimationView;
    Button button;
    Button button2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_main);
        lottieAnimationView =(LottieAnimationView)findViewById(R.id.animation_view);
        button=(Button)findViewById(R.id.button);
        button2=(Button)findViewById(R.id.button2);
        button.setOnClickListener(new OpenMainActivityListener());
        button2.setOnClickListener(new OpenOneActivityListener());
    }

    /**
     * The clicked view's context is this activity, so the new screen opens on top of it in the
     * same task.
     */
    class OpenMainActivityListener implements Button.OnClickListener {
        @Override
        public void onClick(View v) {
            Context context=v.getContext();
            Intent intent= new Intent(context,
                                        MainActivity.class);
            v.getContext().startActivity(intent);
        }
    }

    class OpenOneActivityListener implements Button.OnClickListener {
        @Override
        public void onClick(View v) {
            Context context=v.getContext();
            Intent intent= new Intent(context,
                                      oneActivity.class);
            v.getContext().startActivity(intent);
        }
    }


}
