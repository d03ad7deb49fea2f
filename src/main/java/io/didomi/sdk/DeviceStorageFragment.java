/*
 * Shows the device storage disclosures of the vendor held by the vendors list's shared model, one
 * at a time, in a full-screen dialog. onCreateView builds a new DisclosureViewModel from the
 * Didomi singleton's services and wires previous and next. onDetailsRequested loads the vendor and
 * starts at its first disclosure. onStorageChanged then writes the text and the buttons' states
 * into view, so both methods work only after onCreateView.
 */
package io.didomi.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.didomi.sdk.legal.DisclosureListener;
import io.didomi.sdk.legal.DisclosureViewModel;
import io.didomi.sdk.model.DeviceStorageDisclosure;

/**
 * What the vendor selected in the vendors list stores on the device, from its loaded
 * disclosures: one at a time, with previous and next.
 */
public class DeviceStorageFragment extends AppCompatDialogFragment implements DisclosureListener {
    static final String TAG = "io.didomi.dialog.DEVICE_STORAGE";

    private DisclosureViewModel model;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Didomi didomi = Didomi.getInstance();
        // A fresh model on each view creation, so a recreated view starts again at the first
        // disclosure.
        model = new DisclosureViewModel(didomi.configurationRepository, didomi.vendorRepository, didomi.translationManager, didomi.localeResources);
        view = inflater.inflate(R.layout.didomi_device_storage, container, false);
        TextView previous = view.findViewById(R.id.didomi_device_storage_previous);
        previous.setText(model.getPreviousStorageLabel());
        // The redraw follows the move so that the text and the buttons match the new index.
        previous.setOnClickListener(button -> {
            model.showPrevious();
            onStorageChanged();
        });
        TextView next = view.findViewById(R.id.didomi_device_storage_next);
        next.setText(model.getNextStorageLabel());
        next.setOnClickListener(button -> {
            model.showNext();
            onStorageChanged();
        });
        // Runs last, once view is inflated, because this call and onStorageChanged write into it.
        onDetailsRequested();
        return view;
    }

    /**
     * Shows the selected vendor's disclosures, from the first.
     */
    @Override
    public void onDetailsRequested() {
        // The vendor comes from the activity-scoped vendors model; this code expects a vendor to
        // be selected there.
        Vendor vendor = VendorListView.getVendorsModel(requireActivity()).getVendorLiveData().getValue();
        model.setVendor(vendor.getName(), vendor.getDeviceStorageDisclosures());
        model.setCurrentIndex(0);
        ((TextView) view.findViewById(R.id.didomi_device_storage_title)).setText(model.getVendorsDataStorageLabel());
        onStorageChanged();
    }

    /**
     * Shows the current disclosure, a line for each of its parts it has; previous and next while
     * there is one before or after it.
     */
    @Override
    public void onStorageChanged() {
        DeviceStorageDisclosure disclosure = model.getCurrentDisclosure();
        // Labels sit at even indexes and their values at the next odd index; the loop steps by two
        // and relies on this pairing.
        String[] parts = {model.getNameLabel(), model.getName(disclosure), model.getTypeLabel(), model.getStorageTypeText(disclosure),
                model.getDomainLabel(), model.getDomain(disclosure), model.getExpirationLabel(), model.getExpirationText(disclosure),
                model.getUsedForPurposesLabel(), model.getUsedForPurposes(disclosure)};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i += 2) {
            // A null or empty value drops its whole line, so a disclosure with only a name and a
            // domain gives two lines.
            if (parts[i + 1] != null && !parts[i + 1].isEmpty()) {
                text.append(parts[i]).append(": ").append(parts[i + 1]).append('\n');
            }
        }
        ((TextView) view.findViewById(R.id.didomi_device_storage_disclosure)).setText(text);
        // With 3 disclosures, index 0 enables only next and index 2 only previous; with one or
        // none both stay off, since 0 < 0 and 0 < -1 are false.
        view.findViewById(R.id.didomi_device_storage_previous).setEnabled(model.getCurrentIndex() > 0);
        view.findViewById(R.id.didomi_device_storage_next).setEnabled(model.getCurrentIndex() < model.getDisclosuresCount() - 1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, which brings up the dialog and its window, so the window fills
        // the screen.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
