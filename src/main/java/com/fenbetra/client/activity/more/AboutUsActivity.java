/*
 * Shows an about page whose rows open agreement pages in a shared web view screen or offer to dial
 * a service number. initUI resolves the number once and makes this activity the click listener for
 * the left button and every row. onClick dispatches on the view id and, after any branch, logs the
 * tapped view's tag. The call path goes through a confirm dialog and the CALL_PHONE runtime
 * permission before an ACTION_CALL intent is sent.
 */
package com.fenbetra.client.activity.more;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;

public class AboutUsActivity extends TitleBarActivity implements View.OnClickListener {
    private TextView cellphoneView;
    /**
     * Number dialed from the contact row. It is filled once in initUI from the service phone, or
     * from the contact_us_tel string when that is null or empty.
     */
    private String cellphone;

    /**
     * Must run after setContentView, because every lookup here goes through findViewById on the
     * inflated layout.
     */
    private void initUI() {
        cellphoneView = (TextView) findViewById(R.id.tv_cellphone);
        cellphone = CommonUtil2.getServicePhone();
        if (cellphone == null || cellphone.equals("")) {
            cellphone = getString(R.string.contact_us_tel);
        }
        middleButton.setText(getResources().getString(R.string.aboutus_title));
        leftButton.setOnClickListener(this);
        findViewById(R.id.contant_field).setOnClickListener(this);
        findViewById(R.id.field_1).setOnClickListener(this);
        findViewById(R.id.field_2).setOnClickListener(this);
        findViewById(R.id.field_3).setOnClickListener(this);
        findViewById(R.id.field_4).setOnClickListener(this);
        findViewById(R.id.field_5).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aboutus);
        initUI();
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id, and the left title button closes the screen.
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.contant_field:
                new AlertDialogHelper() {

                    @Override
                    public void onConfirm() {
                        // Without the permission, this confirmation only makes the request, with
                        // request code 100, and no call starts. With it, an ACTION_CALL intent
                        // dials the number directly.
                        if (ContextCompat.checkSelfPermission(AboutUsActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AboutUsActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},100);
                        }else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            if (cellphone != null) {
                                intent.setData(Uri.parse("tel:" + cellphone));
                            } else {
                                intent.setData(Uri.parse("tel:" + getString(R.string.contact_us_tel)));
                            }
                            startActivity(intent);
                        }
                        // The confirm event is logged whether or not a call was actually started.
                        BICountUtil.logPageExplain(AboutUsActivity.this, "ABOUT_CALL_YES", null);
                    }

                    @Override
                    public void onCancel() {
                        BICountUtil.logPageExplain(AboutUsActivity.this, "ABOUT_CALL_NO", null);
                    }
                }.showConfirmDialog(this,
                        getResources().getString(R.string.myfragment_txt_calltitle),
                        getResources().getString(R.string.myfragment_txt_callmsg));
                break;
            case R.id.field_1:
                // Each agreement row sends the page address under the url extra and a localized
                // heading under the title extra to CommonWebViewActivity.
                Intent xieyi1Intent = new Intent(this, CommonWebViewActivity.class);
                xieyi1Intent.putExtra("url", ApiUrls.xieyi1Url);
                xieyi1Intent.putExtra("title", getResources().getString(R.string.aboutus_notice_mobile));
                startActivity(xieyi1Intent);
                break;
            case R.id.field_2:
                Intent xieyi2Intent = new Intent(this, CommonWebViewActivity.class);
                xieyi2Intent.putExtra("url", ApiUrls.xieyi2Url);
                xieyi2Intent.putExtra("title", getResources().getString(R.string.aboutus_notice_vipprotocol));
                startActivity(xieyi2Intent);
                break;
            case R.id.field_3:
                Intent xieyi3Intent = new Intent(this, CommonWebViewActivity.class);
                xieyi3Intent.putExtra("url", ApiUrls.xieyi3Url);
                xieyi3Intent.putExtra("title", getResources().getString(R.string.aboutus_notice_secretprotocol));
                startActivity(xieyi3Intent);
                break;
            case R.id.field_4:
                Intent xieyi4Intent = new Intent(this, CommonWebViewActivity.class);
                xieyi4Intent.putExtra("url", ApiUrls.xieyi4Url);
                xieyi4Intent.putExtra("title", getResources().getString(R.string.aboutus_notice_payprotocol));
                startActivity(xieyi4Intent);
                break;
            case R.id.field_5:
                Intent xieyi5Intent = new Intent(this, CommonWebViewActivity.class);
                // This row loads a page bundled in the app's assets instead of an address from
                // ApiUrls.
                xieyi5Intent.putExtra("url", "file:///android_asset/xieyi5.html");
                xieyi5Intent.putExtra("title", getResources().getString(R.string.aboutus_notice_rule));
                startActivity(xieyi5Intent);
                break;
            default:
                break;
        }
        // Runs after every branch, including the left button and ids with no case, and uses the
        // view's tag, cast to String, as the event name. A tag that is not a String would throw
        // ClassCastException here.
        BICountUtil.logPageExplain(this, (String) v.getTag(), null);
    }

}
