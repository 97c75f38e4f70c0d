/*
 * Shows a single edit field configured entirely by Intent extras and returns its trimmed text to
 * the caller. onCreate reads each extra once, with defaults, into fields and views. setListener
 * then wires the save button, the optional remaining-character counter and two clear controls, and
 * displayKeyboard places the cursor and raises the soft keyboard after a delay. The top-right
 * button is the only path that sets a result: RESULT_OK with the text under EDITTEXT_CONTENT. The
 * max-length filter is installed before the starting text is set, so the cursor code has to clamp
 * to that limit.
 */
package com.ixmetra.ncf.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetra.ncf.R;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于获取一段文章内容
 */
public class GetTextActivity extends BaseActivity {
    /**
     * Extra keys shared with GetText's builder; both sides must use these exact strings for an
     * option to reach this screen.
     */
    public static  String  TITLE = "title",  TOP_PROMPT ="top_prompt", TOP_RIGHT_TEXT = "top_right_text";
    public static  String  INPUT_TYPE ="input_type";
    public static  String  EDITTEXT_HINT ="edittext_hint";
    public static  String  EDITTEXT_CONTENT ="edittext_content";
    public static  String  EDITTEXT_LINES ="edittext_lines";
    public static  String  EDITTEXT_MAX_WORDS ="edittext_max_words";
    public static  String  EDITTEXT_END_STR ="edittext_end_str";
    public static  String  EDITTEXT_DEL_ICON_VISIBLE ="edittext_del_icon_visible";
    public static  String  RESULT_ALLOW_EMPTY ="result_allow_empty";//结果集是否允许空字符串
    private static final String TOP_RIGHT_TEXT_DEFAULT = "保存";    //顶部右侧按钮默认文本

    private TextView mTvTopTitle, mTvNum, mTvClear, mTvEndStr,mTvTopPrompt;
    private ImageView mIvDelete;
    private TextView mTvTopRight;
    private EditText mEditText;

    private String mTitle, mHint, mContent, mTopRightText,mTopPrompt;
    private int mLines,mMaxWords;
    private boolean mDelIconVisible, mResultAllowEmpty;
    /**
     * 0 means not set, and the field then keeps the input type from its layout.
     */
    private int mInputType = 0;

    @Override
    protected void init() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_get_text;
    }

    @Override
    protected Map<String, String> getSHA1Map() {
        return null;
    }

    @Override
    protected String getTopTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditText = (EditText) findViewById(R.id.et_string);
        mTvTopTitle = (TextView) findViewById(R.id.tv_title);
        mTvTopRight = (TextView) findViewById(R.id.tv_top_right);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvEndStr = (TextView) findViewById(R.id.tv_end);
        mTvTopPrompt = (TextView) findViewById(R.id.tv_top_prompt);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvClear = (TextView) findViewById(R.id.tv_clear);
        // A missing extra reads as 0, which skips setInputType below.
        mInputType = getIntent().getIntExtra(INPUT_TYPE, 0);
        //输入文本或密码
        if (mInputType > 0 ) {
            mEditText.setInputType(mInputType);
        }
        String endStr = getIntent().getStringExtra(EDITTEXT_END_STR);
        if (!TextUtils.isEmpty(endStr) ) {
            mTvEndStr.setText(endStr);
            mTvEndStr.setVisibility(View.VISIBLE);
        }
        //标题
        mTitle = getIntent().getStringExtra(TITLE);
        //编辑框顶部右侧文本
        mTopRightText = getIntent().getStringExtra(TOP_RIGHT_TEXT);
        //编辑框顶部提示
        mTopPrompt = getIntent().getStringExtra(TOP_PROMPT);
        if (!TextUtils.isEmpty(mTopPrompt)) {
            mTvTopPrompt.setVisibility(View.VISIBLE);
            mTvTopPrompt.setText(mTopPrompt);
        }
        //编辑框提示及默认文本
        mHint = getIntent().getStringExtra(EDITTEXT_HINT);
        mContent = getIntent().getStringExtra(EDITTEXT_CONTENT);
        // A null starting text becomes "" so the length checks and counter arithmetic below cannot
        // throw.
        mContent = mContent == null ? "" : mContent;
        mTopRightText = TextUtils.isEmpty(mTopRightText) ? TOP_RIGHT_TEXT_DEFAULT : mTopRightText;
        mLines = getIntent().getIntExtra(EDITTEXT_LINES, 1);
        mDelIconVisible = getIntent().getBooleanExtra(EDITTEXT_DEL_ICON_VISIBLE, false);
        mIvDelete.setVisibility(mDelIconVisible ? View.VISIBLE : View.GONE);
        mResultAllowEmpty = getIntent().getBooleanExtra(RESULT_ALLOW_EMPTY, false);
        mMaxWords = getIntent().getIntExtra(EDITTEXT_MAX_WORDS, 0);
        if (mMaxWords > 0) {
            // Shows how many characters remain, never below 0: with a limit of 10 and starting
            // text "abc" it shows 7, and with 12 starting characters it shows 0.
            mTvNum.setText(mMaxWords - mContent.length() <= 0 ? "0" : "" + (mMaxWords - mContent.length()));
            // Installed before setText below, so a longer starting text is cut to mMaxWords
            // characters when it is loaded.
            InputFilter[] filters = {new InputFilter.LengthFilter(mMaxWords)};
            mEditText.setFilters(filters);
        } else {
            mTvNum.setVisibility(View.GONE);
        }


        mEditText.setLines(mLines);
        if (1 == mLines) {
            mEditText.setSingleLine(true);
        }
        mEditText.setHint(mHint);
        // Only a missing hint extra falls back to the title; an explicit empty hint is kept.
        if (mHint == null) {
            mEditText.setHint(mTitle);
        }
        mEditText.setText(mContent);
        mTvTopTitle.setText(mTitle);
        mTvTopRight.setVisibility(View.VISIBLE);
        mTvTopRight.setText(mTopRightText);
        if (!TextUtils.isEmpty(mContent)) {
            // Uses the field's own length rather than mContent's, since the filter may have
            // shortened the text.
            mEditText.setSelection(mEditText.getText().length());
        }
        setListener();
        displayKeyboard();
    }

    private void setListener() {
        mTvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed before the empty check, so text made only of spaces counts as empty, and
                // leading or trailing spaces are never returned.
                mContent = mEditText.getText().toString().trim();
                if (!mResultAllowEmpty && mContent.length() < 1) {
                    showToast("内容不能为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(EDITTEXT_CONTENT, mContent);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The counter is updated only when a limit exists; without one, its label was hidden in
        // onCreate.
        if (mMaxWords >0) {
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Counts the untrimmed length; the length filter keeps the result at 0 or
                    // above.
                    mTvNum.setText(""+ (mMaxWords - mEditText.getText().toString().length()) );
                }

            });
        }
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both this and the clear label empty the field, and either change reaches the
                // counter's TextWatcher when a limit is set.
                mEditText.setText("");
            }
        });

        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.getText().clear();
            }
        });
    }

    /**
     * 唤起键盘,并定位好光标的位置
     */
    private void displayKeyboard () {
        // Clamps the cursor because the loaded text may have been cut: 8 starting characters with
        // a limit of 5 give position 5, while a limit of 0 uses the full length of 8.
        mEditText.setSelection(mContent.length() > mMaxWords && mMaxWords > 0 ? mMaxWords : mContent.length());
        // The Timer runs the task once on its own thread after 555 ms, and the task cancels the
        // Timer so that thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
                timer.cancel();
            }
        },555);
    }
}
