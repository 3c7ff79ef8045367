// Stand-in for Android-PickerView's OptionsPickerView: one wheel over the list given to setPicker;
// confirming reports the index it shows to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    public void setPicker(List<T> items) {
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(options.option1);
    }

    public void setSelectOptions(int option1) {
        options.option1 = option1;
        wheel.setCurrentItem(option1);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null && wheel.getAdapter() != null
                && wheel.getAdapter().getItemsCount() > 0) {
            // Passes null as the view, where the library passes the clicked confirm button.
            options.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
        }
    }
}
