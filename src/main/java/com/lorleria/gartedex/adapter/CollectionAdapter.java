/*
 * Renders a form made of repeated sections, each a list of components shown as labelled input
 * rows, and keeps what the user types in inputs, keyed by section index with one string per
 * component. The constructor seeds every section with empty strings, and addSection appends a
 * section keyed at the new last index. A delete tap removes the section from both sections and
 * inputs and re-keys the rest. getView rebuilds each section view from scratch and restores the
 * typed text from inputs.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.ProgressCallback;
import com.lorleria.gartedex.mvp.model.DataCollectionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectionAdapter extends BaseAdapter {

    private Context context;
    List<List<DataCollectionBean.DataBean.SysModelComponentListBean>> sections;
    /**
     * Maps section index to typed values; it is a TreeMap so keys iterate in ascending order,
     * which removeSection relies on when it re-keys.
     */
    Map<Integer,List<String>> inputs = new TreeMap<Integer, List<String>>();
    ProgressCallback listener;

    public CollectionAdapter(Context context,List<List<DataCollectionBean.DataBean.SysModelComponentListBean>> sections,
                             ProgressCallback listener) {
        this.context = context;
        this.sections = sections;
        this.listener = listener;
        for(int i = 0;i<sections.size();i++){

            List<String> section = new ArrayList<String>();
            for(int j = 0;j< sections.get(i).size();j++){

                section.add("");
            }
            inputs.put(i,section);
        }
    }

    public  void addSection(){

        // The new section is the same component list object as section 0, so it shows the same
        // labels, hints and units.
        sections.add(sections.get(0));

        List<String> section = new ArrayList<String>();
        for(int j = 0;j< sections.get(0).size();j++){

            section.add("");
        }
        // The key is the new last index: two sections grow to three, and the empty values go in at
        // key 2.
        inputs.put(sections.size()-1,section);
        notifyDataSetChanged();
    }

    /**
     * Only re-keys inputs; the caller must remove the entry from sections itself and call
     * notifyDataSetChanged, as the delete listener does.
     */
    public  void removeSection(int position){

        inputs.remove(position);
        Integer i = 0;

        TreeMap<Integer,List<String>> tem = new TreeMap<Integer, List<String>>();
        // Ascending iteration keeps the order while closing the gap: keys 0, 1, 2 with 1 removed
        // leave 0 and 2, which become 0 and 1.
        for(Integer key:inputs.keySet()){
            tem.put(i++,inputs.get(key));
        }
        // The old map object is emptied and replaced, so a map taken earlier from getInputs holds
        // nothing afterwards; call getInputs again.
        inputs.clear();
        inputs = tem;

    }

    public Map<Integer,List<String>> getInputs(){
        return inputs;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so the row container
        // always starts empty and rows are never added twice.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_datacollection_adapterout, null);
        CollectionOutHolder holder = new CollectionOutHolder(view);
        view.setTag(holder);
//        设置编号
        holder.title.setText(context.getString(R.string.ybz)+(position+1));
//        删除监听
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one section always remains; a tap while only one section exists does
                // nothing.
                if (sections.size() < 2) {
                    return;
                } else {
                    // The callback hears the position before the lists change; then sections and
                    // inputs are both trimmed so their indices stay aligned.
                    listener.onProgress(position);
                    // 跟新布局
                    sections.remove(position);
                    // 更新内存
                    removeSection(position);
                    notifyDataSetChanged();

                }
            }
        });
//        只有一条表单的时候 不显示删除按钮
            if(position ==  0 && sections.size()==1){
                holder.deleteIcon.setVisibility(View.GONE);
            }else{
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }

        for (int i=0;i<sections.get(position).size();i++){
            final int innerPositon = i;
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_datacollection, null);
            // 标题
            TextView tvtitle = (TextView) layout.findViewById(R.id.tv_collection_title);
            // 内容
            EditText tvdata = (EditText) layout.findViewById(R.id.et_collection_data);
            // 单位
            TextView tvunit = (TextView) layout.findViewById(R.id.tv_collection_unit);
            // 必填
            TextView tvMust = (TextView) layout.findViewById(R.id.must);
            ImageView imagView = (ImageView) layout.findViewById(R.id.xing);

            tvMust.setText(sections.get(position).get(i).getRequired());
            tvtitle.setText(sections.get(position).get(i).getLabel());
            tvdata.setHint(sections.get(position).get(i).getHint());

            // Restores earlier typed text; it is set before the watcher is attached, so this fill
            // does not write back into inputs.
            tvdata.setText(inputs.get(position).get(i));

            if (sections.get(position).get(i).getRequired().equals("1")) {
                imagView.setVisibility(View.VISIBLE);

            } else {
                imagView.setVisibility(View.INVISIBLE);
            }

            // TextUtils.isEmpty treats null and empty alike, and both hide the unit.
            if (TextUtils.isEmpty(sections.get(position).get(i).getUnitName())) {
                tvunit.setVisibility(View.GONE);
            } else {
                tvunit.setText(sections.get(position).get(i).getUnitName());
            }
            if (sections.get(position).get(i).getTextType().equals("Number")) {
                // Components whose text type is Number accept only signed, decimal digits.
                tvdata.setKeyListener(new DigitsKeyListener(true, true));
            }

            tvdata.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke stores the full current text at this section and component
                    // index.
                    inputs.get(position).set(innerPositon,s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            holder.container.addView(layout);
        }

        return view;
    }
}
