/*
 * Lets the user edit a product's free-text observation and pick at most one of three meat points
 * by tapping images. onCreate fills the text and the current point from the launching intent. The
 * three image listeners send taps to selectMeatPoint. showMeatPoint then redraws all three images
 * from the single meatPoint field after every change.
 */
package net.zalbeto.android.neanderthal.view.item_order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.enums.EnumMeatPoint;

/**
 * Edits a product's observation and meat point. Both come in as extras and go back to the caller
 * under the same keys on confirm; close returns nothing.
 */
public class ObservationActivity extends AppCompatActivity {

    public static final String EXTRA_OBSERVATION = "OBSERVATION";
    public static final String EXTRA_MEAT_POINT = "MEAT_POINT";

    EditText observation;
    LinearLayout container;
    ImageView imgPonintLess;
    ImageView imgPonintMore;
    ImageView imgPonintHalf;

    /**
     * Null means no point is chosen; it starts as whatever the intent carried.
     */
    private EnumMeatPoint meatPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation);
        ButterKnife.bind(this);

        observation.setText(getIntent().getStringExtra(EXTRA_OBSERVATION));
        // A missing extra leaves meatPoint null, so all three images start dimmed.
        meatPoint = (EnumMeatPoint) getIntent().getSerializableExtra(EXTRA_MEAT_POINT);

        imgPonintLess.setOnClickListener(v -> selectMeatPoint(EnumMeatPoint.LEAST));
        imgPonintHalf.setOnClickListener(v -> selectMeatPoint(EnumMeatPoint.POINT));
        imgPonintMore.setOnClickListener(v -> selectMeatPoint(EnumMeatPoint.MORE));
        showMeatPoint();
    }

    /**
     * Tapping the picked point again clears it, so a product with no meat can go without one.
     */
    private void selectMeatPoint(EnumMeatPoint point) {
        meatPoint = meatPoint == point ? null : point;
        showMeatPoint();
    }

    private void showMeatPoint() {
        // The chosen image is drawn fully opaque and the other two at 0.4 alpha; with meatPoint
        // null, all three sit at 0.4.
        imgPonintLess.setAlpha(meatPoint == EnumMeatPoint.LEAST ? 1f : 0.4f);
        imgPonintHalf.setAlpha(meatPoint == EnumMeatPoint.POINT ? 1f : 0.4f);
        imgPonintMore.setAlpha(meatPoint == EnumMeatPoint.MORE ? 1f : 0.4f);
    }

    void onConfirm() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBSERVATION, observation.getText().toString());
        // meatPoint may be null here, so the caller can receive a null point under this key.
        intent.putExtra(EXTRA_MEAT_POINT, meatPoint);
        setResult(RESULT_OK, intent);
        finish();
    }

    void onClosedsad() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
