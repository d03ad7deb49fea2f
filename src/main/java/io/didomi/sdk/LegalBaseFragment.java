/*
 * Builds the shared view of a TV legal-basis page and lets subclasses fill it in. onCreateView
 * inflates the layout and caches its child views in fields. It then calls the subclass hooks
 * setupViews, updateTitle and updateSubtitle in that order, and finally fills the list with a
 * DisclosureAdapter for the model and legal type. The model is fetched from the hosting activity
 * on each getModel call, and the getters expose the cached views to subclasses.
 */
package io.didomi.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.legal.DisclosureAdapter;
import io.didomi.sdk.legal.LegalTextHelper;
import io.didomi.sdk.legal.LegalType;
import io.didomi.sdk.switchlibrary.RMSwitch;

/**
 * A page of the TV preferences on one legal basis (getLegalType) of the vendor selected in their
 * model: the basis's title, a row with its name, its state and its switch, the vendor count, the
 * purposes it covers, then DisclosureAdapter's rows. The subclass fills them in setupViews,
 * updateTitle and updateSubtitle.
 */
public abstract class LegalBaseFragment extends Fragment {
    private View rootView;
    private TextView titleTextView;
    private View descriptionView;
    private TextView titleView;
    private TextView subtitleView;
    private RMSwitch rmSwitch;
    private View vendorCountView;
    private TextView descTextView;

    public abstract LegalType getLegalType();

    public abstract void setupViews();

    public abstract void updateSubtitle();

    public abstract void updateTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.didomi_tv_legal, container, false);
        titleTextView = rootView.findViewById(R.id.didomi_tv_legal_title_text);
        descriptionView = rootView.findViewById(R.id.didomi_tv_legal_description);
        titleView = rootView.findViewById(R.id.didomi_tv_legal_title);
        subtitleView = rootView.findViewById(R.id.didomi_tv_legal_subtitle);
        rmSwitch = rootView.findViewById(R.id.didomi_tv_legal_switch);
        vendorCountView = rootView.findViewById(R.id.didomi_tv_legal_vendor_count);
        descTextView = rootView.findViewById(R.id.didomi_tv_legal_desc_text);
        // The hooks run only after every view field is found, because subclasses reach the views
        // through the getters, which return null until onCreateView has assigned them.
        setupViews();
        updateTitle();
        updateSubtitle();
        RecyclerView list = rootView.findViewById(R.id.didomi_tv_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the same model and legal basis that the subclass hooks work on, so the
        // list and the header describe one basis.
        list.setAdapter(new DisclosureAdapter(getModel(), getLegalType()));
        return rootView;
    }

    public LegalTextHelper getModel() {
        // Works only while the fragment is attached to a TVPreferencesDialogActivity.
        // requireActivity throws when the fragment is detached, and the cast throws
        // ClassCastException under any other activity.
        return ((TVPreferencesDialogActivity) requireActivity()).legalModel;
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public RMSwitch getRmSwitch() {
        return rmSwitch;
    }

    public View getVendorCountView() {
        return vendorCountView;
    }

    public TextView getDescTextView() {
        return descTextView;
    }
}
