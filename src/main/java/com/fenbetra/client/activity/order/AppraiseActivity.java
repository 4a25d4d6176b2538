/*
 * Collects a star rating and optional tags and text for an order, then posts them to the server.
 * Star changes pick a locally stored EvaluateDatas record (stars minus one, truncated), whose JSON
 * content array becomes the tag list and whose fields set the title, the text prompt, the
 * character limit and whether the text area shows. tagNames and evaluateItems are rebuilt
 * together, so a selected tag position indexes both when the request is built. A broadcast
 * receiver, registered in initData and unregistered in onDestroy, reloads the records after a
 * system-data load succeeds, or offers retry or close on failure. initUI must run before initData,
 * since the views and rating listener must exist first.
 */
package com.fenbetra.client.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.DriverAppraiseBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.data.EvaluateDataItem;
import com.fenbetra.client.bean.data.EvaluateDatas;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.view.ratingbar.StarLinearLayout;
import com.fenbetra.client.view.ratingbar.StarParams;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.widget.flowlayout.TagAdapter;
import com.fenbetra.client.widget.flowlayout.TagFlowLayout;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class AppraiseActivity extends TitleBarActivity implements View.OnClickListener{

    private String TAG = "AppraiseActivity";
    private int driverId = 0;
    private ScrollView scrollView;
    private RelativeLayout contentLayout;
    private StarLinearLayout ratingBar;
    private TextView ratingText;
    private TagFlowLayout tagFlowLayout;
    private RelativeLayout complainLayout;
    private EditText contentEdit;
    private TextView limitText;
    private Button submitButton;
    /**
     * Declared with a default but never read in this class; updateForRating keeps its own
     * 60-character fallback.
     */
    private int maxLimit = 60;
    /**
     * Filled by the TagFlowLayout select listener and reset to null whenever a new tag adapter is
     * set, so null means nothing chosen for the current rating.
     */
    private Set<Integer> selectedPositions = null;
    private InputMethodManager inputMethodManager;
    private LayoutInflater inflater = null;
    private List<EvaluateDatas> evaluateDatas = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    /**
     * Parallel to tagNames: entry i holds the id and text of tag i, used to build optionCode on
     * submit.
     */
    private List<EvaluateDataItem> evaluateItems = new ArrayList<>();
    private String title = null;
    /**
     * Set while a save request is in flight so repeated taps on submit don't send a second
     * request; both callbacks clear it.
     */
    private boolean submitting = false;
    private OrderBean orderBean;
    /**
     * Raw limit string of the current record, kept only to build the over-limit toast text.
     */
    private String limitNumber = "";
    /**
     * Last star value from the rating bar, which allows halves, so it can be, for example, 3.5.
     */
    private float rating = 0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setLayoutResource(R.layout.layout_appraise);
        initUI();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super has finished the activity, exit also turns off the closing transition by
        // passing 0 for both animations.
        exit();
    }

    private void initUI(){
        inflater = LayoutInflater.from(this);
        scrollView = (ScrollView) findViewById(R.id.appraise_content_main_ll);
        contentLayout = (RelativeLayout) findViewById(R.id.appraise_content_main_rl);
        ratingBar = (StarLinearLayout) findViewById(R.id.appraise_ratingbar);
        ratingText = (TextView) findViewById(R.id.appraise_rating_txt);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.appraise_tab_flowlayout);
        complainLayout = (RelativeLayout) findViewById(R.id.appraise_complain_rl);
        contentEdit = (EditText) findViewById(R.id.appraise_content_et);
        limitText = (TextView) findViewById(R.id.appraise_content_limit_txt);
        // Must run after ratingText, tagFlowLayout and the other views are found, because the star
        // listener it installs touches them.
        initRatingBar();
        submitButton = (Button) findViewById(R.id.appraise_submit_btn);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setListeners();
    }

    private void initData(){
        registerSysDataReceiver();
        orderBean = (OrderBean) getIntent().getSerializableExtra("OrderInfo");
        // Assumes the launching intent carries an OrderBean under "OrderInfo"; without it this
        // line throws.
        driverId = orderBean.getSiJiId();
        evaluateDatas = DataSupport.findAll(EvaluateDatas.class);
        // Only when no rating records are stored locally does the screen try to obtain them,
        // taking one of three branches by the application's page number.
        if(evaluateDatas==null || evaluateDatas.size()==0){
            if(FenbeTraApplication.getApplicationInstance().getPageNumber() == 2){
                SysDataLoader.load(this, CommonUtil2.getSavedCitys().getCity_id() ,new Handler(),false);
            } else if (FenbeTraApplication.getApplicationInstance().getPageNumber() ==1 ) {
                LoadingDialogUtils.show(this, getString(R.string.loading));
                LoadingDialogUtils.showLoading();
            } else {
                // On the fallback branch the load starts only when the stored phone number string
                // is exactly "2".
                if (FenbeTraApplication.getInstance().getPhoneNumber().equals("2")){
                    SysDataLoader.load(this, CommonUtil2.getSavedCitys().getCity_id() ,new Handler(),false);
                }
            }
        }
        // 设置评论内容的输入长度的控制
        setContentInputFilter();
    }

    /**
     * 设置评论内容的输入长度的控制
     * */
    private void setContentInputFilter(){
        // Passes Integer.MAX_VALUE, so the length shown to the user is enforced by the counter and
        // the submit check, not by this call.
        CommonUtil2.setInputFilter(contentEdit, Integer.MAX_VALUE);
    }

    /**
     * 注册广播接收者
     * */
    private void registerSysDataReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_getsysdata_fail");
        intentFilter.addAction("action_getsysdata_success");
        // The same receiver handles both success and failure actions, and onDestroy unregisters
        // it.
        registerReceiver(sysDataReceiver, intentFilter);
    }

    private BroadcastReceiver sysDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_getsysdata_success".equals(action)){
                evaluateDatas.clear();
                // Re-reads every stored record so later star changes index the fresh list.
                evaluateDatas = DataSupport.findAll(EvaluateDatas.class);
            } else if ("action_getsysdata_fail".equals(action)) {
                // On failure a two-button dialog retries the same load or closes the screen.
                AlertDialogHelper helper = new AlertDialogHelper() {
                    @Override
                    public void onConfirm() {
                        SysDataLoader.load(AppraiseActivity.this, CommonUtil2.getSavedCitys().getCity_id() ,new Handler(),false);
                    }
                    @Override
                    public void onCancel() {
                        AppraiseActivity.this.finish();
                    }
                };
                helper.showTwoButtonDialog(context, getResources().getString(R.string.get_sys_msg), getResources()
                                .getString(R.string.get_sys_msg), getResources().getString(R.string.get_sys_retry),
                        getResources().getString(R.string.get_sys_cancel));
            }
        }
    };

    private int getSelectedCount(){
        int count = 0;
        // Returns 0 when nothing has been selected yet or the set is empty; otherwise counts the
        // set's entries by iterating.
        if (selectedPositions != null && selectedPositions.size() > 0){
            for (Integer position : selectedPositions){
                count++;
            }
        }
        return count;
    }

    private void exit(){
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sysDataReceiver);
    }

    private void initRatingBar(){
        StarParams params = new StarParams();
        params.setUncheckedDrawable(getResources().getDrawable(R.drawable.icon_big_unselect)).
                setCheckedDrawable(getResources().getDrawable(R.drawable.icon_big_selected));

        // Half stars are on, so the listener can report values such as 0.5 or 2.5 as well as whole
        // numbers from 0 to 5.
        params.setHalfStar(true).setScore(0).setStarCount(5).setStarSpacing(10);
        ratingBar.setStarParams(params);
        ratingBar.setSelectListener(starSelectListener);
    }

    protected StarLinearLayout.StarSelectListener starSelectListener = new StarLinearLayout.StarSelectListener() {
        @Override
        public void onStarChanged(float starCout) {
            // Stored before any branch so submit always sends the latest value, even when the
            // views below are not refreshed.
            rating = starCout;
            if(0f == starCout ){ // 将各种View隐藏
                hideKeyboard();
                ratingText.setVisibility(View.GONE);
                tagFlowLayout.setVisibility(View.GONE);
                complainLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
            }else{
                // Stars map to records by position: 1 or 1.5 picks index 0, 2.5 picks index 1, and
                // 0.5 also gives 0 because the cast truncates toward zero.
                int index = (int) (starCout - 1);
                // If fewer records are stored than the index needs, the views are left as the
                // previous rating set them.
                if (index >= evaluateDatas.size()) {
                    return;
                }
                EvaluateDatas evaluateDatas2Size = evaluateDatas.get(index);
                parseTags(evaluateDatas2Size);
                updateForRating(evaluateDatas2Size, starCout);
            }
        }
    };

    private void parseTags(EvaluateDatas evaluateDatas){
        tagNames.clear();
        evaluateItems.clear();
        try {
            if(evaluateDatas.getContentArray()!=null){
                // The record keeps its tags as a JSON string; a malformed string throws here,
                // before any tag is added, so both lists stay empty.
                JSONArray contentArray = new JSONArray(evaluateDatas.getContentArray());
                for(int i=0; i<contentArray.length(); i++){
                    JSONObject obj = (JSONObject) contentArray.opt(i);
                    // Null entries are skipped in both lists together, keeping tagNames and
                    // evaluateItems aligned by index.
                    if(obj!=null){
                        tagNames.add(obj.optString("content"));
                        EvaluateDataItem item = new EvaluateDataItem();
                        item.setContent(obj.optString("content"));
                        item.setData_id(obj.optString("id"));
                        evaluateItems.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isComplaintEnabled() {
        return false;
    }

    /**
     * Picks the right-hand icon by exact star value: 1 or 2 uses the bad icon, 3 the normal one,
     * and any other value the good one.
     */
    private TextView setTagView(TextView textView, String tag, float starCount, int badResId, int normalResId, int goodResId){
        textView.setText(tag);
        if ((float) 1 == starCount || (float) 2 == starCount){
            setDrawableRight(textView, badResId);
        } else if ((float) 3 == starCount){
            setDrawableRight(textView, normalResId);
        } else {
            setDrawableRight(textView, goodResId);
        }
        return textView;
    }

    private void updateForRating(final EvaluateDatas evaluateDatas, final float starCount){
        String textboxPrompt = evaluateDatas.getTextboxPrompt();
        limitNumber = evaluateDatas.getLimitNumber();
        title = evaluateDatas.getTitle();
        int isShowTextbox = 1;
        try{
            // If the flag can't be parsed, it stays 1 and the text area is shown.
            isShowTextbox = Integer.valueOf(evaluateDatas.getIsShowTextbox());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        int limitLength = 60;
        try {
            // The counter starts at the limit minus what is already typed: a limit of 60 with 10
            // characters typed gives 50. If the limit can't be parsed, 60 is used without
            // subtracting.
            limitLength = Integer.valueOf(evaluateDatas.getLimitNumber());
            int editTextLength = contentEdit.getText().length();
            if(editTextLength!=0){
                limitLength = limitLength - editTextLength;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ratingText.setText(title);
        // Cleared because the new adapter below starts with no tags selected, so old positions
        // must not reach submit.
        selectedPositions = null;
        tagFlowLayout.setAdapter(new TagAdapter<String>(tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.appraise_tag_item_layout,
                        tagFlowLayout, false);
                setTagView(tv, s, starCount, R.drawable.xml_right_emoji_bkg_selector, R.drawable.xml_right_emoji_middle_bkg_selector, R.drawable.xml_right_emoji_laugh_bkg_selector);
                return tv;
            }
        });

        // Non-zero shows the tags and text area; zero hides both, and submit then sends no content
        // or tags.
        if (isShowTextbox != 0){ // 需要显示控制台用户输入的部分
            contentEdit.setHint(textboxPrompt);
            if(limitLength<0){
                limitText.setTextColor(getResources().getColorStateList(R.color.red));
            }else{
                limitText.setTextColor(getResources().getColorStateList(R.color.gray));
            }
            limitText.setText(""+limitLength);
            showKeyboard();
            tagFlowLayout.setVisibility(View.VISIBLE);
            complainLayout.setVisibility(View.VISIBLE);
            // The counter is updated from its own displayed value instead of re-reading the limit.
            contentEdit.addTextChangedListener(new TextWatcher() {
                int alterLength = 0;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Adds the current text length to the remaining count shown: with 10
                    // characters and 50 remaining this stores 60.
                    alterLength = s.length()+Integer.valueOf(limitText.getText().toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // New remaining count is the stored total minus the new length: typing one
                    // character after the example gives 60 − 11 = 49; negative values turn red.
                    int length = alterLength-s.length();
                    if(length<0){
                        limitText.setTextColor(getResources().getColorStateList(R.color.red));
                    }else{
                        limitText.setTextColor(getResources().getColorStateList(R.color.gray));
                    }
                    limitText.setText(""+length);
                }
            });
        }else{ // 隐藏控制用户输入的部分
            hideKeyboard();
            complainLayout.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.GONE);
        }
        submitButton.setVisibility(View.VISIBLE);
        ratingText.setVisibility(View.VISIBLE);
    }

    private void setDrawableRight(TextView tv, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        tv.setCompoundDrawables(null, null, drawable, null);// 画在右边
    }


    private void setListeners(){
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Keeps the layout's current selection set; submit reads it only while the tag
                // layout is visible.
                selectedPositions = selectPosSet;

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a previous save is still pending.
                if(submitting==false){
                    submitAppraise();
                }
            }
        });
    }

    private void hideKeyboard(){
        // Moves focus off the text field to the submit button before hiding the soft keyboard
        // through that button's window token.
        submitButton.requestFocus();
        inputMethodManager.hideSoftInputFromWindow(submitButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeyboard(){
        submitButton.requestFocus();
        // Requests the soft keyboard for the submit button after moving focus to it.
        inputMethodManager.showSoftInput(submitButton, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 提交评论
     * */
    private void submitAppraise(){
        if(!CommonUtil2.isNetworkAvailable(this)){
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        // The counter text is parsed only while the text area is visible, and a negative remaining
        // count blocks the request with a toast naming the limit.
        if(complainLayout.isShown()){
            int limitNum = Integer.valueOf(limitText.getText().toString());
            if(limitNum<0){
                showToast(getResources().getString(R.string.appraise_limit_amount)+limitNumber+getResources().getString(R.string.appraise_limit_amount_end));
                return;
            }
        }
        String optionCodes = "";
        String content = "";
        // Builds comma-joined tag ids and names from the selected positions, in the set's
        // iteration order, then drops the final comma: ids 11 and 13 become "11,13".
        if (tagFlowLayout.isShown() && selectedPositions != null && selectedPositions.size() > 0){
            Iterator<Integer> iterator = selectedPositions.iterator();
            while (iterator.hasNext()){
                int position = iterator.next();
                optionCodes += evaluateItems.get(position).getData_id() + ",";
                content += tagNames.get(position) + ",";
            }
        }
        if (!TextUtils.isEmpty(optionCodes)) optionCodes = optionCodes.substring(0, optionCodes.length()-1);
        if (!CommonUtil2.isBlank(content)) content = content.substring(0, content.length() - 1);
        final Map<String, Object> submitAppraiseMap = new HashMap<>();
        // Text is sent only when the text area is visible, so a hidden text area leaves out the
        // content key.
        if(complainLayout.isShown())
            submitAppraiseMap.put("content", contentEdit.getText().toString());
        // Formats the rating with no decimals; Java rounds half up here, so 3.5 is sent as "4" and
        // 5.0 as "5".
        submitAppraiseMap.put("star", String.format("%1$.0f", rating));
        submitAppraiseMap.put("orderId", String.valueOf(orderBean.getId()));
        submitAppraiseMap.put("optionName", content);
        submitAppraiseMap.put("optionCode", optionCodes) ;
        // Set just before the request goes out; both callbacks dismiss the loading dialog and
        // clear it.
        submitting = true;
        LoadingDialogUtils.show(this, getResources().getString(R.string.quick_notice_loading));
        HttpClient.getInstance().postAsync(ApiUrls.orderEvaluateSaveUrl, submitAppraiseMap, DriverAppraiseBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int statusCode, HttpResponse response) {
                submitting = false;
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                submitting = false;
                DriverAppraiseBean driverAppraiseBean = (DriverAppraiseBean)response.getData();
                // The screen closes only when the response status is 1; any other status shows the
                // server message, and the user can submit again.
                if (driverAppraiseBean.getStatus() == 1){
                    showToast(getResources().getString(R.string.appraise_success));
                    exit();
                }else {
                    showToast(getResources().getString(R.string.appraise_fail)+driverAppraiseBean.getMsg());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }
}
