/*
 * Sets up the consent variant of the legal page on the views and model that LegalBaseFragment
 * provides. The vendor count is hidden, and a switch is bound to the model's consent state.
 * Toggling the switch posts a new state, notifies a vendor change and swaps the subtitle between
 * the on and off purpose labels. Focus on the description recolours the title and subtitle
 * together, and a click on it is forwarded to the switch. updateSubtitle and updateTitle fill the
 * description and title text from the model.
 */
package io.didomi.sdk.legal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.didomi.sdk.ColorResources;
import io.didomi.sdk.LegalBaseFragment;
import io.didomi.sdk.switchlibrary.RMSwitch;
import io.didomi.sdk.text.SwitchColorHelper;

public final class ConsentDisclosureFragment extends LegalBaseFragment {

    @Override
    public LegalType getLegalType() {
        return LegalType.CONSENT;
    }

    @Override
    public void setupViews() {
        getVendorCountView().setVisibility(View.GONE);

        // Colours are applied before the checked state is set, so the first draw already uses the
        // enabled palette.
        SwitchColorHelper.Companion.setEnabledColors(getRmSwitch());
        Integer consentState = getModel().getConsentStateLiveData().getValue();
        // The switch starts checked only when the stored state is exactly 2. A null or any other
        // value leaves it unchecked.
        getRmSwitch().setChecked(consentState != null && consentState.intValue() == 2);

        // Sets the initial subtitle from the switch state just set, because the observer added
        // below only fires on later changes.
        getSubtitleView().setText(getRmSwitch().isChecked()
                ? getModel().purposesOnLabel()
                : getModel().purposesOffLabel());
        getRmSwitch().addSwitchObserver((RMSwitch switchView, boolean isChecked) -> {
            // Posts 2 when the switch is turned on and 0 when it is turned off. A state read back
            // later becomes checked again only for 2.
            getModel().postConsentState(isChecked ? 2 : 0);
            getModel().notifyVendorChanged();
            TextView subtitleView = getSubtitleView();
            LegalTextHelper model = getModel();
            subtitleView.setText(isChecked ? model.purposesOnLabel() : model.purposesOffLabel());
        });

        getTitleView().setText(getModel().consentLabel());

        // Both title and subtitle take the focused colour while the description has focus, and
        // return to the default colour when it loses focus.
        getDescriptionView().setOnFocusChangeListener((View view, boolean hasFocus) -> {
            TextView titleView = getTitleView();
            Context context;
            int color;
            if (hasFocus) {
                context = getRootView().getContext();
                color = ColorResources.textFocused;
            } else {
                context = getRootView().getContext();
                color = ColorResources.textDefault;
            }
            titleView.setTextColor(ContextCompat.getColor(context, color));
            getSubtitleView().setTextColor(ContextCompat.getColor(getRootView().getContext(), color));
        });
        // Forwards the click to the switch, so a tap on the description goes through the same
        // observer as a tap on the switch.
        getDescriptionView().setOnClickListener(view -> getRmSwitch().callOnClick());
    }

    @Override
    public void updateSubtitle() {
        getDescTextView().setText(getModel().consentPurposesText());
    }

    @Override
    public void updateTitle() {
        TextView titleTextView = getTitleTextView();
        String title = getModel().getConsentLabel();
        // Upper-cases with the text provider's locale rather than the device default, so
        // locale-specific case rules follow the displayed language.
        String upperCaseTitle = title.toUpperCase(getModel().textProvider.getLocale());
        titleTextView.setText(upperCaseTitle);
    }
}
