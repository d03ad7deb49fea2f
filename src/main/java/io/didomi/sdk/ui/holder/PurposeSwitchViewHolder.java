package io.didomi.sdk.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.h.e.a;

import i.x.c.k_2;

import io.didomi.sdk.ItemFocusListener;
import io.didomi.sdk.R;
import io.didomi.sdk.switchlibrary.RMSwitch;

/**
 * TV purpose row where clicking anywhere on the row toggles the switch, and focus recolors the
 * title and status text.
 */
public class PurposeSwitchViewHolder extends RecyclerView.e0 {
    private final ItemFocusListener focusListener;
    private final View rootView;
    private final TextView statusView;
    private final RMSwitch switchView;
    private final TextView titleView;

    public PurposeSwitchViewHolder(View rootView, ItemFocusListener focusListener) {
        super(rootView);
        k_2.d(rootView, "rootView");
        k_2.d(focusListener, "focusListener");
        this.rootView = rootView;
        this.focusListener = focusListener;
        View foundTitle = rootView.findViewById(R.id.purpose_item_title);
        k_2.c(foundTitle, "rootView.findViewById(R.id.purpose_item_title)");
        this.titleView = (TextView) foundTitle;
        View foundSwitch = rootView.findViewById(R.id.purpose_item_switch);
        k_2.c(foundSwitch, "rootView.findViewById(R.id.purpose_item_switch)");
        RMSwitch itemSwitch = (RMSwitch) foundSwitch;
        this.switchView = itemSwitch;
        View foundStatus = rootView.findViewById(R.id.purpose_consent_status);
        k_2.c(foundStatus, "rootView.findViewById(R.id.purpose_consent_status)");
        this.statusView = (TextView) foundStatus;
        // A zero animation duration makes the switch show its new state immediately.
        itemSwitch.setAnimationDuration(0);
        rootView.setOnFocusChangeListener((view, hasFocus) -> handleFocusChange(this, view, hasFocus));
        // A row click is forwarded to the switch, so any toggle handling attached to the switch
        // runs for row clicks too.
        rootView.setOnClickListener(view -> handleClick(this, view));
    }

    private static final void handleClick(PurposeSwitchViewHolder holder, View view) {
        k_2.d(holder, "this$0");
        holder.switchView.callOnClick();
    }

    private static final void handleFocusChange(PurposeSwitchViewHolder holder, View view, boolean hasFocus) {
        k_2.d(holder, "this$0");
        if (hasFocus) {
            // The listener gets the holder's adapter position, so it must cope with a row that is
            // not yet bound.
            holder.focusListener.onItemFocused(holder.rootView, holder.k());
            holder.titleView.setTextColor(a.d(holder.rootView.getContext(), R.color.tv_focused));
            holder.statusView.setTextColor(a.d(holder.rootView.getContext(), R.color.tv_focused));
            return;
        }
        // On losing focus both texts go back to the unfocused color, so a row never stays
        // highlighted.
        holder.titleView.setTextColor(a.d(holder.rootView.getContext(), R.color.tv_unfocused));
        holder.statusView.setTextColor(a.d(holder.rootView.getContext(), R.color.tv_unfocused));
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
