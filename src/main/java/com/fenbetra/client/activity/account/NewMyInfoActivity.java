/*
 * Lets the user edit nickname and sex and replace the avatar using the camera or the gallery.
 * onCreate builds the views and a bottom photo popup, then fills them from stored UserData. The
 * save button uploads a pending avatar when photoPath is set; otherwise it posts the profile if
 * nickname, user name or sex differ from the stored values. Picked images go through
 * onActivityResult to handleImageResult, which resolves a file path, checks the extension,
 * previews the picture rotated by its EXIF orientation and uploads it at once. onClick keeps the
 * two sex check boxes from both being checked.
 */
package com.fenbetra.client.activity.account;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.BitmapUtils;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.ImageUtils;
import com.fenbetra.client.view.ChangeColorEditText;
import com.fenbetra.client.view.CircleImageView;
import com.fenbetra.client.view.EditTextWithDel;
import com.fenbetra.client.view.BottomPopupMenu;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * @ClassName: NewMyInfoActivity
 * @Description: 个人信息主界面 
 */
public class NewMyInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request codes that let onActivityResult tell camera results from gallery results.
	 */
	public static final int REQUEST_CAPTURE = 0x65;
	public static final int REQUEST_GALLERY = 0x66;
	public static final String EXTRA_PHOTO_PATH = "photo_path";
	UserData userData;
	/**
	 * Path of the last accepted picture; null means no new avatar, and onClickMyInfoExit then
	 * saves the profile fields instead.
	 */
	String photoPath;
	/**
	 * For the camera it is set before launch, so handleImageResult can read the captured image
	 * even without a result intent; for the gallery it is replaced by the returned data.
	 */
	private Uri photoUri;
	private CircleImageView headIconView;
	private BottomPopupMenu photoDialog;
	private EditTextWithDel nameEdit;
	private ChangeColorEditText phoneEdit;
	private FinalBitmap bitmapLoader;

	private void openCamera() {
		// The camera writes into a new MediaStore entry whose uri goes out as EXTRA_OUTPUT;
		// without mounted external storage only a toast is shown.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 如果有SD卡，保存为文件
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(openCameraIntent, REQUEST_CAPTURE);
		} else {
			    // 无SD卡时提示
				Toast.makeText(this, getResources().getString(R.string.myinfo_notice_withoutsdcard), Toast.LENGTH_LONG).show();
			}
	}

	private void openGallery() {
		// 选择图片
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			onClickMyInfoExit();
			break;
		case R.id.button_my_info_photo:
			openCamera();
			photoDialog.dismiss();
			break;
		case R.id.button_my_info_gallery:
			openGallery();
			photoDialog.dismiss();
			break;
		case R.id.button_my_info_cancle:
			photoDialog.dismiss();
			break;
		case R.id.sex_boy:
		case R.id.sex_girl:
			// Only the other box is cleared; tapping a box that is already checked unchecks it
			// through the CheckBox's own toggle, so neither may end up checked.
			for(int i=0;i<sexBoxes.length;i++){
				if(sexBoxes[i].isChecked()&&sexBoxes[i].getId()!=v.getId()){
					sexBoxes[i].setChecked(false);
				}			
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		System.out.println("onDestroy");
		if(photoDialog!=null&&photoDialog.isShowing()){
			photoDialog.dismiss();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_my_info);
		initViews();
		bitmapLoader = FinalBitmap.create(this);
		loadUserInfo();
	}

	/**
	 * Only non-empty nick and user name are copied. Sex 1 checks the boy box and any other value
	 * checks the girl box. An empty head URL shows the default drawable; otherwise FinalBitmap
	 * loads the URL.
	 */
	private void loadUserInfo() {
		userData = UserData.getInfo(NewMyInfoActivity.this);
		if (userData != null) {
			if (!TextUtils.isEmpty(userData.getNick())) {
				nameEdit.setText(userData.getNick());
			}
			if (!TextUtils.isEmpty(userData.getUserName())) {
				phoneEdit.setText(userData.getUserName());
			}
			if (userData.getSex() == 1) {
				sexBoxes[sexBoyIndex].setChecked(true);
				sexBoxes[sexGirlIndex].setChecked(false);
			} else {
				sexBoxes[sexBoyIndex].setChecked(false);
				sexBoxes[sexGirlIndex].setChecked(true);
			}
			if (CommonUtils.isEmpty(userData.getHeadPicUrl())) {
				headIconView.setImageResource(R.drawable.new_image_head);
			} else {
				bitmapLoader.display(headIconView, userData.getHeadPicUrl());
			}
		}
	}

	/**
	 * Fills sexBoxes and the popup listeners; onCreate runs it before loadUserInfo, which reads
	 * those boxes.
	 */
	public void initViews(){
		backButton.setText("");
		backButton.setBackgroundResource(R.drawable.xml_btn_back_arrow_bg);
		titleView.setText(getResources().getString(R.string.myinfo_title));
		rightButton.setText("保存");
        rightButton.setOnClickListener(this);
        headIconView = (CircleImageView) findViewById(R.id.imageview_user_icon);
        nameEdit = (EditTextWithDel) findViewById(R.id.edittext_my_info_name);
        phoneEdit = (ChangeColorEditText) findViewById(R.id.edittext_my_info_phone);
		sexBoxes[sexBoyIndex]=(CheckBox) findViewById(R.id.sex_boy);
		sexBoxes[sexGirlIndex]=(CheckBox) findViewById(R.id.sex_girl);
		sexBoxes[sexBoyIndex].setOnClickListener(this);
		sexBoxes[sexGirlIndex].setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		photoDialog = new BottomPopupMenu(this, R.layout.new_layout_my_info_popmenu);
		photoDialog.getContentView().findViewById(R.id.button_my_info_cancle).setOnClickListener(this);
		photoDialog.getContentView().findViewById(R.id.button_my_info_gallery).setOnClickListener(this);
		photoDialog.getContentView().findViewById(R.id.button_my_info_photo).setOnClickListener(this);
	}

	public void onClickUserIcon(View v) {
		photoDialog.show();
	}

	public void onClickMyInfoExit() {
		// With no new avatar, trimmed fields matching the stored values give a "not modified"
		// toast; any difference, or missing userData, calls saveUserInfo.
		if(photoPath == null){
			if (userData != null
					&& TextUtils.equals(userData.getNick(), nameEdit.getText().toString().trim())
					&& TextUtils.equals(userData.getUserName(), phoneEdit.getText().toString().trim())
					&& userData.getSex() == getSelectedSex()) {
				showToast(getResources().getString(
						R.string.myinfo_notice_notnotify));
			} else {
				saveUserInfo();
			}
		}else{
			// 更新头像
			uploadHead();
		}
	}

	/**
	 * @Title: saveUserInfo
	 * @Description:保存用户信息
	 */
	final void saveUserInfo() {
		// Requires network and a non-empty trimmed nick, then posts nick, sex (1 or 2) and, when
		// user data exists, the stored head URL.
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else if (nameEdit.getText().toString().trim().equals("")) {
			showToast(getResources().getString(R.string.app_nick_isnull));
		} else {
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Cookie","JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("nick", nameEdit.getText().toString().trim());
			params.put("sex", String.valueOf(getSelectedSex()));
			if (userData != null) {
				params.put("headPicUrl", userData.getHeadPicUrl());
			}
			fh.post(ApiUrls.USER_INFO_SAVE_URL, params, new UserInfoSaveCallback(this, this));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("UserInfoActivity", "onConfigurationChanged");
		// 横屏时强制改为竖屏
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
			newConfig.setTo(newConfig);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		System.out.println("onCreate"+intent);
		switch (requestCode) {
		case REQUEST_CAPTURE:
		// Both request codes share one path; cancelled results are ignored.
		case REQUEST_GALLERY:
			// RESULT_OK = -1
			if (resultCode == RESULT_OK)
				handleImageResult(requestCode, intent);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	// 处理拍照或选择图片的结果
	private void handleImageResult(int requestCode, Intent intent) {
		// A gallery result with no intent or no data uri shows an error toast and stops; camera
		// results keep the photoUri set by openCamera.
		if (requestCode == REQUEST_GALLERY) {
			if (intent == null) {
				Toast.makeText(this, getResources().getString(R.string.myinfo_notice_chooseimgerror), Toast.LENGTH_LONG)
						.show();
				return;
			}
			// 得到Intent中的的Uri
			photoUri = intent.getData();
			// 获取失败
			if (photoUri == null) {
				Toast.makeText(this, getResources().getString(R.string.myinfo_notice_chooseimgerror), Toast.LENGTH_LONG)
						.show();
				return;
			}
		}
		if (photoUri != null) {
			if (photoUri.toString().startsWith("content://")) {
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(photoUri, projection, null, null,
						null);
				// With a null cursor, photoPath keeps whatever value it had before.
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(projection[0]);
					cursor.moveToFirst();
					photoPath = cursor.getString(column_index);
				}
			} else {
				photoPath = photoUri.getPath();
			}
		}
		// Only .png, .jpg and .jpeg in all lower or all upper case pass; "a.Jpg" is rejected,
		// which resets photoPath so a later save posts the profile instead.
		if(photoPath!=null&&(photoPath.endsWith(".png")||photoPath.endsWith(".PNG")||
				photoPath.endsWith(".jpg")||photoPath.endsWith(".JPG")||
				photoPath.endsWith(".jpeg")||photoPath.endsWith(".JPEG"))){
			// The file is decoded once here for the preview and again in uploadHead.
			headIconView.setImageBitmap(rotateBitmap(BitmapUtils.decodeFile(photoPath),readImageOrientation(photoPath)));
			uploadHead();
		}else{
			photoPath=null;
			Toast.makeText(this, getResources().getString(R.string.myinfo_notice_chooseimgnotright), Toast.LENGTH_LONG)
			.show();
			return;
		}
	}
	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other tag or an IOException
	 * gives 0.
	 */
	private int readImageOrientation(String path){
		int result =0;
		try {
			ExifInterface exif=new ExifInterface(path);
			int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				result=90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				result=180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result=270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Rotates about the centre into a new bitmap and recycles the source, so the caller must not
	 * use the input afterwards; 0 degrees or null returns the input as is.
	 */
	private Bitmap rotateBitmap (Bitmap bitmap,int rotate){
		if(rotate==0||bitmap==null){
			return bitmap;
		}
		Bitmap result=null;
		Matrix matrix=new Matrix();
		matrix.setRotate(rotate, bitmap.getWidth()/2, bitmap.getHeight()/2);
		result=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix,true);
		if(bitmap!=null){
			bitmap.recycle();
		}
		return result;
	}
	final private int sexBoyIndex=0,sexGirlIndex=1;
	private CheckBox[] sexBoxes=new CheckBox[2];
	/**
	 * Posts the rotated image bytes under "upload" with the fixed saveBasePath; HeadUploadCallback
	 * handles the reply, and a FileNotFoundException is only printed.
	 */
	private void uploadHead(){
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("saveBasePath", "uploadDest/txpic");
		try {
			params.put("upload",ImageUtils.toBytes(rotateBitmap(BitmapUtils.decodeFile(photoPath),readImageOrientation(photoPath))));
			fh.post(ApiUrls.FILE_UPLOAD_URL, params, new HeadUploadCallback(NewMyInfoActivity.this,this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns 1 when the boy box is checked, otherwise 2, including when neither box is checked.
	 */
	private int getSelectedSex(){
		int to=0;
		for(int i=0;i<sexBoxes.length;i++){
			if(sexBoxes[sexBoyIndex].isChecked()){
				to=1;
			}else{
				to=2;
			}
		}
		return to;
	}
}
