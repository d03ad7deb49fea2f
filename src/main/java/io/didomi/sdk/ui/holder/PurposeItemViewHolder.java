/*
 * Focus-driven row holder for a purpose with a switch, title, consent status and detail button.
 * The constructor finds the four views, sets the switch's animation duration to zero and applies
 * the enabled switch colours. It then routes row focus to recolouring and row clicks to the
 * switch. On focus it reports the row and its adapter position, paints title and status in the
 * focused colour and shows the detail button. On focus loss it paints them unfocused and hides the
 * button. Unlike the checkbox row, the switch is not recoloured on focus.
 */
package io.didomi.sdk.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.ItemFocusListener;
import io.didomi.sdk.R;
import io.didomi.sdk.switchlibrary.RMSwitch;
import io.didomi.sdk.text.SwitchColorHelper;

public class PurposeItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView detailButton;
    private final ItemFocusListener focusListener;
    private final TextView statusView;
    private final RMSwitch switchView;
    private final TextView titleView;

    public PurposeItemViewHolder(View rootView, ItemFocusListener focusListener) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(focusListener, "focusListener");
        this.focusListener = focusListener;
        View foundDetailButton = rootView.findViewById(R.id.purpose_item_detail_button);
        Intrinsics.checkNotNullExpressionValue(foundDetailButton, "rootView.findViewById(R.\u2026rpose_item_detail_button)");
        this.detailButton = (ImageView) foundDetailButton;
        View foundTitle = rootView.findViewById(R.id.purpose_item_title);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "rootView.findViewById(R.id.purpose_item_title)");
        this.titleView = (TextView) foundTitle;
        View foundSwitch = rootView.findViewById(R.id.purpose_item_switch);
        Intrinsics.checkNotNullExpressionValue(foundSwitch, "rootView.findViewById(R.id.purpose_item_switch)");
        this.switchView = (RMSwitch) foundSwitch;
        View foundStatus = rootView.findViewById(R.id.purpose_consent_status);
        Intrinsics.checkNotNullExpressionValue(foundStatus, "rootView.findViewById(R.id.purpose_consent_status)");
        this.statusView = (TextView) foundStatus;
        // The duration is set to 0 and the colours applied before any listener is attached, so the
        // switch is fully set up before the row can react to input.
        getSwitchView().setAnimationDuration(0);
        SwitchColorHelper.Companion.setEnabledColors(getSwitchView());
        // The lambda captures the constructor's rootView and passes it on, so focus handling uses
        // that view rather than the listener's own view argument, which is the same view here.
        rootView.setOnFocusChangeListener((view, hasFocus) -> handleFocusChange(this, rootView, view, hasFocus));
        rootView.setOnClickListener(view -> handleClick(this, view));
    }

    private static final void handleFocusChange(PurposeItemViewHolder holder, View root, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(root, "$rootView");
        if (hasFocus) {
            // The position may be RecyclerView.NO_POSITION while the row is being removed or
            // rebound.
            holder.focusListener.onItemFocused(root, holder.getAdapterPosition());
            holder.getTitleView().setTextColor(ContextCompat.getColor(root.getContext(), R.color.tv_focused));
            holder.getStatusView().setTextColor(ContextCompat.getColor(root.getContext(), R.color.tv_focused));
            holder.detailButton.setVisibility(View.VISIBLE);
            return;
        }
        holder.getTitleView().setTextColor(ContextCompat.getColor(root.getContext(), R.color.tv_unfocused));
        holder.getStatusView().setTextColor(ContextCompat.getColor(root.getContext(), R.color.tv_unfocused));
        // INVISIBLE, so the button keeps its space and the row does not shift when focus moves.
        holder.detailButton.setVisibility(View.INVISIBLE);
    }

    private static final void handleClick(PurposeItemViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // Forwards the row click to the switch's click listener; the row adds no action of its
        // own.
        holder.getSwitchView().callOnClick();
    }

    /**
     * The protected getters let subclasses bind text and switch state to the views found in the
     * constructor.
     */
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
