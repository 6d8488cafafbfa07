/*
 * Shows a vertical column of square floor buttons on the right edge of a RelativeLayout and marks
 * the current floor. attachTo creates the column and must run before the other methods that use
 * it. setClickListener must come before showFloors, because each button takes the listener when it
 * is created. showFloors rebuilds the buttons from a list of floors and stores each floor's id in
 * the button's tag. highlightFloor later compares those tags to pick the active style.
 */
package com.calnevik.mapview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnevik.endpoint.indooraendpoint.model.Floor;
import com.calnevik.mapview.overlay.RoomComparator;
import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.sdk.R;

import java.util.Collections;
import java.util.List;

public class FloorSelector {
    private final Context context;
    /**
     * Created by attachTo and null until then; clearButtons is the only method that checks for
     * that.
     */
    private LinearLayout buttonContainer;

    private View.OnClickListener clickListener;

    public FloorSelector(Context context) {
        this.context = context;
    }

    private void addFloorButton(int id, Long floorId, String label) {
        Button floorButton = new Button(context);

        // getDimension gives pixels, which is why the text size below is set in pixel units.
        int buttonSize = (int) context.getResources().getDimension(R.dimen.floor_button_size);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);

        int buttonMarginLeft = (int) context.getResources().getDimension(R.dimen.floor_button_margin_left);
        int buttonMarginTop = (int) context.getResources().getDimension(R.dimen.floor_button_margin_top);
        int buttonMarginRight = (int) context.getResources().getDimension(R.dimen.floor_button_margin_right);
        int buttonMarginBottom = (int) context.getResources().getDimension(R.dimen.floor_button_margin_bottom);
        buttonParams.setMargins(buttonMarginLeft, buttonMarginTop, buttonMarginRight, buttonMarginBottom);

        floorButton.setLayoutParams(buttonParams);

        // Text settings
        float textSize = context.getResources().getDimension(R.dimen.floor_button_text_size);
        floorButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        floorButton.setTextColor(context.getResources().getColor(R.color.floor_buttons_text));
        floorButton.setBackgroundResource(R.drawable.custom_button_white);

        // The view id is the floor's position in the sorted list, and the tag holds its floor id
        // as a Long.
        floorButton.setId(id);
        floorButton.setTag(floorId);
        float radius = context.getResources().getDimension(R.dimen.floor_button_text_shadow_radius);
        // Text shadow
        floorButton.setShadowLayer(radius, 0, 0, Color.LTGRAY);
        // Later calls to setClickListener do not reach buttons already created.
        floorButton.setOnClickListener(clickListener);
        floorButton.setTypeface(MapHelper.getTypeface(), Typeface.BOLD);
        floorButton.setText(label);

        // Add the button
        buttonContainer.addView(floorButton);
    }

    private void clearButtons() {
        if (buttonContainer != null) {
            buttonContainer.removeAllViews();
        }
    }

    public int getVisibility() {
        return buttonContainer.getVisibility();
    }

    public void setVisibility(int visible) {
        buttonContainer.setVisibility(visible);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void attachTo(RelativeLayout container) {
        RelativeLayout.LayoutParams containerParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerParameters.addRule(RelativeLayout.CENTER_VERTICAL);

        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setGravity(Gravity.CENTER);
        buttonContainer.setLayoutParams(containerParameters);

        container.addView(buttonContainer, containerParameters);
    }

    /**
     * Every touchable view in the column either gets the active style or is reset to the plain
     * one. Tags must be non-null, and the id must be a Long with the same value to match.
     */
    public void highlightFloor(Long floorId) {
        // Highlight button for current floor
        for (View button : buttonContainer.getTouchables()) {
            if (button.getTag().equals(floorId)) {
                button.setBackgroundResource(R.drawable.custom_button);
                ((Button) button).setTextColor(context.getResources().getColor(R.color.floor_buttons_active_text));
            } else {
                button.setBackgroundResource(R.drawable.custom_button_white);
                ((Button) button).setTextColor(context.getResources().getColor(R.color.floor_buttons_text));
            }
        }
    }

    public void showFloors(List<Floor> floors) {
        clearButtons();

        // With fewer than two floors the column is left empty.
        if (floors.size() < 2) {
            return;
        }

        // Sorts the caller's list in place.
        Collections.sort(floors, new RoomComparator());

        // Buttons are added from the last sorted floor to the first, so the last one sits at the
        // top; sorted A, B, C gives C (id 2), B (id 1), A (id 0) from top to bottom.
        for (int i = floors.size() - 1; i >= 0; i--) {
            Floor floor = floors.get(i);
            addFloorButton(i, floor.getId(), floor.getShortName());
        }
    }
}
