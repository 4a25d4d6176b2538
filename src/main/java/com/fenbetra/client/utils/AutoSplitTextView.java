package com.fenbetra.client.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 分隔文本
     * <br />@param textview 需要分隔的文本
     * <br />@return 经过分割的新文本
     */
    private String splitText(TextView textview) {
        String str = textview.getText().toString();
        Paint paint = textview.getPaint();

        float tvWidth = textview.getWidth()-textview.getPaddingLeft()-textview.getPaddingRight(); //真实宽度=控件宽度-左内边距-右内边距

        str = str.replaceAll("\r", "");// 去除回车字符,如果不加此行，内容中如果有回车，将导致内容显示不正确
        String[] lines = str.split("\n");
        StringBuilder builder = new StringBuilder();

        for (String line : lines) {
            if (paint.measureText(line) <= tvWidth) {
                builder.append(line);
            } else { // 如果超出view宽度，进行剪切
                float width = 0;
                // On overflow the running width resets, a newline is added, and --i measures the
                // same character again on the new line. Example: a usable width of 100 with 30 px
                // characters gives three characters per line.
                for (int i = 0; i != line.length(); ++i) {

                    String ch = line.substring(i, i + Character.charCount(line.codePointAt(i)));
                    float chWidth = paint.measureText(ch);
                    if (width == 0 || width + chWidth <= tvWidth) {
                        width += chWidth;
                        builder.append(ch);
                        i += ch.length() - 1;
                    } else {
                        width = 0;
                        builder.append("\n");
                        --i;
                    }
                }
            }
            // Every source line, the last one included, gets a newline here.
            builder.append("\n");
        }

        // Removes the newline added after the last line, unless the original text ended with one.
        if (!str.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth reflects the previous layout, so splitting starts only once the view has an
        // exact, nonzero size.
        if ((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY )
                && this.getWidth() > 0 && this.getHeight() > 0) {

            if(autoSplitEnabled) {
                String newText = splitText(this);
                if (!TextUtils.isEmpty(newText)) {
                    this.setText(newText);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setAutoSplitEnabled(boolean autoSplitEnabled){
        this.autoSplitEnabled = autoSplitEnabled;
    }
}
