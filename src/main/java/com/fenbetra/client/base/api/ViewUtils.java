/*
 * Helpers for Android views: setting a TextView's text by id, and stripping unwanted characters
 * from EditText input. addInputFilter installs a filter that removes characters matched by
 * isEmojiChar or by a set of punctuation symbols as they are typed or pasted, optionally followed
 * by a length limit. The filter keeps the input's spans only when nothing was removed.
 */
package com.fenbetra.client.base.api;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    /**
     * The view is looked up under the given parent. When no view has that id nothing happens, but
     * a view that is not a TextView throws ClassCastException on the cast. Appending empty text
     * turns null into the text null and a number into its decimal form.
     */
    public static void setViewText(View view,int viewId,Object value){
        TextView textView = (TextView) view.findViewById(viewId);
        if(textView != null)
            textView.setText(value + "");
    }

    /**
     * This overload is chosen for String and spanned arguments, so styling is kept and the value
     * goes to setText as it is.
     */
    public static void setViewText(View view,int viewId,CharSequence text){
        TextView textView = (TextView) view.findViewById(viewId);
        if(textView != null)
            textView.setText(text);
    }

    /**
     * A maxChars of zero or less means no length limit. Either way, setFilters replaces any
     * filters the EditText had before.
     */
    public static void addInputFilter(EditText editText,int maxChars){

        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Collects the characters of source from start up to end that are kept.
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    // 过滤特殊字符
                    String regEx = "[`~@#$%^&*+=|{},\\[\\].<>/@#￥%……&*——+|{}【】]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(source.toString());
                    // A dropped character is simply not appended, and the returned text replaces
                    // the typed range.
                    if (isEmojiChar(codePoint) || p.matcher(String.valueOf(codePoint)).matches()) {
                        //emoji表情或特殊字符，不拼接；emoji表情还跳过下一个字符
                        if (isEmojiChar(codePoint)) {
                            // If the matched character is the last in the range, this extra step
                            // only ends the loop, and no read goes past end.
                            i++;
                        }
                    } else {
                        //既不是emoji表情又不是特殊字符，那就是正常的字符，拼接上
                        buffer.append(codePoint);
                    }
                }
                // Equal length means nothing was removed, so the source's spans still line up with
                // buffer and are copied over. When anything was dropped, plain text is returned
                // and the typed styling is lost. The result is never null, so the replacement is
                // always exactly what buffer holds.
                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
        if(maxChars > 0){
            // The emoji filter runs first, so the length limit counts characters after removal.
            editText.setFilters(new InputFilter[]{emojiFilter,new InputFilter.LengthFilter(maxChars)});
        }else{
            editText.setFilters(new InputFilter[]{emojiFilter});
        }

    }

    /**
     * 判断是否为emoji表情字符
     */
    public static boolean isEmojiChar(char codePoint) {
        // Compares one UTF-16 char against the listed values and inclusive ranges. Any char
        // outside them returns false.
        return ((codePoint == 0xD83C))
                || ((codePoint == 0xD83D))
                || ((codePoint == 0x274C))
                || ((codePoint == 0x2615))
                || ((codePoint == 0x26BD))
                || ((codePoint == 0x2753))
                || ((codePoint == 0x2728))
                || ((codePoint == 0x2B50))
                || ((codePoint == 0x26A1))
                || ((codePoint == 0x2601))
                || ((codePoint == 0x2B55))
                || ((codePoint == 0x26C4))
                || ((codePoint == 0x2764))
                || ((codePoint == 0x270C))
                || ((codePoint == 0x2600))
                || ((codePoint == 0x2614))
                || ((codePoint == 0x2728))
                || ((codePoint == 0x2B50))
                || ((codePoint == 0x26A1))
                || ((codePoint == 0x2601))
                || ((codePoint == 0x2757))
                || ((codePoint == 0x2753))
                || ((codePoint == 0x26BD))
                || ((codePoint == 0x2B55))
                || ((codePoint == 0x2122))
                || ((codePoint == 0x2139))
                || ((codePoint == 0x274C))
                || ((codePoint >= 0x2194) && (codePoint <= 0x2199))
                || ((codePoint == 0x21A9))
                || ((codePoint == 0x21AA))
                || ((codePoint == 0x231A))
                || ((codePoint == 0x231B))
                || ((codePoint >= 0x23E9) && (codePoint <= 0x23EC))
                || ((codePoint == 0x23F0))
                || ((codePoint == 0x23F3))
                || ((codePoint == 0x24C2))
                || ((codePoint == 0x25AA))
                || ((codePoint == 0x25AB))
                || ((codePoint == 0x25B6))
                || ((codePoint == 0x25C0))
                || ((codePoint >= 0x25FB) && (codePoint <= 0x25FE))
                || ((codePoint == 0x2600))
                || ((codePoint == 0x2601))
                || ((codePoint == 0x260E))
                || ((codePoint == 0x2611))
                || ((codePoint == 0x2614))
                || ((codePoint == 0x2615))
                || ((codePoint == 0x261D))
                || ((codePoint == 0x263A))
                || ((codePoint >= 0x2648) && (codePoint <= 0x2653))
                || ((codePoint == 0x2660))
                || ((codePoint == 0x2663))
                || ((codePoint == 0x2665))
                || ((codePoint == 0x2666))
                || ((codePoint == 0x2668))
                || ((codePoint == 0x267B))
                || ((codePoint == 0x267F))
                || ((codePoint == 0x2693))
                || ((codePoint == 0x26A0))
                || ((codePoint == 0x26A1))
                || ((codePoint == 0x26AA))
                || ((codePoint == 0x26AB))
                || ((codePoint == 0x26BE))
                || ((codePoint == 0x26BD))
                || ((codePoint == 0x26C4))
                || ((codePoint == 0x26C5))
                || ((codePoint == 0x26CE))
                || ((codePoint == 0x26D4))
                || ((codePoint == 0x26EA))
                || ((codePoint == 0x26F2))
                || ((codePoint == 0x26F3))
                || ((codePoint == 0x26F5))
                || ((codePoint == 0x26FA))
                || ((codePoint == 0x26FD))
                || ((codePoint >= 0x2B05) && (codePoint <= 0x2B07))
                || ((codePoint >= 0x2934) && (codePoint <= 0x2935))
                || ((codePoint >= 0x3297) && (codePoint <= 0x3299))
                || ((codePoint == 0xA9))
                || ((codePoint == 0xAE))
                || ((codePoint == 0x303D))
                || ((codePoint == 0x3030))
                || ((codePoint == 0x2B55))
                || ((codePoint == 0x2B1C))
                || ((codePoint == 0x2B1B))
                || ((codePoint == 0x2B50));
    }


}
