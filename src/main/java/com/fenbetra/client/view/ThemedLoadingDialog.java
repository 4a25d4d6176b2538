/*
 * Keeps one non-cancelable, theme-styled loading dialog in a static field; showLoading creates and
 * shows it or only updates its text, and hideLoading cancels it and clears the field. The
 * constructor reads the background and text color from the theme's dialog style before inflating
 * the views, because initViews applies the stored color.
 */
package com.fenbetra.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fenbetra.client.AppStyleables;
import com.fenbetra.client.R;

/**
 * A themed loading spinner shown over the ui as a dialog.
 */
public class ThemedLoadingDialog extends Dialog {
	/**
	 * Holds the dialog currently shown; hideLoading resets it to null.
	 */
	private static ThemedLoadingDialog instance;
	/** TextView that will display the message being displayed in the dialog. */
	public TextView messageView;
	private int textColor;

	private ThemedLoadingDialog(Context context, int theme) {
		super(context, theme);

		// Set up styleable attributes for this dialog.
		Resources resources = getContext().getResources();
		Resources.Theme t = getContext().getTheme();
		TypedArray attrs = t.obtainStyledAttributes(null, AppStyleables.StyleableAttrs.DialogStyle, R.attr.sdlDialogStyle, 0);

		// Provide defaults.
		int defaultMessageColor = resources.getColor(R.color.sdl_message_text_light);
		// 5 and 6 are positions in the styleable array, so they must match the attribute order in
		// AppStyleables.StyleableAttrs.DialogStyle.
		Drawable background = attrs.getDrawable(5);
		textColor = attrs.getColor(6, defaultMessageColor);

		// Finally, make sure to recycle the TypedArray.
		attrs.recycle();

		// Apply the styles.
		getWindow().setBackgroundDrawable(background);

		// Must come after textColor is read, because initViews applies it to the message view.
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.loading_dialog);
		messageView = (TextView) findViewById(R.id.message);
		messageView.setTextColor(textColor);
		// The back key cannot cancel this dialog; hideLoading is the way it is removed.
		setCancelable(false);
	}

	public static void showLoading(Context context, CharSequence message) {
		if (context == null) {
			return;
		}
		// A second call while showing only replaces the message text.
		if (instance != null && instance.isShowing()) {
			instance.messageView.setText(message);
			return;
		}
		instance = new ThemedLoadingDialog(context, R.style.SDL_Dialog);
		instance.messageView.setText(message);
		instance.show();
	}

	public static void hideLoading() {
		try {
			if (instance != null && instance.isShowing()) {
				// The runnable runs inline on the calling thread, so call this on the dialog's UI
				// thread.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						try {
							if (instance != null && instance.isShowing()) {
								instance.cancel();
								instance = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				runnable.run();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
