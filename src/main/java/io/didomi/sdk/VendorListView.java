package io.didomi.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.legal.VendorsViewModel;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.purposes.PreferencesViewModel;
import io.didomi.sdk.text.AppHeaderHelper;
import io.didomi.sdk.ui.decoration.VendorListDecoration;
import io.didomi.sdk.vendorlist.adapter.VendorsAdapter;

/**
 * The vendors list of the preferences opened on the vendors: the app's logo or name over the
 * vendors (VendorsAdapter, VendorListDecoration) and Save, which stores the choices and closes the
 * dialog holding the view. A vendor's row opens its detail, the header's info button the user
 * information.
 */
public class VendorListView extends LinearLayout implements VendorsAdapter.Listener {
    /**
     * Package-private so VendorListInjector can set it.
     */
    PreferencesViewModel model;
    private final VendorsViewModel vendorsModel;
    private VendorsAdapter adapter;

    public VendorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting in the constructor fills model before onFinishInflate uses it.
        ComponentHolder.getComponent().injectVendorList(this);
        // The inflation context may wrap the activity. Unwrap until the FragmentActivity is
        // reached; a context chain with no FragmentActivity fails at the cast.
        while (!(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        vendorsModel = getVendorsModel((FragmentActivity) context);
    }

    /**
     * The vendors' model of the activity, which the vendors list and the screens it opens share.
     */
    static VendorsViewModel getVendorsModel(FragmentActivity activity) {
        // Read once; the factory only runs when the activity has no VendorsViewModel yet, so every
        // caller gets the same model.
        Didomi didomi = Didomi.getInstance();
        return new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    // This factory only builds VendorsViewModel; any other class fails at cast.
                    return modelClass.cast(new VendorsViewModel(didomi.configurationRepository, didomi.getEventsRepository(),
                            didomi.vendorRepository, didomi.translationManager, didomi.localeResources));
                } catch (NotReadyException e) {
                    // create cannot throw a checked exception, so NotReadyException is wrapped.
                    throw new IllegalStateException(e);
                }
            }
        }).get(VendorsViewModel.class);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        AppHeaderHelper.setAppLogoOrName(this, vendorsModel.getVendorsHeader());
        RecyclerView list = findViewById(R.id.didomi_vendors_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VendorsAdapter(getContext(), vendorsModel, this);
        list.setAdapter(adapter);
        list.addItemDecoration(new VendorListDecoration(list, vendorsModel, this));
        TextView save = findViewById(R.id.didomi_vendors_save);
        save.setText(model.getSaveLabel());
        save.setBackgroundColor(vendorsModel.getButtonColor());
        // Choices are saved before the dialog closes. findFragment needs this view inside a
        // fragment, and that fragment must be a DialogFragment.
        save.setOnClickListener(button -> {
            model.saveChoices();
            ((DialogFragment) FragmentManager.findFragment(this)).dismiss();
        });
    }

    /**
     * Once in its dialog: the vendor's row shows what its detail changed when the detail closes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done here rather than in the constructor: findFragment only works once the view sits in
        // a fragment. The listener is registered on the same manager that show uses for the
        // detail, so the detail's result reaches it. It lives as long as the dialog does.
        Fragment dialog = FragmentManager.findFragment(this);
        dialog.getParentFragmentManager().setFragmentResultListener(VendorDetailFragment.TAG, dialog,
                (key, result) -> adapter.insertVendor(vendorsModel.getVendorLiveData().getValue()));
    }

    /**
     * Opens on the parent manager of the dialog holding this view.
     */
    private void show(DialogFragment screen, String tag) {
        screen.show(FragmentManager.findFragment(this).getParentFragmentManager(), tag);
    }

    /**
     * The header's info button: the user information.
     */
    @Override
    public void onUserInfoRequested() {
        show(new UserInformationFragment(), UserInformationFragment.TAG);
    }

    @Override
    public void onVendorConsentChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVendorSelected() {
        show(new VendorDetailFragment(), VendorDetailFragment.TAG);
    }

    /**
     * The all-partners row changed every vendor.
     */
    @Override
    public void onBulkActionChanged() {
        adapter.notifyDataSetChanged();
    }
}
