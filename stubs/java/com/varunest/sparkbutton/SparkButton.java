// SparkButton replacement: a plain button whose colour tells checked (red, selected) from
// unchecked (grey); the animation is a short fade.
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class SparkButton extends TextView {

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setBackgroundColor(checked ? Color.rgb(198, 40, 40) : Color.rgb(224, 224, 224));
        setTextColor(checked ? Color.WHITE : Color.BLACK);
    }

    public void playAnimation() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }
}
