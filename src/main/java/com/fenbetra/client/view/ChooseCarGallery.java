/*
 * A `Gallery` for choosing a car. Every constructor enables static transformations, so the gallery
 * asks for a per-child transformation. A single tap is reported to an optional `OnTapListener`
 * with the position that was pressed.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.lang.reflect.Field;

/**
 * 选车列表控件，设置了静态转换属性和点击回调。
 * 
 */
public class ChooseCarGallery extends Gallery {
	private OnTapListener tapListener;

	public ChooseCarGallery(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public ChooseCarGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public ChooseCarGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// `getSuperclass()` is `Gallery`, where the private field is looked up. Super is never
		// called, so `Gallery`'s own tap handling is skipped.
		try {
			// 通过反射读取 Gallery 内部按下时的位置
			Field field = ChooseCarGallery.class.getSuperclass()
					.getDeclaredField("mDownTouchPosition");
			field.setAccessible(true);
			int index = field.getInt(this);
			// A negative position means no item was pressed, and no callback is made.
			if (null != tapListener && index >= 0) {
				tapListener.onTap(index);
			}
		} catch (SecurityException e1) {
			// Reflection failures are only printed, and the tap is then not reported.
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		return false;
	}

	public static interface OnTapListener {
		void onTap(int index);

	}
}
