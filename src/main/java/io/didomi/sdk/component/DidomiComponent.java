/*
 * Injection entry points, one per kind of target: each method takes an object that already exists
 * (a view, fragment, activity or the main SDK object) and fills its fields from the component's
 * graph.
 */
package io.didomi.sdk.component;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.NoticeView;
import io.didomi.sdk.PreferencesView;
import io.didomi.sdk.BannerView;
import io.didomi.sdk.SyncView;
import io.didomi.sdk.PurposesView;
import io.didomi.sdk.VendorListView;
import io.didomi.sdk.PreferencesDialogFragment;

public interface DidomiComponent {
    void injectNotice(NoticeView noticeView);

    void injectPreferences(PreferencesView preferencesView);

    void injectBanner(BannerView bannerView);

    void injectSync(SyncView syncView);

    void injectVendorList(VendorListView vendorListView);

    void injectPurposes(PurposesView purposesView);

    void injectDidomi(Didomi didomi);

    void injectTvPreferences(TVPreferencesDialogActivity activity);

    void injectPreferencesDialog(PreferencesDialogFragment dialog);
}
