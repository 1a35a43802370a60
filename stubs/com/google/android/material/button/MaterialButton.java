// Stand-in for Material's MaterialButton (field n and setInternalBackground, which the real class keeps to itself).
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MaterialButton extends AppCompatButton {
    // The toggle group sorts buttons with n unset first
    public boolean n;

    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
