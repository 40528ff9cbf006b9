/*
 * Same compound input as the login variant, but inflated from view_my_edit_text and configured by
 * the MyEditText attributes. It holds an EditText with title, bottom line, left icon, length limit
 * and input type, a clear button, and a show-password checkbox for password codes. Its own
 * listeners keep the buttons visible only while text is present. Each text change is passed, with
 * this view's id, to one optional AfterTextWatcher.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.TimeCount;

public class MyEditText extends RelativeLayout implements
        TextWatcher, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, View.OnFocusChangeListener {
    private EditText et_content;
    private TextView tv_title;
    private CheckBox cb_eyes;
    private ImageView iv_clear;

    private View view_bottom_line;

    private boolean isPwdEditText;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are attached directly to this RelativeLayout because attachToRoot is true.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_edit_text, this, true);
        findViews(view);
        setListeners();
        // Must stay last: findViews fills the fields that setListeners and init use.
        init(context, attrs);
    }

    private void setListeners() {
        et_content.addTextChangedListener(this);
        et_content.setOnFocusChangeListener(this);
        cb_eyes.setOnCheckedChangeListener(this);
        iv_clear.setOnClickListener(this);

    }

    private void findViews(View view) {
        et_content = view.findViewById(R.id.et_content);
        tv_title = view.findViewById(R.id.tv_title);
        cb_eyes = view.findViewById(R.id.cb_eyes);
        iv_clear = view.findViewById(R.id.iv_clear);
        view_bottom_line = view.findViewById(R.id.view_bottom_line);
    }

    private void init(Context context, AttributeSet attrs) {
        // Indices follow the inline comments: 0 bottom line, 1 left icon, 2 hint, 3 input type, 4
        // max length, 5 title. A length of 0 adds no filter, and an icon id of 0 draws no icon.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        String hint = a.getString(2);// hint值
        String title = a.getString(5);// 标题
        int lenght = a.getInt(4, 0);// 最大长度
        int drawableLeft = a.getResourceId(1, 0);// 左图标
        int inputType = a.getInt(3, 0);// 输入类型
        // Unlike the login variant, the default is true, so the line shows unless turned off.
        boolean showBottomLine = a.getBoolean(0, true);// 是否显示底部线条

        if (hint != null)
            et_content.setHint(hint);// 设置hint

        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }
        // 设置最大长度
        if (lenght != 0)
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenght)});
        // 是否显示底部线条
        if (showBottomLine)
            view_bottom_line.setVisibility(VISIBLE);
        else
            view_bottom_line.setVisibility(GONE);
        // 左边图标
        et_content.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);

        // Any code outside 0 to 4 keeps whatever input type the layout declared.
        switch (inputType) {
            case 0:// 默认
                et_content.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:// 数字
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:// 单词首字母大写
                et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            case 3:// 密码
                et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 4:// 数字密码
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
        // The eye checkbox can only appear when the code is 3 or 4.
        isPwdEditText = (inputType == 3 || inputType == 4);

        a.recycle();
        // Buttons start hidden and are first shown by afterTextChanged or onFocusChange.
        cb_eyes.setVisibility(GONE);
        iv_clear.setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows buttons for any non-empty text regardless of focus. Empty text hides both.
        if (s.length() > 0) {
            if (isPwdEditText)
                cb_eyes.setVisibility(VISIBLE);
            iv_clear.setVisibility(VISIBLE);
        } else {
            cb_eyes.setVisibility(GONE);
            iv_clear.setVisibility(GONE);
        }

        if (mWatcher != null) {
            // Passes the outer view's id and the untrimmed text.
            mWatcher.onAfterText(getId(), s.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Buttons show only when the field is focused and holds text; on blur they hide.
        if (hasFocus && et_content.getText().length() > 0) {
            if (isPwdEditText)
                cb_eyes.setVisibility(VISIBLE);
            iv_clear.setVisibility(VISIBLE);
        } else {
            cb_eyes.setVisibility(GONE);
            iv_clear.setVisibility(GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both states use the text class, so a numeric password field (code 4) becomes a
        // text-class field after toggling.
        if (isChecked)
            et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the caret at the end again after the input type switch.
        et_content.setSelection(et_content.getText().length());
    }

    @Override
    public void onClick(View v) {
        // The emptied text triggers afterTextChanged, which hides the buttons and reports "".
        et_content.setText("");
    }

    public void setText(CharSequence text) {
        et_content.setText(text);
    }

    /**
     * Clear-button visibility tracks only the enabled flag, not whether text is present.
     */
    public void setEnable(boolean b) {
        et_content.setEnabled(b);
        if (b) {
            iv_clear.setVisibility(VISIBLE);
        } else {
            iv_clear.setVisibility(GONE);
        }
    }

    public void setShowDeleteBtn(int visibility) {
        iv_clear.setVisibility(visibility);
    }

    public void setHint(CharSequence hint) {
        et_content.setHint(hint);
    }

    public void setText(int resId) {
        et_content.setText(resId);
    }


    public String getText() {
        // Trimmed, for example "  12 " becomes "12".
        return et_content.getText().toString().trim();
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard() {
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        // Keyboard display is deferred to this TimeCount's onFinish instead of being requested
        // right after focus.
        final TimeCount count = new TimeCount(300, 300) {

            @Override
            public void onFinish() {
                InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_content, 0);
            }
        };
        count.start();
    }

    /**
     * Only one watcher is kept; addTextWatcher overwrites it.
     */
    public AfterTextWatcher mWatcher;

    public void addTextWatcher(AfterTextWatcher watcher) {
        mWatcher = watcher;
    }


    public interface AfterTextWatcher {
        void onAfterText(int id, String text);
    }

}
