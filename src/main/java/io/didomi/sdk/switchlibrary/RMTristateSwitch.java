package io.didomi.sdk.switchlibrary;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A three-state switch: 0 with the toggle on the left, 1 in the middle, 2 on the right; a click
 * moves it to the next state, from 2 back to 0. Its listeners are told of each change of the
 * state, by a click or by setState.
 */
public class RMTristateSwitch extends RMAbstractSwitch {
    /**
     * Indexed by state, so state must be 0, 1 or 2.
     */
    private static final int[] BKG_COLORS = {0xFF9E9E9E, 0xFFFFA000, 0xFF43A047};
    private final List<RMTristateSwitchObserver> listeners = new ArrayList<>();
    private int state;

    public RMTristateSwitch(Context context) {
        this(context, null);
    }

    public RMTristateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface RMTristateSwitchObserver {
        void onCheckStateChange(RMTristateSwitch switchView, int state);
    }

    public void addStateListener(RMTristateSwitchObserver listener) {
        listeners.add(listener);
    }

    public void removeStateListeners() {
        listeners.clear();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Setting the current state does nothing: no animation and no listener call.
        if (this.state == state) {
            return;
        }
        this.state = state;
        moveToggle();
        // Iterates over a copy, so a listener may call removeStateListeners while being told.
        for (RMTristateSwitchObserver listener : new ArrayList<>(listeners)) {
            listener.onCheckStateChange(this, state);
        }
    }

    @Override
    void toggle() {
        // Wraps after the last state: 2 goes to (2 + 1) % 3 = 0.
        setState((state + 1) % 3);
    }

    @Override
    float getStatePosition() {
        // States 0, 1 and 2 give positions 0, 0.5 and 1.
        return state / 2f;
    }

    @Override
    int getToggleColor() {
        return 0xFFFFFFFF;
    }

    @Override
    int getBkgColor() {
        return BKG_COLORS[state];
    }
}
