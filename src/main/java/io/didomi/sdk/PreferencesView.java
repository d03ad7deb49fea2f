package io.didomi.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * The preferences: their title and text, the purposes (PurposesView) and the buttons, whose texts
 * come from the configuration. Save stores the choices and closes the dialog holding the view.
 */
public class PreferencesView extends LinearLayout {
    PreferencesViewModel model;

    public PreferencesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ComponentHolder.getComponent().injectPreferences(this);
    }

    @Override
    protected void onFinishInflate() {
        // The constructor has already injected model, so it is set by the time inflation finishes.
        super.onFinishInflate();
        ((TextView) findViewById(R.id.didomi_preferences_title)).setText(model.getTitle());
        ((TextView) findViewById(R.id.didomi_preferences_text)).setText(model.getText());
        ((TextView) findViewById(R.id.didomi_agree_to_all)).setText(model.getAgreeToAllLabel());
        ((TextView) findViewById(R.id.didomi_disagree_to_all)).setText(model.getDisagreeToAllLabel());
        TextView save = findViewById(R.id.didomi_save);
        save.setText(model.getSaveLabel());
        save.setOnClickListener(button -> {
            // Choices are saved before the dismiss. findFragment throws unless this view sits
            // inside a fragment, and the cast needs that fragment to be a DialogFragment.
            model.saveChoices();
            ((DialogFragment) FragmentManager.findFragment(this)).dismiss();
        });
    }
}
