/*
 * Limits an EditText to maxLen bytes counted in GBK, where ASCII takes one byte and Chinese
 * characters take two. Each onTextChanged call, including the one each constructor makes, replaces
 * the field's filters with a new InputFilter. That filter trims the inserted text from its end
 * until the result fits, showing an error toast on each trim. Two static helpers test strings
 * against regular expressions.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edit text
 */
public class MaxLengthWatcher implements TextWatcher {

    private int maxLen = 0;
    private EditText editText = null;
    private String startStr = "";
    private Context activity;

    public MaxLengthWatcher(int maxLen, EditText editText, Context activity) {
        this.activity = activity;
        this.maxLen = maxLen;
        this.editText = editText;
        onTextChanged("", 0, 0, 0);
    }

    public MaxLengthWatcher(int maxLen, EditText editText, Context activity, String startStr) {
        this.activity = activity;
        this.maxLen = maxLen;
        this.editText = editText;
        this.startStr = startStr;
        onTextChanged("", 0, 0, 0);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setFilters replaces any filters already on the field, including a maxLength set in the
        // layout.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                try {
                    boolean over;
                    // trim the inserted text one char at a time until it fits in maxLen GBK bytes
                    do {
                        String destStr = new SpannableStringBuilder(dest).replace(dstart, dend,
                                source.subSequence(start, end)).toString();
                        // Example: maxLen 4, field "abc" (3 bytes), paste "de". "abcde" is 5
                        // bytes, so end drops by one and source becomes "d"; "abcd" is 4 bytes, so
                        // "d" is returned.
                        over = destStr.getBytes("GBK").length > maxLen;
                        // With nothing left to insert, the loop stops, so deletions pass through
                        // even when the text is already over the limit.
                        if (over && end > start) {
                            end--;

                            source = source.subSequence(start, end);

                            ToastUtils.ToastError(activity, MyApp.getString("The maximum length of the input box has been exceeded"));
                        }
                    } while (over && end > start);
                    return source;
                } catch (UnsupportedEncodingException e) {
                    // If GBK is not available, this fixed string is inserted in place of the typed
                    // text.
                    return "Exception";
                }
            }
        }});

    }


    public static boolean isEnglish(String charaString) {
        // matches requires the whole string to be ASCII letters; the * lets an empty string return
        // true.
        return charaString.matches("^[a-zA-Z]*");
    }

    public static boolean isChinese(String str) {
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // find succeeds on any single character from U+4E00 to U+9FA5 anywhere in the string, so
        // mixed text such as "ab" plus one such character counts.
        if (m.find())
            return true;
        else
            return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
