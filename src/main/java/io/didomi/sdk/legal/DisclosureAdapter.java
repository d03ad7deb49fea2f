/*
 * Feeds a RecyclerView with a fixed three-row layout for one legal type: a divider, a read-more
 * row, and a description row. The read-more row pairs the selected vendor's name with the section
 * title. refreshItems rebuilds the list from the model, and the constructor runs it once. View
 * types come from the item class, and holders are created through each holder's factory. Only
 * description and read-more rows are bound with data.
 */
package io.didomi.sdk.legal;

import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.adapters.ListItem;
import io.didomi.sdk.ui.holder.DividerViewHolder;
import io.didomi.sdk.ui.holder.LegalDescriptionViewHolder;
import io.didomi.sdk.ui.holder.ReadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class DisclosureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LegalTextHelper model;
    private final LegalType legalType;
    /**
     * Rebuilt in place by refreshItems. The list object is reused, never replaced.
     */
    private List<ListItem> items;

    public DisclosureAdapter(LegalTextHelper model, LegalType legalType) {
        this.model = model;
        this.legalType = legalType;
        items = new ArrayList<>();
        // Fills the list before stable IDs are enabled, so the first layout already has all three
        // rows.
        refreshItems();
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's stable ID is the hash code of its item ID string.
        return items.get(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        int viewType;
        if (item instanceof ListItem.ReadMore) {
            viewType = ListItem.Companion.getReadMoreType();
        } else if (item instanceof ListItem.Description) {
            viewType = ListItem.Companion.getDescriptionType();
        } else {
            // Any ListItem subtype other than ReadMore, Description or Divider ends in an
            // exception rather than a default type.
            if (!(item instanceof ListItem.Divider)) {
                throw new NoWhenBranchMatchedException();
            }
            viewType = ListItem.Companion.getDividerType();
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class, and the item at the same position is cast to the matching
        // type. Divider holders fall through both branches because they show no data.
        if (holder instanceof LegalDescriptionViewHolder) {
            ListItem.Description item = (ListItem.Description) items.get(position);
            ((LegalDescriptionViewHolder) holder).setDescription(item.getDescription());
        } else if (holder instanceof ReadMoreViewHolder) {
            ListItem.ReadMore item = (ListItem.ReadMore) items.get(position);
            ((ReadMoreViewHolder) holder).setContent(item.getTitle(), item.getDescription());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItem.Companion companion = ListItem.Companion;
        RecyclerView.ViewHolder holder;
        if (viewType == companion.getReadMoreType()) {
            holder = ReadMoreViewHolder.factory.create(parent);
        } else if (viewType == companion.getDescriptionType()) {
            holder = LegalDescriptionViewHolder.FACTORY.create(parent);
        } else {
            if (viewType != companion.getDividerType()) {
                // A view type that none of the three companion types match throws instead of
                // returning a holder.
                throw new ClassCastException("Unknown viewType " + viewType);
            }
            holder = DividerViewHolder.FACTORY.create(parent);
        }
        return holder;
    }

    public final void refreshItems() {
        // Clears and refills the list without notifying the adapter. A caller that refreshes after
        // construction must notify the RecyclerView itself.
        items.clear();

        items.add(new ListItem.Divider(null, 1, null));

        LiveData<Vendor> selectedVendor = model.getVendorLiveData();
        Vendor vendor;
        String title;
        // Falls back to an empty title when there is no vendor LiveData, no current vendor, or no
        // vendor name.
        if (selectedVendor == null || (vendor = selectedVendor.getValue()) == null
                || (title = vendor.getName()) == null) {
            title = "";
        }
        // The vendor name is the read-more title, and the legal type's section title is its
        // content.
        items.add(new ListItem.ReadMore(title, model.getLegalSectionTitle(legalType), null, 4, null));

        // Last row: the purposes text for this adapter's legal type.
        items.add(new ListItem.Description(model.getLegalPurposesText(legalType), null, 2, null));
    }
}
