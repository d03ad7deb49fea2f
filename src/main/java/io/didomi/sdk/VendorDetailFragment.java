package io.didomi.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.LiveData;

import io.didomi.sdk.legal.VendorsViewModel;
import io.didomi.sdk.switchlibrary.RMSwitch;

/**
 * The detail of the vendor selected in the vendors list: its disclaimer, the purposes it asks
 * consent for and those it bases on legitimate interest, each with a switch for that basis, how
 * long it keeps what it stores, and its device storage once its disclosures are loaded.
 */
public class VendorDetailFragment extends AppCompatDialogFragment {
    static final String TAG = "io.didomi.dialog.VENDOR_DETAIL";

    /**
     * Gets 2 when the switch is turned on and 0 when it is turned off.
     */
    private interface Toggle {
        void onToggle(int state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity-scoped model is shared with the vendors list. Its vendor must be set before
        // this dialog opens, because a null vendor fails at getName.
        VendorsViewModel model = VendorListView.getVendorsModel(requireActivity());
        Vendor vendor = model.getVendorLiveData().getValue();
        View view = inflater.inflate(R.layout.didomi_vendor_detail, container, false);
        ((TextView) view.findViewById(R.id.didomi_vendor_name)).setText(vendor.getName());
        ((TextView) view.findViewById(R.id.didomi_vendor_disclaimer)).setText(model.getVendorDisclaimer(vendor));
        // Each section writes only its own basis for this vendor: consent here, legitimate
        // interest below.
        bindPurposes(view.findViewById(R.id.didomi_vendor_consent), model.getConsentDetails(vendor),
                model.getConsentStateLiveData(), state -> model.setVendorConsentStatus(vendor, state));
        bindPurposes(view.findViewById(R.id.didomi_vendor_legitimate_interest), model.getLegitimateInterestDetails(vendor),
                model.getLegitimateStateLiveData(), state -> model.setVendorLegitimateStatus(vendor, state));
        ((TextView) view.findViewById(R.id.didomi_vendor_storage)).setText(model.getStorageDurationText(vendor));
        TextView deviceStorage = view.findViewById(R.id.didomi_vendor_device_storage);
        deviceStorage.setText(model.getDeviceStorageLabel());
        deviceStorage.setOnClickListener(button -> new DeviceStorageFragment().show(getParentFragmentManager(), DeviceStorageFragment.TAG));
        // This is tied to the view's lifecycle, so it stops with the view. Visibility is
        // recomputed from hasRetentionInfo on every emission, whatever the emitted value.
        model.getDisclosuresLoadedLiveData().observe(getViewLifecycleOwner(),
                loaded -> deviceStorage.setVisibility(model.hasRetentionInfo(vendor) ? View.VISIBLE : View.GONE));
        // Starts the load after the observer is in place, so the label follows the result.
        model.loadVendorDisclosuresAsync(vendor);
        return view;
    }

    /**
     * The basis's label and purposes, with its switch on when the state is 2 (given); switched,
     * the toggle gets 2 or 0. Left out when the vendor has no purpose on this basis.
     */
    private static void bindPurposes(View section, String[] details, LiveData<Integer> state, Toggle toggle) {
        if (details == null) {
            section.setVisibility(View.GONE);
            return;
        }
        ((TextView) section.findViewById(R.id.didomi_vendor_purposes_label)).setText(details[0]);
        ((TextView) section.findViewById(R.id.didomi_vendor_purposes)).setText(details[1]);
        RMSwitch switchView = section.findViewById(R.id.didomi_vendor_purposes_switch);
        // A null or unset state leaves the switch off. Only 2 turns it on.
        switchView.setChecked(Integer.valueOf(2).equals(state.getValue()));
        // Added after the initial setChecked, so setting the starting state never reaches the
        // toggle.
        switchView.addSwitchObserver((changedSwitch, checked) -> toggle.onToggle(checked ? 2 : 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart; here it is made to fill the screen.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Tells the vendors list, which shows the vendor's choices again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The bundle is empty; only the key matters. The vendors list listens for this key on the
        // same fragment manager.
        getParentFragmentManager().setFragmentResult(TAG, new Bundle());
        super.onDismiss(dialog);
    }
}
