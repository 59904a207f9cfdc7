/*
 * Strips from an EditText's text every character matching a regex (by default any character
 * outside the CJK unified ideograph range U+4E00 to U+9FA5) each time the text changes, then trims
 * the result.
 */
package com.aldano.library.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ChineseOnlyWatcher implements TextWatcher{
    private EditText editText;
    private String pattern;
    private String defaultPattern = "[^\\u4E00-\\u9FA5]";

    public ChineseOnlyWatcher(EditText editText){
        this.editText=editText;
        this.pattern=defaultPattern;
    }
    public ChineseOnlyWatcher(EditText editText,String pattern){
        this.editText=editText;
        this.pattern=pattern;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        str = removeMatches(pattern, str);
        // Detaching before the replace keeps it from calling afterTextChanged on this watcher
        // again; the watcher is re-added afterwards so later edits are still filtered.
        editText.removeTextChangedListener(this);
        s.replace(0, s.length(), str.trim());
        editText.addTextChangedListener(this);
    }

    private String removeMatches(String regex,String orginal){
        return orginal.replaceAll(regex, "");
    }
}
