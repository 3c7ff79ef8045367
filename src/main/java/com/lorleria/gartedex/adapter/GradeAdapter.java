/*
 * Lists the stock held for each harvest grade with an inline editor, where a button toggles each
 * row between viewing and editing. Saving a changed value sends it through
 * ReportPresenter2.reportRecord and posts EventBus string events before the request and after its
 * result or failure. A TextWatcher, added only once per EditText, limits what can be typed into
 * the stock field.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.LibDetailBean;
import com.lorleria.gartedex.mvp.presenter.ReportPresenter2;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

public class GradeAdapter extends BaseListAdapter {

    Context context;
    /**
     * This is the same list given to the base class, and rows are read from it by position rather
     * than from the model argument.
     */
    List<LibDetailBean.DataBean.HarvestGradeDtosBean> grades;

    public GradeAdapter(Context context, List<LibDetailBean.DataBean.HarvestGradeDtosBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.grades = items;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object model, final int position) {
        final TextView changeButton = (TextView) holder.findView(R.id.tv_gradechange);
        final EditText stockInput = (EditText) holder.findView(R.id.tv_gradenum);
        TextView gradeName = (TextView) holder.findView(R.id.tv_gradename);
        View lineView = holder.findView(R.id.view_line);

        gradeName.setText(grades.get(position).getGradeName());
        stockInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Trailing zeros are stripped for display and toPlainString avoids exponent form, so a
        // stock of 12.5000 shows "12.5" and 100 shows "100" rather than "1E+2".
        stockInput.setText(new BigDecimal(grades.get(position).getStock()).stripTrailingZeros().toPlainString());
        lineView.setVisibility(position == grades.size() - 1 ? View.VISIBLE : View.GONE);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own text holds the row's state: the xg text means viewing, and the
                // bc text means editing.
                if(changeButton.getText().toString().equals(context.getString(R.string.xg))){
                    changeButton.setText(context.getString(R.string.bc));
                    // Entering edit mode makes the field focusable, focuses it and opens the
                    // keyboard, then places the cursor after the last character.
                    focusForEdit(stockInput);
                    stockInput.setSelection(stockInput.getText().toString().length());
                }else if(changeButton.getText().toString().equals(context.getString(R.string.bc))){
                    // An empty field is refused with a toast, and the row stays in edit mode.
                    if(TextUtils.isEmpty(stockInput.getText().toString())){
                        ToastUtil.showToast(context,context.getString(R.string.xgnrbnwk));
                    }else if(!new BigDecimal(grades.get(position).getStock()).stripTrailingZeros().toPlainString().
                            equals(new BigDecimal(stockInput.getText().toString()).stripTrailingZeros().toPlainString())) {
                        // Values are compared after the same normalisation as the display, so "5"
                        // and "5.000" count as unchanged and skip the request.
                        // "yes_change_refresh" is posted before the request starts.
                        EventBus.getDefault().post("yes_change_refresh");
                        new ReportPresenter2(new ApiResponseCallback() {
                            @Override
                            public void onResult(BaseResponse response) {
                                // After success, a value that formats to "0" posts
                                // "no_change_refresh_data" and any other value posts
                                // "no_change_refresh". The field is then locked and the button
                                // returns to the xg text.
                                if(DecimalUtil.formatDecimal(stockInput.getText().toString()).equals("0")){
                                    EventBus.getDefault().post("no_change_refresh_data");
                                }else {
                                    EventBus.getDefault().post("no_change_refresh");
                                }
                                ToastUtil.showToast(context,response.getMsg());
                                stockInput.setFocusable(false);
                                stockInput.setFocusableInTouchMode(false);
                                changeButton.setText(context.getString(R.string.xg));
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On failure the field stays editable and the button keeps the bc
                                // text, so the save can be tried again.
                                EventBus.getDefault().post("no_change_refresh");
                                ToastUtil.showToast(context,msg);
                            }
                        }).reportRecord(grades.get(position).getId(),stockInput.getText().toString());
                    }else {
                        stockInput.setFocusable(false);
                        stockInput.setFocusableInTouchMode(false);
                        changeButton.setText(context.getString(R.string.xg));
                    }
                }
            }
        });
        addDecimalWatcher(stockInput);
    }

    /**
     * Fields are locked with setFocusable(false) outside edit mode, so both focusable flags must
     * be restored before requestFocus can take effect.
     */
    private void focusForEdit(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 限制输入：最多保留4位小数，无小数点时最多8位
     * @param editText
     */
    private void addDecimalWatcher(final EditText editText){
        // Rows are rebound as they scroll, so this tag, keyed by R.id.tv_gradenum, marks an
        // EditText that already has the watcher and stops several watchers from stacking on it.
        if (editText.getTag(R.id.tv_gradenum) != null)
            return;
        editText.setTag(R.id.tv_gradenum, Boolean.TRUE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone dot typed as the first character clears the field and shows the srgscw
                // toast.
                if (s.toString().equals(".") && start == 0) {
                    editText.setText("");
                    ToastUtil.showToast(context, context.getString(R.string.srgscw));
                }
                Editable editable = editText.getEditableText();
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // posDot is -1 when there is no dot, and then only the ninth character is removed,
                // so "123456789" becomes "12345678".
                if (posDot <= 0) {
                    if (temp.length() <= 8)
                        return;
                    editable.delete(8, 9);
                    return;
                }
                // With a dot present, a fifth fractional digit is removed: "1.23456" has posDot 1
                // and five digits after it, so index 6 is deleted, giving "1.2345".
                if (temp.length() - posDot - 1 > 4) {
                    editable.delete(posDot + 1 + 4, posDot + 1 + 5);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
