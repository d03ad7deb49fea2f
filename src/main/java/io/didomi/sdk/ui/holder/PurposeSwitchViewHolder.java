/*
 * Focus-driven row holder for a purpose with a title, switch and consent status but no detail
 * button. The constructor stores the root view, finds the three views, sets the switch's animation
 * duration to zero and wires focus and click on the root. Focus gain reports the row with its
 * adapter position and paints title and status in the focused colour; focus loss paints them
 * unfocused. No switch colours are applied here, unlike the purpose item row.
 */
package io.didomi.sdk.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.ItemFocusListener;
import io.didomi.sdk.R;
import io.didomi.sdk.switchlibrary.RMSwitch;

public class PurposeSwitchViewHolder extends RecyclerView.ViewHolder {
    private final ItemFocusListener focusListener;
    private final View rootView;
    private final TextView statusView;
    private final RMSwitch switchView;
    private final TextView titleView;

    public PurposeSwitchViewHolder(View rootView, ItemFocusListener focusListener) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(focusListener, "focusListener");
        this.rootView = rootView;
        this.focusListener = focusListener;
        View foundTitle = rootView.findViewById(R.id.purpose_item_title);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "rootView.findViewById(R.id.purpose_item_title)");
        this.titleView = (TextView) foundTitle;
        View foundSwitch = rootView.findViewById(R.id.purpose_item_switch);
        Intrinsics.checkNotNullExpressionValue(foundSwitch, "rootView.findViewById(R.id.purpose_item_switch)");
        RMSwitch itemSwitch = (RMSwitch) foundSwitch;
        this.switchView = itemSwitch;
        View foundStatus = rootView.findViewById(R.id.purpose_consent_status);
        Intrinsics.checkNotNullExpressionValue(foundStatus, "rootView.findViewById(R.id.purpose_consent_status)");
        this.statusView = (TextView) foundStatus;
        // Set through the local before the listeners are attached; the field holds the same
        // switch.
        itemSwitch.setAnimationDuration(0);
        rootView.setOnFocusChangeListener((view, hasFocus) -> handleFocusChange(this, view, hasFocus));
        rootView.setOnClickListener(view -> handleClick(this, view));
    }

    private static final void handleClick(PurposeSwitchViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // A click anywhere on the row goes to the switch's click listener, so binding code must
        // set that listener for clicks to have any effect.
        holder.switchView.callOnClick();
    }

    private static final void handleFocusChange(PurposeSwitchViewHolder holder, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (hasFocus) {
            // Uses the stored root view, which is the view this listener is attached to, so the
            // view argument is not needed.
            holder.focusListener.onItemFocused(holder.rootView, holder.getAdapterPosition());
            holder.titleView.setTextColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.tv_focused));
            holder.statusView.setTextColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.tv_focused));
            return;
        }
        // Nothing's visibility changes on focus loss, since this row has no detail button.
        holder.titleView.setTextColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.tv_unfocused));
        holder.statusView.setTextColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.tv_unfocused));
    }

    protected final TextView getStatusView() {
        return this.statusView;
    }

    protected final RMSwitch getSwitchView() {
        return this.switchView;
    }

    protected final TextView getTitleView() {
        return this.titleView;
    }
}
