/*
 * Lists the preferences' purposes, grouped by category, in a RecyclerView. The row list is built
 * once, when the adapter is created, from the model's flat getPurposesByCategory list. Non-Purpose
 * entries become section titles and each Purpose a switch row, followed by an objection row when
 * the model reports legitimate interest for it. Holders read and write consent and
 * legitimate-interest state on the shared model, and refresh rebinds every row from it after
 * outside changes. A row that takes focus is scrolled into view.
 */
package io.didomi.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.purposes.PreferencesViewModel;
import io.didomi.sdk.ui.holder.CheckboxItemViewHolder;
import io.didomi.sdk.ui.holder.PurposeSwitchViewHolder;
import io.didomi.sdk.ui.holder.PurposesSectionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The purposes of the preferences by category, each with a switch for its consent and, where some
 * vendor uses it on legitimate interest, a box under it to object to that.
 */
public class PurposesView extends RecyclerView {
    private static final int SECTION = 0;
    private static final int PURPOSE = 1;
    private static final int OBJECTION = 2;

    PreferencesViewModel model;
    /**
     * Passed to every purpose and objection holder, so a row that takes focus is smoothly scrolled
     * into view.
     */
    private final ItemFocusListener focusListener = (view, adapterPosition) -> smoothScrollToPosition(adapterPosition);

    public PurposesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to come before setAdapter, because the RowAdapter constructor reads model
        // to build its rows.
        ComponentHolder.getComponent().injectPurposes(this);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
    }

    /**
     * Shows the choices again, after they were changed outside the list.
     */
    public void refresh() {
        // This only rebinds. The rows stay those built at construction, so purposes or categories
        // added to the model later do not appear.
        getAdapter().notifyDataSetChanged();
    }

    private record Row(int type, Object item) {
    }

    private final class RowAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<Row> rows = new ArrayList<>();

        RowAdapter() {
            // Example: a category "Ads" holding p1, which is used on legitimate interest, and p2
            // yields SECTION Ads, PURPOSE p1, OBJECTION p1, PURPOSE p2 at positions 0 to 3.
            for (Object item : model.getPurposesByCategory()) {
                if (item instanceof Purpose) {
                    rows.add(new Row(PURPOSE, item));
                    if (model.isLegitimateInterest((Purpose) item)) {
                        rows.add(new Row(OBJECTION, item));
                    }
                } else {
                    rows.add(new Row(SECTION, item));
                }
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == SECTION) {
                return PurposesSectionViewHolder.FACTORY.create(parent);
            }
            // Any type other than PURPOSE here is OBJECTION, since SECTION returned above.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == PURPOSE ? R.layout.didomi_purpose_item : R.layout.didomi_purpose_leg_int, parent, false);
            return viewType == PURPOSE ? new PurposeHolder(view) : new ObjectionHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Object item = rows.get(position).item();
            // The holder's class, not the row type, picks the cast. Section items must be Strings
            // and the others Purposes, or the cast throws.
            if (holder instanceof PurposesSectionViewHolder) {
                ((PurposesSectionViewHolder) holder).setSectionTitle((String) item);
            } else if (holder instanceof PurposeHolder) {
                ((PurposeHolder) holder).bind((Purpose) item);
            } else {
                ((ObjectionHolder) holder).bind((Purpose) item);
            }
        }
    }

    /**
     * Its switch gives or refuses the purpose's consent.
     */
    private final class PurposeHolder extends PurposeSwitchViewHolder {
        private Purpose purpose;

        PurposeHolder(View view) {
            super(view, focusListener);
            // The observer reads the purpose field set by bind, so it acts on whatever purpose the
            // recycled holder currently shows.
            getSwitchView().addSwitchObserver((switchView, isChecked) -> {
                if (isChecked) {
                    model.agreeToPurposeConsent(purpose);
                } else {
                    model.disagreeToPurposeConsent(purpose);
                }
            });
        }

        void bind(Purpose purpose) {
            this.purpose = purpose;
            getTitleView().setText(model.getTranslationManager().getTranslation(purpose.getNameKey()));
            getSwitchView().setChecked(model.getEnabledPurposes().contains(purpose));
        }
    }

    /**
     * Its box, checked, objects to the purpose's legitimate interest. A click on the row or the box
     * turns the objection over.
     */
    private final class ObjectionHolder extends CheckboxItemViewHolder {
        private Purpose purpose;

        ObjectionHolder(View view) {
            super(view, focusListener);
            getTitleView().setText(model.getTranslationManager().getTranslatedText("object_to_legitimate_interest"));
            getCheckBox().setOnClickListener(box -> {
                // Being in the enabled legitimate purposes means the purpose is not yet objected
                // to. Such a click disagrees and leaves the box checked; otherwise it agrees and
                // unchecks it, matching bind's inverted check.
                boolean objected = model.getEnabledLegitimatePurposes().contains(purpose);
                if (objected) {
                    model.disagreeToLegitimateInterest(purpose);
                } else {
                    model.agreeToLegitimateInterest(purpose);
                }
                getCheckBox().setChecked(objected);
            });
        }

        void bind(Purpose purpose) {
            this.purpose = purpose;
            // Checked means the purpose is absent from the enabled legitimate purposes, that is,
            // objected to.
            getCheckBox().setChecked(!model.getEnabledLegitimatePurposes().contains(purpose));
        }
    }
}
