/*
 * Row holder for a focus-driven list of checkbox items. The constructor looks up the detail
 * button, title, checkbox and status view once, then sends row clicks to the checkbox and row
 * focus changes to a recolouring step. On focus it reports the row and its adapter position to the
 * listener, tints the checkbox, title and status with the focused colour and shows the detail
 * button. On focus loss it reverts to the unfocused colours. Subclasses bind data through the
 * protected getters.
 */
package io.didomi.sdk.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.ItemFocusListener;
import io.didomi.sdk.R;

public class CheckboxItemViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatCheckBox checkBox;
    private final ImageView detailButton;
    private final ItemFocusListener focusListener;
    private final View rootView;
    private final TextView statusView;
    private final TextView titleView;

    public CheckboxItemViewHolder(View rootView, ItemFocusListener focusListener) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(focusListener, "focusListener");
        this.rootView = rootView;
        this.focusListener = focusListener;
        // Each lookup is null-checked and then cast, so a layout missing one of these ids, or
        // using a different view type for it, fails here at construction.
        View foundDetailButton = rootView.findViewById(R.id.checkbox_item_detail_button);
        Intrinsics.checkNotNullExpressionValue(foundDetailButton, "rootView.findViewById(R.\u2026ckbox_item_detail_button)");
        this.detailButton = (ImageView) foundDetailButton;
        View foundTitle = rootView.findViewById(R.id.checkbox_item_title);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "rootView.findViewById(R.id.checkbox_item_title)");
        this.titleView = (TextView) foundTitle;
        // The checkbox is looked up under purpose_item_leg_int_switch, so this row's layout must
        // give its checkbox that id.
        View foundCheckBox = rootView.findViewById(R.id.purpose_item_leg_int_switch);
        Intrinsics.checkNotNullExpressionValue(foundCheckBox, "rootView.findViewById(R.\u2026pose_item_leg_int_switch)");
        this.checkBox = (AppCompatCheckBox) foundCheckBox;
        View foundStatus = rootView.findViewById(R.id.checkbox_consent_status);
        Intrinsics.checkNotNullExpressionValue(foundStatus, "rootView.findViewById(R.\u2026.checkbox_consent_status)");
        this.statusView = (TextView) foundStatus;
        // A click anywhere on the row is forwarded to the checkbox, so the checkbox's listener
        // decides what a click does.
        rootView.setOnClickListener(view -> handleClick(this, view));
        rootView.setOnFocusChangeListener((view, hasFocus) -> handleFocusChange(this, view, hasFocus));
    }

    private static final void handleClick(CheckboxItemViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // callOnClick runs only the attached click listener; unlike performClick it does not
        // toggle the checked state, so that listener must change the state itself.
        holder.checkBox.callOnClick();
    }

    private static final void handleFocusChange(CheckboxItemViewHolder holder, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (hasFocus) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound; the listener receives it unchanged.
            holder.focusListener.onItemFocused(holder.getRootView(), holder.getAdapterPosition());
            // The checkbox is tinted with a colour state list, while the text views get one colour
            // resolved once.
            CompoundButtonCompat.setButtonTintList(holder.checkBox, ContextCompat.getColorStateList(holder.checkBox.getContext(), R.color.tv_focused));
            holder.titleView.setTextColor(ContextCompat.getColor(holder.getRootView().getContext(), R.color.tv_focused));
            holder.statusView.setTextColor(ContextCompat.getColor(holder.getRootView().getContext(), R.color.tv_focused));
            // The detail button is shown only while the row has focus.
            holder.detailButton.setVisibility(View.VISIBLE);
            return;
        }
        // The unfocused checkbox tint comes from a separate resource from the unfocused text
        // colour.
        CompoundButtonCompat.setButtonTintList(holder.checkBox, ContextCompat.getColorStateList(holder.checkBox.getContext(), R.color.tv_checkbox_unfocused));
        holder.titleView.setTextColor(ContextCompat.getColor(holder.getRootView().getContext(), R.color.tv_unfocused));
        holder.statusView.setTextColor(ContextCompat.getColor(holder.getRootView().getContext(), R.color.tv_unfocused));
        // INVISIBLE rather than GONE, so the button keeps its space and the row layout does not
        // shift when focus changes.
        holder.detailButton.setVisibility(View.INVISIBLE);
    }

    protected final AppCompatCheckBox getCheckBox() {
        return this.checkBox;
    }

    public final View getRootView() {
        return this.rootView;
    }

    protected final TextView getStatusView() {
        return this.statusView;
    }

    protected final TextView getTitleView() {
        return this.titleView;
    }
}
