/*
 * Shows the member's level, its description and how many points remain until the next level, all
 * taken from string extras on the launching intent. onCreate reads the three extras, then
 * initViews binds the views, places the points in one of the LV1 to LV5 bands bounded at 150, 250,
 * 350 and 450, and passes the same points to the progress view. The submit and back buttons both
 * set RESULT_OK, but only the back button closes the screen.
 */
package com.fenbetra.client.activity.agreement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.utils.CusView;

public class MemberShipLevelActivity extends TitleBarActivity {
    private static final int REQUEST_CODE_LEVEL = 0x110;
    private CusView progressView;
    private TextView levelText, levelInfoText;
    private TextView pointsNeededText, nextLevelLabel, rankLabel1, rankLabel2, rankLabel3, currentLevelLabel;
    private TextView submitButton;
    private String membershipLevel = "";
    private String membershipLevelInfo = "";
    private String integral = "";
    double discount = 0.00;
    int pendingCount = 0;
    private int points = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_level);
        // getStringExtra returns null when an extra is absent, which replaces the "" defaults
        // above; this is why every use below checks for null as well as empty.
        membershipLevel = getIntent().getStringExtra("membership_Level");
        membershipLevelInfo = getIntent().getStringExtra("membership_Level_info");
        integral = getIntent().getStringExtra("integral");
        initViews();
    }

    public void initViews() {
        middleButton.setText("会员等级");
        submitButton = (TextView) findViewById(R.id.sc);
        currentLevelLabel = (TextView) findViewById(R.id.tv5);
        rankLabel1 = (TextView) findViewById(R.id.tv1);
        rankLabel2 = (TextView) findViewById(R.id.tv2);
        rankLabel3 = (TextView) findViewById(R.id.tv4);
        nextLevelLabel = (TextView) findViewById(R.id.id_progressbar01_info_new);
        pointsNeededText = (TextView) findViewById(R.id.tv3);
        levelInfoText = (TextView) findViewById(R.id.level_info);
        levelText = (TextView) findViewById(R.id.level);

        // A missing or empty level leaves whatever text the layout gives this view.
        if (membershipLevel != null && !membershipLevel.equals("")) {
            levelText.setText(membershipLevel);
        }

        if (membershipLevelInfo != null && !membershipLevelInfo.equals("")) {
            levelInfoText.setText(membershipLevelInfo);
        }

        if (integral != null && !integral.equals("")) {
            // parseInt throws NumberFormatException on text that is not a plain integer, so the
            // extra must hold digits only, with an optional sign.
            points = Integer.parseInt(integral);
           // The ranges are open, so the exact values 0, 150, 250 and 350 fall through to the
           // later equality branches. For example, 120 points shows current LV1, next LV2 and 150
           // - 120 = 30 needed. A negative value matches no branch and leaves the layout's labels
           // unchanged.
           if (points > 0 && points < 150) {
                nextLevelLabel.setText("LV2");
                pointsNeededText.setText((150 - points) + "");
                currentLevelLabel.setText("LV1");
            } else if (points > 150 && points < 250) {
                nextLevelLabel.setText("LV3");
                pointsNeededText.setText((250 - points) + "");
                currentLevelLabel.setText("LV2");
            } else if (points > 250 && points < 350) {
                nextLevelLabel.setText("LV4");
                pointsNeededText.setText((350 - points) + "");
                currentLevelLabel.setText("LV3");
            } else if (points > 350 && points < 450) {
                nextLevelLabel.setText("LV5");
                pointsNeededText.setText((450 - points) + "");
                currentLevelLabel.setText("LV4");
            } else if (points >= 450) {
                nextLevelLabel.setText("您已升至最高等级会员");
                rankLabel1.setVisibility(View.GONE);
                rankLabel2.setVisibility(View.GONE);
                rankLabel3.setVisibility(View.GONE);
                currentLevelLabel.setVisibility(View.GONE);
                pointsNeededText.setVisibility(View.GONE);
            }else if (points == 0) {
                nextLevelLabel.setText("LV2");
                pointsNeededText.setText((150 - points) + "");
                currentLevelLabel.setText("LV1");
            } else if (points == 150) {
                nextLevelLabel.setText("LV3");
                pointsNeededText.setText((250 - points) + "");
                currentLevelLabel.setText("LV2");
            } else if (points == 250) {
                nextLevelLabel.setText("LV4");
                pointsNeededText.setText((350 - points) + "");
                currentLevelLabel.setText("LV3");
            } else if (points == 350) {
                nextLevelLabel.setText("LV5");
                pointsNeededText.setText((450 - points) + "");
                currentLevelLabel.setText("LV4");
            }
        }
        // The progress view gets the same integral value, parsed again, or 0 when the extra is
        // missing or empty.
        progressView = (CusView) findViewById(R.id.id_progressbar01);
        if (integral != null && !integral.equals("")){
            progressView.setPoints(Integer.parseInt(integral));
        }else {
            progressView.setPoints(0);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit button sets RESULT_OK but keeps the screen open and only shows a
                // not-yet-available toast.
                MemberShipLevelActivity.this.setResult(RESULT_OK);
                showToast("功能尚未开放，敬请期待！");
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberShipLevelActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
    }
}
