/*
 * Robolectric tests of the decimal and no-space length input filters. Each test types characters
 * one at a time into a real EditText.
 */
package com.gartedex.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextFiltersTest {

    /**
     * Inserts each character separately at the cursor, so the filters see every keystroke as its
     * own edit, as real typing would.
     */
    private EditText type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
        return field;
    }

    @Test
    public void decimalFilterStopsAtTheGivenPlacesAndLeadsADotWithZero() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditTextFilters.setDecimalFilter(field, 2);
        // Typing ".256" with two decimal places: the leading dot becomes "0." and the third
        // decimal digit is refused, leaving "0.25".
        assertEquals("0.25", type(field, ".256").getText().toString());
    }

    @Test
    public void noSpaceFilterDropsBlanksAndCutsAtTheLimit() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditTextFilters.setNoSpaceLengthFilter(field, 4);
        assertEquals("abcd", type(field, "a b\ncde").getText().toString());
    }
}
