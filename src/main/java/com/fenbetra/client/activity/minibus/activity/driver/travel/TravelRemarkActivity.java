/*
 * Lets the user pick remark tags and type a free-text remark, then returns them along with the
 * location list it was given. onCreate reads the earlier remark, tags, locations and a linkage
 * flag from the launching intent, then requests the tag list. When the list arrives, one checkbox
 * is built per tag and pre-checked if its id matches an earlier tag, and checkbox changes keep
 * selectedTags current. Submitting either returns the result at once or, in linkage mode, passes
 * it on to the section-price screen and returns that screen's result instead.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.kit.android.utils.StringUtils;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.TagsData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.frame.sf.base.SFBaseActivity;
import com.fenbetra.client.frame.sf.common.SFUrls;
import com.fenbetra.client.frame.sf.common.EditTextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TravelRemarkActivity extends SFBaseActivity {

	@BindView(R.id.fl_travel_remark_impression)
	FlowLayout flTravelRemarkImpression;
	@BindView(R.id.sv_section_price)
	ScrollView svSectionPrice;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	@BindView(R.id.et_remark)
	EditText etRemark;
	private String remark = "";
	/**
	 * Read from the "linkage" extra; when true, submit chains to the section-price screen rather
	 * than finishing.
	 */
	boolean linkageMode = false;
	/**
	 * Passed from the intent to the result unchanged; this screen never edits it.
	 */
	private ArrayList<SFLocationData> selectedLocations = new ArrayList<>();
	/**
	 * Holds the loaded tag objects whose checkboxes are checked, kept in step by each checkbox's
	 * listener.
	 */
	private ArrayList<TagsData.SourceTagListBean> selectedTags = new ArrayList<>();
	/**
	 * Tags from the launching intent, used only to pre-check matching checkboxes by id.
	 */
	private ArrayList<TagsData.SourceTagListBean> initialTags = new ArrayList<>();

	// loads the selectable remark tags, request code 1
	private void loadTags() {
		HashMap<String, Object> params = new HashMap<>();
		sendRequest(1, SFUrls.SOURCE_TAG_LIST, params, TagsData.class, true);
	}

	@Override
	public void onTagsLoaded(int requestCode, HttpResponse data) {
		super.onTagsLoaded(requestCode, data);
		// Clears earlier checkboxes so a repeated load does not show the tags twice.
		flTravelRemarkImpression.removeAllViews();
		TagsData response = (TagsData) data.getData();
		for (int i = 0; i < response.getSourceTagList().size(); i++) {
			View view = View.inflate(this, R.layout.sf_activity_travel_remark_item, null);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_impression);
			checkBox.setText(response.getSourceTagList().get(i).getContent());
			checkBox.setPadding(10, 10, 10, 10);
			// The tag object is stored on the checkbox so the shared listener can find which tag
			// changed.
			checkBox.setTag(R.id.view_tag, response.getSourceTagList().get(i));
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					TagsData.SourceTagListBean tagsData = (TagsData.SourceTagListBean) buttonView.getTag(R.id.view_tag);
					if (isChecked) {
						if (tagsData != null) {
							selectedTags.add(tagsData);
						}
					} else {
						if (tagsData != null) {
							selectedTags.remove(tagsData);
						}
					}
				}
			});
			// The listener is attached before this point, so checking a box here also adds the
			// loaded tag to selectedTags. For example, with earlier ids 3 and 7 and loaded ids 3,
			// 5 and 7, the boxes for 3 and 7 start checked and selectedTags holds those two loaded
			// objects.
			if (initialTags != null && initialTags.size() > 0) {
				for (TagsData.SourceTagListBean tag : initialTags) {
					if (tag.getId() == response.getSourceTagList().get(i).getId()) {
						checkBox.setChecked(true);
					}
				}
			}
			flTravelRemarkImpression.addView(view);
		}
	}

	@Override
	public void onRequestFailed(int requestCode, HttpResponse data) {
		super.onRequestFailed(requestCode, data);
		// Only a failure of the tag request, code 1, shows a toast; other codes get only the base
		// handling.
		if (requestCode == 1)
			showToast("获取标签失败!");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 6201 is the code used when submit starts the section-price screen, and an OK result from
		// it becomes this screen's result. Any other outcome leaves this screen open.
		if (resultCode == RESULT_OK && requestCode == 6201) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	@OnClick({ R.id.tv_submit })
	public void onClick(View v) {
		// The three extras use the same keys that onCreate reads, so a caller can feed this result
		// back into the screen to edit it again.
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("sfLocationDatas", selectedLocations);
		intent.putParcelableArrayListExtra("tagsDatas", selectedTags);
		intent.putExtra("des", etRemark.getText().toString());
		if (linkageMode) {
			// continue to section prices; its result is passed back in onActivityResult
			intent.setClass(getActivity(), TravelSectionPriceActivity.class);
			startActivityForResult(intent, 6201);
		} else {
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sf_activity_travel_remark);
		ButterKnife.bind(this);
		setTitleText("行程备注");
		// setContentView and bind must run first, since etRemark is null until it is bound.
		remark = getIntent().getStringExtra("des");
		if (!StringUtils.isEmpty(remark)) {
			etRemark.setText(remark);
		}
		// Read before loadTags so the earlier tags are in place when the tag list arrives.
		initialTags = getIntent().getParcelableArrayListExtra("tagsDatas");
		selectedLocations = getIntent().getParcelableArrayListExtra("sfLocationDatas");
		linkageMode = getIntent().getBooleanExtra("linkage", false);
		EditTextUtil.setMaxLength(etRemark, 200);
		loadTags();

	}
}
