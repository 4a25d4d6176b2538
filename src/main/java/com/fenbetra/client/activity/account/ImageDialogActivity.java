package com.fenbetra.client.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenbetra.client.R;

/**
 * Shows the picture named by the "imgName" extra (a drawable, such as where a bank card shows
 * its expiry date); a tap closes it.
 */
public class ImageDialogActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image);
        ImageView image = (ImageView) findViewById(R.id.wv_question);
        image.setImageResource(getResources().getIdentifier(getIntent().getStringExtra("imgName"),
                "drawable", getPackageName()));
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
