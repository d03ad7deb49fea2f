/*
 * A two-state switch on RMAbstractSwitch's drawing and animation. Clicks call toggle, which goes
 * through setChecked, so each state change, from either path, moves the toggle and then notifies
 * observers. The colour setters only repaint, leaving state and position alone.
 */
package io.didomi.sdk.switchlibrary;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-state switch, checked with the toggle on the right. Its observers are told of each change
 * of the state, by a click or by setChecked.
 */
public class RMSwitch extends RMAbstractSwitch {
    private final List<RMSwitchObserver> observers = new ArrayList<>();
    /**
     * Starts false, so a new switch is unchecked with the toggle on the left.
     */
    private boolean checked;
    private int toggleCheckedColor = 0xFFFFFFFF;
    private int toggleNotCheckedColor = 0xFFFFFFFF;
    private int bkgCheckedColor = 0xFF43A047;
    private int bkgNotCheckedColor = 0xFF9E9E9E;

    public RMSwitch(Context context) {
        this(context, null);
    }

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface RMSwitchObserver {
        void onCheckStateChange(RMSwitch switchView, boolean isChecked);
    }

    public void addSwitchObserver(RMSwitchObserver observer) {
        observers.add(observer);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again neither animates nor notifies.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        moveToggle();
        // Iterating a copy lets an observer add observers during the callback without a
        // ConcurrentModificationException; ones added then hear the next change, not this one.
        for (RMSwitchObserver observer : new ArrayList<>(observers)) {
            observer.onCheckStateChange(this, checked);
        }
    }

    @Override
    void toggle() {
        setChecked(!checked);
    }

    @Override
    float getStatePosition() {
        // Maps to the track ends: 1 for checked, 0 for unchecked.
        return checked ? 1 : 0;
    }

    @Override
    int getToggleColor() {
        return checked ? toggleCheckedColor : toggleNotCheckedColor;
    }

    @Override
    int getBkgColor() {
        return checked ? bkgCheckedColor : bkgNotCheckedColor;
    }

    public void setSwitchToggleCheckedColor(int color) {
        toggleCheckedColor = color;
        invalidate();
    }

    public void setSwitchToggleNotCheckedColor(int color) {
        toggleNotCheckedColor = color;
        invalidate();
    }

    public void setSwitchBkgCheckedColor(int color) {
        bkgCheckedColor = color;
        invalidate();
    }

    public void setSwitchBkgNotCheckedColor(int color) {
        bkgNotCheckedColor = color;
        invalidate();
    }
}
