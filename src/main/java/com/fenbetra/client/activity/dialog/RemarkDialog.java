/*
 * Bottom-anchored, full-width dialog with three radio options and a text field, for picking a
 * remark type and entering text. The type string "1", "2" or "3" preselects an option, and
 * initialContent prefills the field. On submit it dismisses, hides the keyboard and reports to the
 * OnRemarkSubmitListener and the PhoneNumberCallback, whichever are set. A TextWatcher undoes any
 * multi-character insertion that holds a character isValidChar rejects, such as an emoji.
 */
package com.fenbetra.client.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemarkDialog extends Dialog {

	private String type;
	private String selectedRemark = "";
	private String initialContent;
	private EditText contentEdit;
	private Button submitButton;
	/**
	 * Must be an Activity: configureWindow casts it to read the display height.
	 */
	private Context context;
	private RadioGroup radioGroup;
	private RadioButton otRadio;
	private RadioButton businessRadio;
	private RadioButton businessTripRadio;
	private OnRemarkSubmitListener listener;
	private PhoneNumberCallback callback;

	public RemarkDialog(Context context, String type, String initialContent) {
		super(context, R.style.dialog);

		this.initialContent = initialContent;
		this.type = type;
		this.context = context;
	}

	/**
	 * For the booking forms: the callback gets the chosen option (1 to 3, 0 for none), its label and
	 * the text typed.
	 */
	public RemarkDialog(Context context, String type, PhoneNumberCallback callback) {
		// The cast picks the String-taking constructor, since a bare null would match both
		// three-argument constructors.
		this(context, type, (String) null);
		this.callback = callback;
	}

	public void setupWindow() {
		configureWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the window is full screen from the start.
		applyFullScreenFlag();
		//SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_HIDDEN：弹出键盘时调整窗口大小，初始时隐藏键盘
		getWindow().setSoftInputMode(18);
		setContentView(R.layout.dialog_remark);
		configureWindow();
		bindViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {//点空白处隐藏键盘
		// Only a press hides the keyboard; the event still goes to the Dialog's own handling and
		// its result is returned.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			//能获取到焦点的地方（即输入框）才会有
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				//隐藏键盘
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	private void applyFullScreenFlag() {
		//4.4以下不用适配软件盘处理
		if (android.os.Build.VERSION.SDK_INT < 19) {
			return;
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	void configureWindow() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// Offset by the full display height in pixels, read through the Activity's window manager.
		lp.y = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getHeight();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
	}

	void bindViews() {
		contentEdit = (EditText) findViewById(R.id.et_input);

		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		otRadio = (RadioButton) findViewById(R.id.rb_ot);
		businessRadio = (RadioButton) findViewById(R.id.rb_business);
		businessTripRadio = (RadioButton) findViewById(R.id.rb_business_trip);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_ot:
						selectedRemark = "";
						break;
					case R.id.rb_business:
						selectedRemark = "";
						break;
					case R.id.rb_business_trip:
						selectedRemark ="";
						break;
					default:
						break;
				}
			}
		});

		// 如果之前有设置则显示
		if (type != null) {
			if (type.equals("1")) {
				otRadio.setChecked(true);
			} else if (type.equals("2")) {
				businessRadio.setChecked(true);
			} else if (type.equals("3")) {
				businessTripRadio.setChecked(true);
			}
		}
		if (initialContent != null) {
			contentEdit.setText(initialContent);
		}

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				//取消软键盘
				if (RemarkDialog.this.getCurrentFocus() != null
						&& RemarkDialog.this.getCurrentFocus()
						.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(RemarkDialog.this
									.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// When both are set, both fire, listener first.
				if (listener != null) {
					listener.onSubmit(selectedRemark, contentEdit.getText()
							.toString().trim());
				}
				if (callback != null) {
					// With nothing checked the id is -1, so findViewById returns null and
					// indexOfChild gives -1. The callback then receives 0 and an empty label. The
					// index counts every child of the group.
					RadioButton checked = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
					callback.onResult(radioGroup.indexOfChild(checked) + 1, checked == null ? "" : checked.getText().toString(),
							contentEdit.getText().toString().trim());
				}
			}
		});

		contentEdit.addTextChangedListener(new TextWatcher() {

			// A snapshot taken before each change and used to undo a rejected insertion.
			private String lastText;
			private boolean ignoreChange;
			private int selectionEnd;

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// Skipped while ignoreChange is set, so the undo below does not overwrite the
				// snapshot with the rejected text.
				if (!ignoreChange) {
					// 光标的位置
					selectionEnd = contentEdit.getSelectionEnd();
					lastText = s.toString();
				}
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!ignoreChange) {
					// Only pure insertions of two or more chars are checked, such as a pasted
					// string or an emoji, which takes a surrogate pair of two chars; single typed
					// chars pass unchecked.
					if (before == 0) {
						if (count >= 2) {
							// Assumes the insertion starts at the cursor saved in
							// beforeTextChanged; a 3-char paste at cursor 5 checks chars 5 to 7.
							CharSequence sub = s.subSequence(selectionEnd,
									selectionEnd + count);
							if (containsInvalidChars(sub.toString())) {
								// Set before setText so the change it causes is ignored; that
								// change's onTextChanged clears the flag again.
								ignoreChange = true;
								Toast.makeText(
										context,
										"",
										Toast.LENGTH_SHORT).show();
								contentEdit.setText(lastText);
								Editable edit = contentEdit.getText();
								if (edit instanceof Spannable) {
									// Moves the cursor to the end of the restored text.
									Spannable spanText = edit;
									Selection.setSelection(spanText,
											edit.length());
								}
							}
						}
					}
				} else {
					ignoreChange = false;
				}
			}
		});
	}

	/**
	 * 输入的表情 是不可以编辑
	 */
	public static boolean containsInvalidChars(String sub) {

		// Stops at the first rejected char; an empty string yields false.
		for (int i = 0, j = sub.length(); i < j; i++) {
			if (!isValidChar(sub.charAt(i))) {
				return true;
			}
		}

		return false;
	}

	public boolean containsPattern(String str) {
		String reg = "";
		Pattern p = Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return m.find();
	}

	public void setListener(OnRemarkSubmitListener listener) {
		this.listener = listener;
	}

	/**
	 * Surrogate halves 0xD800 to 0xDFFF fall in no accepted range, so an emoji, stored as a high
	 * surrogate followed by a low one, is rejected at its first char. Control chars other than
	 * tab, line feed and carriage return are rejected too, as are 0xFFFE and 0xFFFF.
	 */
	private static boolean isValidChar(char c) {
		if (c == 0x0) {
			return true;
		}
		if (c == 0x9 || c == 0xA || c == 0xD) {
			return true;
		}
		if (c >= 0x0020 && c <= 0xD7FF) {
			return true;
		}
		if ((c >= 0xE000 && c <= 0xFFFD)) {
			return true;
		}
		if ((c >= 0x10000 && c <= 0x10FFFF)) {
			return true;
		}
		return false;
	}

	public interface OnRemarkSubmitListener {
		/**
		 * remarkId receives selectedRemark, and content the trimmed text.
		 */
		void onSubmit(String remarkId, String content);
	}

}
