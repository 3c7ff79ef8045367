/*
 * Wraps an inflated edit field with a clear icon, an input icon and a code button, and applies
 * hint, text, length limit, single-line mode and input type from XML. A text watcher and a focus
 * listener both toggle the clear icon. The icon shows only while the field holds text and the code
 * button is hidden, and it is hidden whenever focus is lost. Tapping the icon empties the field,
 * and the watcher then hides the icon.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorleria.gartedex.R;

/**
 * 可以清空所有内容的EditText
 */

public class ClearAllEditText extends LinearLayout {

    EditText editText;
    ImageView clearIcon;
    public TimeButton codeButton;
    private ImageView inputIcon;
    boolean codeButtonVisible;

    public ClearAllEditText(Context context) {
        this(context, null, 0);
    }

    public ClearAllEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearAllEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 读取属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearAllEditText);

        // Indices follow the order of R.styleable.ClearAllEditText; Text sits at 5, after
        // SingeLine.
        final int IDX_ClearDrawable = 0;
        final int IDX_Hint = 1;
        final int IDX_Text = 5;
        final int IDX_InputType = 2;
        final int IDX_MaxLength = 3;
        final int IDX_SingeLine = 4;

        // Without an XML attribute, the clear icon falls back to icon_x, the input type to 1
        // (plain text) and the length limit to 0, which means no filter.
        int clearId = a.getResourceId(IDX_ClearDrawable, R.mipmap.icon_x);
        String hintStr = a.getString(IDX_Hint);
        String textStr = a.getString(IDX_Text);
        int inputType = a.getInt(IDX_InputType, 1);
        int maxLength = a.getInt(IDX_MaxLength, 0);
        boolean singleLine = a.getBoolean(IDX_SingeLine, false);

        a.recycle();

        // 加载控件布局
        View layout = LayoutInflater.from(context).inflate(R.layout.edit_clear, this);

        this.editText = (EditText) layout.findViewById(R.id.edit_clear);
        this.clearIcon = (ImageView) layout.findViewById(R.id.iv_clear);
        this.inputIcon = (ImageView) layout.findViewById(R.id.iv_input_icon);
        codeButton = (TimeButton) layout.findViewById(R.id.bt_time);

        // Listeners are attached before the attributes are applied, so the initial setText below
        // already runs through the watcher.
        setupTextWatcher();
        setupFocusListener();
        setupClearButton();

        // 生效属性
        clearIcon.setImageResource(clearId);

        if (!TextUtils.isEmpty(hintStr)) {
            editText.setHint(hintStr);
        }

        // 设置其他属性
        if (maxLength != 0) {
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(inputFilters);
        }
        if (singleLine) {
            editText.setSingleLine(true);
        }

        // Codes 1, 2 and 3 select text, number and numeric password. Any other value keeps the
        // input type set by the inflated layout.
        switch (inputType) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
        }

        if (!TextUtils.isEmpty(textStr)) {
            editText.setText(textStr);
            clearIcon.setVisibility(VISIBLE);
            editText.setSelection(editText.getText().length());
        } else {
            clearIcon.setVisibility(GONE);
        }

    }


    /**设置文本改变监听器*/
    private void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button takes priority over content: while it is visible, the clear icon
                // stays hidden even if there is text.
                if (TextUtils.isEmpty(s.toString()) || codeButtonVisible) {
                    clearIcon.setVisibility(GONE);
                } else {
                    clearIcon.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**设置焦点监听器*/
    public void setupFocusListener() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // On gaining focus, an empty field or a visible code button leaves the icon as
                    // it was; otherwise the icon is shown.
                    if (TextUtils.isEmpty(editText.getText().toString()) || codeButtonVisible) {

                    } else {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**设置清除按钮*/
    private void setupClearButton() {
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher, which hides the icon.
                editText.setText("");
            }
        });
    }

    /**获取文本*/
    public String getText() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return "";
        } else {
            return editText.getText().toString();
        }
    }

    /**设置文本*/
    public void setText(String text) {
        // Goes through the watcher, so the clear icon follows the new content.
        editText.setText(text);
    }

    /**设置hint*/
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setMaxLengh(int value) {
        // Replaces all existing input filters with this single length limit.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(value);
        editText.setFilters(inputFilters);
    }

    public void setCodeButtonVisible(boolean visible) {
        // Only the flag and the button change here; the clear icon is refreshed at the next text
        // or focus change. The button's default label is reset on every call.
        codeButtonVisible = visible;
        if (visible) {
            codeButton.setVisibility(VISIBLE);
        } else {
            codeButton.setVisibility(GONE);
        }
        codeButton.setDefaultText(getResources().getString(R.string.login_getcode));
    }

    public void setInputIcon(int resID) {
        inputIcon.setImageResource(resID);
    }

    public void setInputType(int inputType) {
        // Only the exact TYPE_TEXT_VARIATION_PASSWORD value gets the masking transformation; every
        // other type is passed through as given.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setInputType(inputType);
    }
}
