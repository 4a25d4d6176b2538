/*
 * Shows one invoice image full screen. The URL comes from the launching intent's "ivUrl" extra and
 * FinalBitmap loads it into the image view. The title bar's left button closes the screen.
 */
package com.fenbetra.client.activity.account.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.utils.CommonUtil2;

import net.tsz.afinal.FinalBitmap;

public class InvoiceImageActivity extends TitleBarActivity implements View.OnClickListener {
    private ImageView invoiceImage;
    private FinalBitmap bitmapLoader;
    private String imageUrl;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_left)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image);
        bitmapLoader = FinalBitmap.create(this);
        imageUrl = getIntent().getStringExtra("ivUrl");
        invoiceImage = findViewById(R.id.wv_question);
        middleButton.setText("查看电子发票");
        // A null or blank URL falls back to the default drawable, so the view is never left empty.
        // Only a non-blank URL is handed to the loader, which fetches it asynchronously.
        if (imageUrl != null) {
            if (!CommonUtil2.isBlank(imageUrl)) {
                bitmapLoader.display(invoiceImage, imageUrl);
            } else {
                invoiceImage.setImageResource(R.drawable.default_headpic);
            }
        } else {
            invoiceImage.setImageResource(R.drawable.default_headpic);
        }
        leftButton.setOnClickListener(this);
    }
}
