/*
 * An auto-complete field that adds nothing to AppCompatAutoCompleteTextView. Its three
 * constructors pass straight to the parent, so it can be built in code or inflated from layouts,
 * with or without a style attribute.
 */
package com.ralnodex.railapps.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** The app's auto-complete text field (station, train and news search boxes). */
public class mAutocompleteTV extends AppCompatAutoCompleteTextView {
    public mAutocompleteTV(Context context) {
        super(context);
    }

    public mAutocompleteTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mAutocompleteTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
