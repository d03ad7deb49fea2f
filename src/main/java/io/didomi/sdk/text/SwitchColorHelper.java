/*
 * Colors an RMSwitch so it looks enabled or disabled, through methods on the static Companion.
 * Each method resolves four colors through the switch's own context: toggle and background, in the
 * checked and unchecked states.
 */
package io.didomi.sdk.text;

import androidx.core.content.ContextCompat;

import io.didomi.sdk.Colors;
import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Helper object to manage the color of switches.
 */
public final class SwitchColorHelper {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        /**
         * The marker is ignored; this public constructor lets the outer class create its single
         * Companion.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Set the colors as "enabled"
         */
        public final void setEnabledColors(RMSwitch switchView) {
            // The enabled look shares one toggle color and one background color across both
            // states, so only the switch position shows its value.
            switchView.setSwitchToggleCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchEnabledToggle));
            switchView.setSwitchToggleNotCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchEnabledToggle));
            switchView.setSwitchBkgNotCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchEnabledBackground));
            switchView.setSwitchBkgCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchEnabledBackground));
        }

        /**
         * Set the colors as "disabled"
         */
        public final void setDisabledColors(RMSwitch switchView) {
            switchView.setSwitchToggleCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchDisabledToggle));
            switchView.setSwitchToggleNotCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchDisabledToggle));
            // Unlike the enabled look, the disabled background differs between unchecked and
            // checked.
            switchView.setSwitchBkgNotCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchDisabledBackgroundUnchecked));
            switchView.setSwitchBkgCheckedColor(ContextCompat.getColor(switchView.getContext(), Colors.switchDisabledBackgroundChecked));
        }
    }
}
