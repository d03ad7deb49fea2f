package io.didomi.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.purposes.PreferencesViewModel;
import io.didomi.sdk.text.AppHeaderHelper;
import io.didomi.sdk.ui.holder.CheckboxItemViewHolder;
import io.didomi.sdk.ui.holder.PurposeItemViewHolder;
import io.didomi.sdk.ui.holder.PurposesSectionViewHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The preferences on a TV (TvUiProvider starts it; on the vendors with the extra OPEN_VENDORS): the
 * app's logo or name over a page, the purposes or the vendors, and Save, which stores the choices
 * and closes it. Back goes to the page before.
 */
public class TVPreferencesDialogActivity extends AppCompatActivity {
    PreferencesViewModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentHolder.getComponent().injectTvPreferences(this);
        setContentView(R.layout.didomi_tv_preferences);
        AppHeaderHelper.setAppLogoOrName(findViewById(android.R.id.content), AppHeaderHelper.getAppName(model.getConfigurationRepository(), model.getTranslationManager()));
        TextView save = findViewById(R.id.didomi_save);
        save.setText(model.getSaveLabel());
        save.setOnClickListener(button -> {
            model.saveChoices();
            finish();
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.didomi_tv_page, getIntent().getBooleanExtra("OPEN_VENDORS", false) ? new VendorsPage() : new PurposesPage()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            model.hidePreferences();
        }
    }

    /**
     * A page of a list under its title and text; the list's rows take the focus.
     */
    abstract static class ListPage extends Fragment {
        PreferencesViewModel model;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            model = ((TVPreferencesDialogActivity) requireActivity()).model;
            View view = inflater.inflate(R.layout.didomi_tv_list_page, container, false);
            RecyclerView list = view.findViewById(R.id.didomi_tv_list);
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            list.setAdapter(createAdapter(view.findViewById(R.id.didomi_tv_page_title), view.findViewById(R.id.didomi_tv_page_text), list));
            return view;
        }

        abstract RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list);
    }

    /**
     * The purposes by the configuration's categories, each with its consent switch and, where some
     * vendor uses it on legitimate interest, a box under it to object to that.
     */
    public static class PurposesPage extends ListPage {
        private record Objection(Purpose purpose) {
        }

        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            title.setText(model.getTitle());
            text.setText(model.getText());
            ItemFocusListener focusListener = (view, position) -> list.smoothScrollToPosition(position);
            List<Object> rows = new ArrayList<>();
            for (Object item : model.getPurposesByCategory()) {
                rows.add(item);
                if (item instanceof Purpose && model.isLegitimateInterest((Purpose) item)) {
                    rows.add(new Objection((Purpose) item));
                }
            }
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemCount() {
                    return rows.size();
                }

                @Override
                public int getItemViewType(int position) {
                    Object row = rows.get(position);
                    return row instanceof String ? 0 : row instanceof Purpose ? 1 : 2;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == 0) {
                        return PurposesSectionViewHolder.FACTORY.create(parent);
                    }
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
                    } else {
                        ((ObjectionHolder) holder).bind(((Objection) row).purpose());
                    }
                }
            };
        }

        /**
         * Its switch, or a click on the row, gives or refuses the purpose's consent.
         */
        private final class PurposeHolder extends PurposeItemViewHolder {
            private Purpose purpose;

            PurposeHolder(View view, ItemFocusListener focusListener) {
                super(view, focusListener);
                getSwitchView().addSwitchObserver((switchView, isChecked) -> {
                    if (isChecked) {
                        model.agreeToPurposeConsent(purpose);
                    } else {
                        model.disagreeToPurposeConsent(purpose);
                    }
                    showStatus();
                });
            }

            void bind(Purpose purpose) {
                this.purpose = purpose;
                getTitleView().setText(model.getTranslationManager().getTranslation(purpose.getNameKey()));
                getSwitchView().setChecked(model.getEnabledPurposes().contains(purpose));
                showStatus();
            }

            private void showStatus() {
                getStatusView().setText(model.getTranslationManager().getTranslatedText(getSwitchView().isChecked() ? "consent_on" : "consent_off"));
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
                getTitleView().setText(model.getTranslationManager().getTranslatedText("object_to_legitimate_interest"));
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
                boolean objected = !model.getEnabledLegitimatePurposes().contains(purpose);
                getCheckBox().setChecked(objected);
                getStatusView().setText(model.getTranslationManager().getTranslatedText(objected ? "object_to_legitimate_interest_status_on" : "object_to_legitimate_interest_status_off"));
            }
        }
    }

    /**
     * The vendors, by name.
     */
    public static class VendorsPage extends ListPage {
        @Override
        RecyclerView.Adapter<?> createAdapter(TextView title, TextView text, RecyclerView list) {
            title.setText(model.getTranslationManager().getTranslatedText("our_partners_title"));
            text.setVisibility(View.GONE);
            List<Vendor> vendors = new ArrayList<>(model.getVendorRepository().getVendors());
            vendors.sort(Comparator.comparing(Vendor::getName, String.CASE_INSENSITIVE_ORDER));
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemCount() {
                    return vendors.size();
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.didomi_tv_vendor_item, parent, false)) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(vendors.get(position).getName());
                }
            };
        }
    }
}
