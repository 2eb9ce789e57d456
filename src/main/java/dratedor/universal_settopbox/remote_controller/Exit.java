/*
 * Full-screen activity for the exit dialog; its OK button closes the app's activities in this
 * task. The button and its container are sized as fractions of the screen against a 1080x1920
 * reference. The container is pinned to the bottom centre.
 */
package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Exit extends Activity {
    LinearLayout lay;
    ImageView okButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_dialog);
        okButton=findViewById(R.id.ivok);
        lay=findViewById(R.id.lay);
        // On a 1080x1920 screen the button is 478x158 and its container 480x200; other screens
        // scale each side in proportion.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*478/1080,getResources().getDisplayMetrics().heightPixels*158/1920);
        layoutParams.gravity = Gravity.CENTER;
        okButton.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*480/1080,getResources().getDisplayMetrics().heightPixels*200/1920);
        layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lay.setLayoutParams(layParams);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();
            }
        });
    }
}
