package com.video.lizhi.future.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

/**
 * 搜索: the search box over two pages, the hot words and history (SearchHomFragment) and the
 * results by type (SearchDateFragment). The keyword it is started with is the box's hint, searched
 * when the box is left empty; emptying the box goes back to the hot words.
 */
public class SearchActivity extends BaseActivity {

    private EditText et_search;
    private View fl_hom;
    private View fl_date;
    private SearchHomFragment homFragment;
    private SearchDateFragment dateFragment;
    private String hintKeyword;

    public static void statrt(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        hintKeyword = getIntent().getStringExtra("keyword");
        et_search = (EditText) findViewById(R.id.et_search);
        fl_hom = findViewById(R.id.fl_hom);
        fl_date = findViewById(R.id.fl_date);
        if (!TextUtils.isEmpty(hintKeyword)) {
            et_search.setHint(hintKeyword);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInput();
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    showHom();
                }
            }
        });
        homFragment = (SearchHomFragment) getSupportFragmentManager().findFragmentById(R.id.fl_hom);
        dateFragment = (SearchDateFragment) getSupportFragmentManager().findFragmentById(R.id.fl_date);
        if (homFragment == null || dateFragment == null) {
            homFragment = new SearchHomFragment();
            dateFragment = new SearchDateFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_hom, homFragment)
                    .add(R.id.fl_date, dateFragment)
                    .commitNow();
        }
        showHom();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                searchInput();
                break;
        }
    }

    /**
     * Searches the box's text, or the hint keyword when the box is empty.
     */
    private void searchInput() {
        String keyword = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            keyword = hintKeyword;
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showBottomToast("请输入搜索内容");
            return;
        }
        setSearchDate(keyword);
    }

    /**
     * Searches a keyword: it goes into the box and to the front of the history, and the results
     * page shows it.
     */
    public void setSearchDate(String keyword) {
        if (!TextUtils.equals(et_search.getText().toString(), keyword)) {
            et_search.setText(keyword);
            et_search.setSelection(keyword.length());
        }
        try {
            homFragment.addSearchHistory(keyword);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
        fl_hom.setVisibility(View.GONE);
        fl_date.setVisibility(View.VISIBLE);
        dateFragment.search(keyword);
    }

    private void showHom() {
        fl_hom.setVisibility(View.VISIBLE);
        fl_date.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // From the results, back returns to the hot words first.
        if (fl_date.getVisibility() == View.VISIBLE) {
            et_search.setText("");
            showHom();
            return;
        }
        super.onBackPressed();
    }
}
