/*
 * Runs the TV preferences as one activity whose pages are fragments swapped into a single
 * container. onCreate fetches the events repository first and stops if the SDK is not ready, then
 * has the component fill in model and builds the purpose list and legal helpers that every page
 * reads through its activity field. Each page is a ListPage that builds its adapter when its view
 * is created. Rows open deeper pages through showPage, which passes one int argument, the row's
 * index, and pushes the step onto the back stack. Save stores the choices and finishes; onDestroy
 * reports the preferences hidden only when the activity is really finishing.
 */
package io.didomi.sdk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.legal.ConsentDisclosureFragment;
import io.didomi.sdk.legal.LegalTextHelper;
import io.didomi.sdk.legal.VendorDisclosureViewModel;
import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.purposes.AdditionalDataViewModel;
import io.didomi.sdk.purposes.PreferencesViewModel;
import io.didomi.sdk.purposes.PurposeAdapter;
import io.didomi.sdk.purposes.PurposeListViewModel;
import io.didomi.sdk.purposes.PurposeViewModel;
import io.didomi.sdk.text.AppHeaderHelper;
import io.didomi.sdk.ui.holder.CheckboxItemViewHolder;
import io.didomi.sdk.ui.holder.PurposeItemViewHolder;
import io.didomi.sdk.ui.holder.PurposesSectionViewHolder;
import io.didomi.sdk.ui.holder.ReadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * The preferences on a TV (TvUiProvider starts it; on the vendors with the extra OPEN_VENDORS): the
 * app's logo or name over a page, the purposes or the vendors, and Save, which stores the choices
 * and closes it. A purpose's detail opens with the remote's right key on its row; back goes to the
 * page before.
 */
public class TVPreferencesDialogActivity extends AppCompatActivity {
    /**
     * Assigned only from outside this class (TvPreferencesInjector.injectModel writes it). The
     * header and Save setup in onCreate read it right after injectTvPreferences, and every page
     * reads it too. It stays null when onCreate finishes early, which is why onDestroy checks it.
     */
    PreferencesViewModel model;
    /**
     * The purposes' labels and their detail (PurposeAdapter's model), on the same choices
     */
    private PurposeListViewModel purposeList;
    /**
     * The vendors' labels and the selected vendor's pages; the consent a page posts is the
     * vendor's
     */
    LegalTextHelper legalModel;
    /**
     * Kept for the detail pages, which build their own view models with it. It is fetched first in
     * onCreate because that call is the one that throws NotReadyException.
     */
    private EventsRepository eventsRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Didomi didomi = Didomi.getInstance();
        try {
            eventsRepository = didomi.getEventsRepository();
        } catch (NotReadyException e) {
            // restored without the SDK that showed it
            finish();
            // Returning here happens before injection and before any view exists, so model stays
            // null and no page is added.
            return;
        }
        // Must run before anything reads model, including the header and Save below and every
        // page's onCreateView.
        ComponentHolder.getComponent().injectTvPreferences(this);
        purposeList = new PurposeListViewModel(didomi.apiEventsRepository, didomi.configurationRepository, didomi.consentRepository, didomi.contextHelper, eventsRepository,
                didomi.translationManager, didomi.localeResources, didomi.consentChoices, didomi.uiProvider, didomi.vendorRepository);
        legalModel = new LegalTextHelper(didomi.configurationRepository, eventsRepository, didomi.vendorRepository, didomi.translationManager, didomi.localeResources);
        // Each consent state posted for the vendor on show is applied to the vendor that
        // getVendorLiveData currently holds, except while legalModel reports it is updating.
        legalModel.getConsentStateLiveData().observe(this, state -> {
            if (!legalModel.isUpdating()) {
                legalModel.setVendorConsentStatus(legalModel.getVendorLiveData().getValue(), state);
            }
        });
        setContentView(R.layout.didomi_tv_preferences);
        // Fills the header found under the content root with the app's logo or name; the name
        // comes from the configuration and its translations.
        AppHeaderHelper.setAppLogoOrName(findViewById(android.R.id.content), AppHeaderHelper.getAppName(model.getConfigurationRepository(), model.getTranslationManager()));
        TextView save = findViewById(R.id.didomi_save);
        save.setText(model.getSaveLabel());
        // Save stores the choices made on every page and closes the activity. Finishing leads to
        // onDestroy, which then tells the model the preferences are hidden.
        save.setOnClickListener(button -> {
            model.saveChoices();
            finish();
        });
        // The first page is added only on a fresh start. After a restore the fragment manager
        // brings the page stack back by itself, and adding a page again would put a second first
        // page over it.
        if (savedInstanceState == null) {
            // OPEN_VENDORS true starts on the vendors list, otherwise on the purposes. This first
            // page is not on the back stack, so back from it closes the activity.
            getSupportFragmentManager().beginTransaction().add(R.id.didomi_tv_page, getIntent().getBooleanExtra("OPEN_VENDORS", false) ? new VendorsPage() : new PurposesPage()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed only to be re-created, as on a
        // configuration change. The preferences are therefore reported hidden only when they
        // really close, and model is null when onCreate stopped early.
        if (isFinishing() && model != null) {
            model.hidePreferences();
        }
    }

    /**
     * Replaces the current page with the given one, passing item as its only argument, and records
     * the step on the back stack so back returns to the page before. The item is an index into a
     * list the new page reads again itself, such as model.getPurposes() or
     * legalModel.getVendors(), so that list must keep its order in between.
     */
    void showPage(Fragment page, int item) {
        Bundle arguments = new Bundle();
        arguments.putInt("item", item);
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.didomi_tv_page, page).addToBackStack(null).commit();
    }

    /**
     * A page of a list under its title and text; the list's rows take the focus.
     */
    abstract static class ListPage extends Fragment {
        TVPreferencesDialogActivity activity;
        PreferencesViewModel model;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The host must be TVPreferencesDialogActivity, because the page reads its model and
            // helpers; under any other activity the cast fails.
            activity = (TVPreferencesDialogActivity) requireActivity();
            model = activity.model;
            View view = inflater.inflate(R.layout.didomi_tv_list_page, container, false);
            RecyclerView list = view.findViewById(R.id.didomi_tv_list);
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            // Each page fills the title and text and returns its adapter in one call. A null
            // adapter leaves the list empty, as AdditionalDataPage does.
            list.setAdapter(createAdapter(view.findViewById(R.id.didomi_tv_page_title), view.findViewById(R.id.didomi_tv_page_text), list));
            return view;
        }

        /**
         * @return the list's adapter, null for none
         */
        abstract RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list);

        /**
         * A row that opens a page and shows the text.
         */
        static RecyclerView.ViewHolder itemHolder(ViewGroup parent) {
            // Every caller treats the root of didomi_tv_item as a TextView, so that layout's root
            // must stay a TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.didomi_tv_item, parent, false)) {
            };
        }

        /**
         * Rows that show the texts; a click on one is told its place.
         */
        static RecyclerView.Adapter<?> items(List<String> texts, IntConsumer onClick) {
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemCount() {
                    // The list is read on each call, so texts added later show up once the adapter
                    // is notified; VendorPage relies on this.
                    return texts.size();
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return itemHolder(parent);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(texts.get(position));
                    // The position is asked for at click time rather than captured at bind time,
                    // so the index stays right if rows are inserted before this one after binding.
                    holder.itemView.setOnClickListener(row -> onClick.accept(holder.getAdapterPosition()));
                }
            };
        }
    }

    /**
     * The purposes by the configuration's categories, each with its consent switch and, where some
     * vendor uses it on legitimate interest, a box under it to object to that; then the additional
     * data processing.
     */
    public static class PurposesPage extends ListPage {
        /**
         * Marks the extra row that carries a purpose's legitimate-interest objection box, so the
         * same Purpose can appear twice with different view types.
         */
        private record Objection(Purpose purpose) {
        }

        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            title.setText(model.getTitle());
            text.setText(model.getText());
            ItemFocusListener focusListener = (view, position) -> list.smoothScrollToPosition(position);
            // Rows mix section titles (String), purposes, objection markers and additional data
            // items. Items from getPurposesByCategory are added as they come, and getItemViewType
            // tells the kinds apart by class.
            List<Object> rows = new ArrayList<>();
            for (Object item : model.getPurposesByCategory()) {
                rows.add(item);
                // Each purpose the model reports as legitimate interest gets an objection row
                // straight after it. Example: purposes A (consent only) and B (legitimate
                // interest) give the rows A, B, Objection(B).
                if (item instanceof Purpose && model.isLegitimateInterest((Purpose) item)) {
                    rows.add(new Objection((Purpose) item));
                }
            }
            List<ConsentItem> additional = activity.purposeList.getAdditionalDataPurposes();
            // The additional data section, a title string followed by its items, appears only when
            // there is at least one item.
            if (!additional.isEmpty()) {
                rows.add(activity.purposeList.getAdditionalDataProcessingTitle());
                rows.addAll(additional);
            }
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemCount() {
                    return rows.size();
                }

                @Override
                public int getItemViewType(int position) {
                    Object row = rows.get(position);
                    // The types are 0 for a section title, 1 for a purpose, 2 for an objection and
                    // 3 for anything else, that is an additional data item. The String check comes
                    // first, so a title is never taken for an item.
                    return row instanceof String ? 0 : row instanceof Purpose ? 1 : row instanceof Objection ? 2 : 3;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == 0) {
                        return PurposesSectionViewHolder.FACTORY.create(parent);
                    } else if (viewType == 3) {
                        return itemHolder(parent);
                    }
                    // Purposes and objections share one inflate call and differ only in layout and
                    // holder class.
                    View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.didomi_tv_purpose_item : R.layout.didomi_purpose_leg_int, parent, false);
                    return viewType == 1 ? new PurposeHolder(view, focusListener) : new ObjectionHolder(view, focusListener);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    Object row = rows.get(position);
                    if (holder instanceof PurposesSectionViewHolder) {
                        ((PurposesSectionViewHolder) holder).setSectionTitle((String) row);
                    } else if (holder instanceof PurposeHolder) {
                        ((PurposeHolder) holder).bind((Purpose) row);
                    } else if (holder instanceof ObjectionHolder) {
                        ((ObjectionHolder) holder).bind(((Objection) row).purpose());
                    } else {
                        ((TextView) holder.itemView).setText(activity.purposeList.getAdditionalDataProcessingMap().get(row));
                        // additional.indexOf(row) gives the item's place in
                        // getAdditionalDataPurposes, which AdditionalDataPage reads again by that
                        // index. indexOf finds the first equal item, so two equal items both open
                        // the first.
                        holder.itemView.setOnClickListener(item -> activity.showPage(new AdditionalDataPage(), additional.indexOf(row)));
                    }
                }
            };
        }

        /**
         * Its switch, or a click on the row, gives or refuses the purpose's consent; the right key
         * opens its detail.
         */
        private final class PurposeHolder extends PurposeItemViewHolder {
            /**
             * Set by bind before the row is shown and replaced when the holder is recycled for
             * another purpose. The listeners set in the constructor read it when the event
             * happens.
             */
            private Purpose purpose;

            PurposeHolder(View view, ItemFocusListener focusListener) {
                super(view, focusListener);
                // The observer writes the new switch state to the model for the current purpose
                // and then refreshes the status text.
                getSwitchView().addSwitchObserver((switchView, isChecked) -> {
                    if (isChecked) {
                        model.agreeToPurposeConsent(purpose);
                    } else {
                        model.disagreeToPurposeConsent(purpose);
                    }
                    showStatus();
                });
                // Only the key-down of the right key is consumed. Every other key, and the key-up,
                // return false so focus moves as usual.
                view.setOnKeyListener((row, keyCode, event) -> {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    // The index is the purpose's place in model.getPurposes(), which PurposePage
                    // reads back. It is not the row position, since titles and objection rows sit
                    // between the purposes.
                    activity.showPage(new PurposePage(), model.getPurposes().indexOf(purpose));
                    return true;
                });
            }

            void bind(Purpose purpose) {
                this.purpose = purpose;
                getTitleView().setText(model.getTranslationManager().getTranslation(purpose.getNameKey()));
                // The switch shows whether the model currently lists the purpose as enabled, so a
                // recycled holder never keeps the previous purpose's state.
                getSwitchView().setChecked(model.getEnabledPurposes().contains(purpose));
                showStatus();
            }

            private void showStatus() {
                // Reads the switch rather than the model, so the label matches what the user sees
                // right after a toggle.
                getStatusView().setText(getSwitchView().isChecked() ? activity.purposeList.getConsentOnLabel() : activity.purposeList.getConsentOffLabel());
            }
        }

        /**
         * Its box, checked, objects to the purpose's legitimate interest; a click on the row or
         * the box turns the objection over.
         */
        private final class ObjectionHolder extends CheckboxItemViewHolder {
            private Purpose purpose;

            ObjectionHolder(View view, ItemFocusListener focusListener) {
                super(view, focusListener);
                // The title is the same for every objection row, so it is set once per holder
                // instead of in bind.
                getTitleView().setText(activity.purposeList.getObjectToLegitimateInterestLabel());
                // Turns the objection over from the model's current state rather than from the
                // box, then rebinds so the box and status come from the model again. Example: a
                // purpose enabled for legitimate interest is not objected; a click disagrees, so
                // bind then finds it missing and checks the box.
                getCheckBox().setOnClickListener(box -> {
                    if (model.getEnabledLegitimatePurposes().contains(purpose)) {
                        model.disagreeToLegitimateInterest(purpose);
                    } else {
                        model.agreeToLegitimateInterest(purpose);
                    }
                    bind(purpose);
                });
            }

            void bind(Purpose purpose) {
                this.purpose = purpose;
                // Objected means the purpose is absent from the enabled legitimate-interest
                // purposes, so a purpose that was never enabled shows as objected.
                boolean objected = !model.getEnabledLegitimatePurposes().contains(purpose);
                getCheckBox().setChecked(objected);
                getStatusView().setText(objected ? activity.purposeList.getObjectToLegitimateInterestStatusOn() : activity.purposeList.getObjectToLegitimateInterestStatusOff());
            }
        }
    }

    /**
     * A purpose's detail (the argument "item": its place among the purposes): its name over its
     * description and legal description.
     */
    public static class PurposePage extends ListPage {
        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            // Looks the purpose up by the index showPage stored, in the same getPurposes list
            // PurposeHolder took it from.
            Purpose purpose = model.getPurposes().get(requireArguments().getInt("item"));
            PurposeViewModel purposeModel = new PurposeViewModel(model.getConfigurationRepository(), activity.eventsRepository, model.getTranslationManager());
            purposeModel.setSelectedPurpose(purpose);
            title.setText(purposeModel.getPurposeName());
            text.setVisibility(View.GONE);
            // PurposeAdapter renders from purposeList, so the selected purpose must be set there
            // before the adapter is returned.
            activity.purposeList.setSelectedPurpose(purpose);
            return new PurposeAdapter(activity.purposeList);
        }
    }

    /**
     * An additional data processing's detail (the argument "item": its place in the list of them):
     * its name and description.
     */
    public static class AdditionalDataPage extends ListPage {
        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            AdditionalDataViewModel additionalModel = new AdditionalDataViewModel(model.getConfigurationRepository(), activity.eventsRepository, model.getTranslationManager());
            // The index comes from additional.indexOf in PurposesPage and points into the same
            // getAdditionalDataPurposes list.
            additionalModel.setSelectedPurpose(activity.purposeList.getAdditionalDataPurposes().get(requireArguments().getInt("item")));
            title.setText(additionalModel.getAdditionalDataProcessing());
            text.setText(additionalModel.getPurposeName() + "\n\n" + additionalModel.getPurposeDescription());
            // With no list, the text view holds the whole content: the name and the description,
            // separated by a blank line.
            return null;
        }
    }

    /**
     * The vendors, by name; each opens its page.
     */
    public static class VendorsPage extends ListPage {
        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            title.setText(activity.legalModel.ourPartnersDescriptionText());
            text.setVisibility(View.GONE);
            List<String> names = new ArrayList<>();
            // Names follow the order of getVendors, so a row's position is the vendor index that
            // VendorPage reads back.
            for (Vendor vendor : activity.legalModel.getVendors()) {
                names.add(vendor.getName());
            }
            return items(names, position -> activity.showPage(new VendorPage(), position));
        }
    }

    /**
     * A vendor (the argument "item": its place among the vendors): its disclaimer, then its
     * consent's page, its privacy policy's and, for an IAB vendor, the IAB's transparency page, the
     * last two as QR codes, and its device storage's once its disclosures are loaded.
     */
    public static class VendorPage extends ListPage {
        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            LegalTextHelper legal = activity.legalModel;
            Vendor vendor = legal.getVendors().get(requireArguments().getInt("item"));
            // Selecting the vendor first means the activity's consent-state observer applies any
            // posted state to this vendor. syncVendorState then brings the helper's state in line
            // with it.
            legal.postVendorSelection(vendor);
            legal.syncVendorState(vendor);
            title.setText(vendor.getName());
            text.setText(legal.getVendorDisclaimer(vendor));
            int size = getResources().getDimensionPixelSize(R.dimen.didomi_tv_qr_size);
            // labels and pages are parallel lists: the row at position n shows labels[n] and runs
            // pages[n]. Example: an IAB vendor with consent data gets consent, privacy policy and
            // IAB transparency at 0, 1 and 2.
            List<String> labels = new ArrayList<>();
            List<Runnable> pages = new ArrayList<>();
            if (legal.hasConsentData(vendor)) {
                labels.add(legal.consentLabel());
                pages.add(() -> activity.showPage(new ConsentDisclosureFragment(), 0));
            }
            labels.add(legal.vendorPrivacyPolicyButtonTitle(vendor));
            // getParentFragmentManager is the activity's manager, since this page is added there,
            // so the QR dialog opens over the whole screen.
            pages.add(() -> TVQrCodeFragment.show(getParentFragmentManager(), legal.vendorPrivacyPolicyScreenTitle(), legal.createPrivacyPolicyQrCode(size), legal.privacyPolicyDescription()));
            if (vendor.isIabVendor()) {
                labels.add(legal.vendorIabTransparencyButtonTitle());
                pages.add(() -> TVQrCodeFragment.show(getParentFragmentManager(), legal.vendorIabTransparencyButtonTitle(), legal.createIabQrCode(size), legal.iabTransparencyDescription()));
            }
            RecyclerView.Adapter<?> adapter = items(labels, position -> pages.get(position).run());
            // The device-storage row can be added only once the disclosures have loaded, so it is
            // appended from the observer below rather than listed here.
            String deviceStorage = legal.getDeviceStorageLabel();
            legal.getDisclosuresLoadedLiveData().observe(getViewLifecycleOwner(), loaded -> {
                // The observer can fire more than once, including at once with the current value.
                // The labels check keeps the row from being added twice, and hasRetentionInfo
                // decides whether this vendor has anything to show.
                if (legal.hasRetentionInfo(vendor) && !labels.contains(deviceStorage)) {
                    labels.add(deviceStorage);
                    // Reads the argument at click time, which is the same vendor index this page
                    // was opened with.
                    pages.add(() -> activity.showPage(new DeviceStoragePage(), requireArguments().getInt("item")));
                    // Announces only the new last row, so the list grows without rebinding the
                    // others.
                    adapter.notifyItemInserted(labels.size() - 1);
                }
            });
            // The observer is registered first; the load result arrives through
            // getDisclosuresLoadedLiveData and reaches it while this page's view lives.
            legal.loadVendorDisclosuresAsync(vendor);
            return adapter;
        }
    }

    /**
     * What a vendor (the argument "item": its place among the vendors) stores on the device: each
     * of its disclosures under its header.
     */
    public static class DeviceStoragePage extends ListPage {
        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            // Uses the same vendor index as the VendorPage that opened it.
            Vendor vendor = activity.legalModel.getVendors().get(requireArguments().getInt("item"));
            VendorDisclosureViewModel storage = new VendorDisclosureViewModel(model.getConfigurationRepository(), model.getVendorRepository(), model.getTranslationManager(), Didomi.getInstance().localeResources);
            storage.setVendor(vendor.getName(), vendor.getDeviceStorageDisclosures());
            title.setText(storage.getVendorsDataStorageLabel());
            text.setVisibility(View.GONE);
            return new RecyclerView.Adapter<ReadMoreViewHolder>() {
                @Override
                public int getItemCount() {
                    return storage.getDisclosuresCount();
                }

                @Override
                public ReadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return ReadMoreViewHolder.factory.create(parent);
                }

                @Override
                public void onBindViewHolder(ReadMoreViewHolder holder, int position) {
                    // The view model holds one current disclosure, so each bind first moves it to
                    // this position. Both the header and the description must be read after
                    // setCurrentIndex.
                    storage.setCurrentIndex(position);
                    holder.setContent(storage.getDeviceStorageHeader(), storage.getDescription(storage.getCurrentDisclosure()));
                }
            };
        }
    }
}
