/*
 * Builds and shows a fixed three-row list for one selected purpose: a divider, the purpose
 * description with its legal text behind a read-more, and a general legal description. All text
 * comes from the view model. Rows are built at construction and again only when buildItems runs.
 * Each ListItem subtype maps to a view type, which picks its holder.
 */
package io.didomi.sdk.purposes

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Purpose
import io.didomi.sdk.adapters.ListItem
import io.didomi.sdk.ui.holder.DividerViewHolder
import io.didomi.sdk.ui.holder.LegalDescriptionViewHolder
import io.didomi.sdk.ui.holder.ReadMoreViewHolder

internal class PurposeAdapter(private val model: PurposeListViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // items list is private and is only changed from buildItems()
    private val items = mutableListOf<ListItem>()

    init {
        buildItems()
        // Row ids come from getItemId, which hashes each item's id.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        val itemPurpose = items[position].id
        // The row id stays the same across rebuilds as long as the item's id does.
        return itemPurpose.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListItem.ReadMore -> ListItem.readMoreViewType
            is ListItem.LegalDescription -> ListItem.legalDescriptionViewType
            is ListItem.Divider -> ListItem.dividerViewType
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider holders match no branch and are left unbound, since they show no text.
        when (holder) {
            is LegalDescriptionViewHolder -> {
                val item = items[position] as ListItem.LegalDescription
                holder.setDescription(item.text)
            }
            is ReadMoreViewHolder -> {
                val item = items[position] as ListItem.ReadMore
                holder.setContent(item.legalDescription, item.text)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ListItem.readMoreViewType -> {
                ReadMoreViewHolder.factory.create(parent)
            }
            ListItem.legalDescriptionViewType -> {
                LegalDescriptionViewHolder.FACTORY.create(parent)
            }
            ListItem.dividerViewType -> {
                DividerViewHolder.FACTORY.create(parent)
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Clears and refills the rows but does not notify the adapter, so a caller that rebuilds after
     * construction must notify it.
     */
    fun buildItems() {
        items.clear()

        // Divider
        items.add(ListItem.Divider())

        // Purpose description
        val purpose = model.getSelectedPurpose().value as Purpose
        // The cast above needs a selected purpose when items are built, because a null value
        // throws.
        val text = model.getPurposeDescription(purpose)
        // The holder gets the purpose's legal description together with the description text.
        items.add(ListItem.ReadMore(text, model.getPurposeLegalDescription()))

        // Legal description
        val legalDescription = model.getLegalDescription()
        items.add(ListItem.LegalDescription(legalDescription))
    }
}
