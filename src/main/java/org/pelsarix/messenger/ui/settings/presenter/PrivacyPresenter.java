/*
 * Shows and updates three privacy settings (last seen, group joining and calls), each coded by one
 * of three int values. initView requests all settings, and a PrivacySettingsResponse on the main
 * thread updates all three displays, while IndexHolder, CountHolder and IntValue replies each
 * update one. Each update method turns the code into an UpdatePrivacySettingRequest and posts it
 * together with the code, in a holder type that differs per setting. The same code mapping is
 * repeated in every show and update method, so a new code must be added to all of them.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.IndexedStreamHolderB;
import org.pelsarix.messenger.network.holders.IndexedStreamHolderAlt;
import org.pelsarix.messenger.network.holders.IndexedStreamHolder;
import org.pelsarix.messenger.network.model.CountHolder;
import org.pelsarix.messenger.network.model.IndexHolder;
import org.pelsarix.messenger.network.model.IntValue;
import org.pelsarix.messenger.ui.blocked.BlockedUsersView;
import uz.pager.network.core.api.account.GetPrivacySettingRequest;
import uz.pager.network.core.api.account.PrivacySetting;
import uz.pager.network.core.api.account.PrivacySettingsResponse;
import uz.pager.network.core.api.account.UpdatePrivacySettingRequest;

public final class PrivacyPresenter {
    private final BlockedUsersView view;
    public PrivacyPresenter(BlockedUsersView view) {
        this.view = view;
    }

    public final void requestPrivacySettings() {
        GetPrivacySettingRequest request = GetPrivacySettingRequest.ofAll();
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false));
    }

    public final void initView() {
        this.view.setupBackButton();
        this.view.setTitle(R.string.privacy_and_security);
        this.requestPrivacySettings();
    }

    /**
     * Code -1482924287 shows the all-contacts text, -127693727 shows my contacts, and 1015478651
     * shows no one; any other code shows nothing. Group results go through showToast.
     */
    public final void showGroupsSetting(int option) {
        if(option != -1482924287) {
            if(option != -127693727) {
                if(option == 1015478651) {
                    this.view.showToast(R.string.noone);
                }
            } else {
                this.view.showToast(R.string.my_contacts);
            }
        } else {
            this.view.showToast(R.string.allcontacts);
        }

    }

    /**
     * A code outside the three known ones still posts, carrying the default-constructed request.
     * Example: -127693727 sends forGroups(PrivacySetting.contacts()).
     */
    public final void updateGroupsPrivacy(int option) {
        UpdatePrivacySettingRequest request = new UpdatePrivacySettingRequest();
        if(option != -1482924287) {
            if(option != -127693727) {
                if(option == 1015478651) {
                    request = UpdatePrivacySettingRequest.forGroups(PrivacySetting.none());
                }
            } else {
                request = UpdatePrivacySettingRequest.forGroups(PrivacySetting.contacts());
            }
        } else {
            request = UpdatePrivacySettingRequest.forGroups(PrivacySetting.everyone());
        }

        EventBus.getDefault().post(new IndexedStreamHolderAlt(option, request));
    }

    /**
     * Uses the same mapping as the groups update, built with forLastSeen and posted in
     * IndexedStreamHolder.
     */
    public final void updateLastSeenPrivacy(int option) {
        UpdatePrivacySettingRequest request = new UpdatePrivacySettingRequest();
        if(option != -1482924287) {
            if(option != -127693727) {
                if(option == 1015478651) {
                    request = UpdatePrivacySettingRequest.forLastSeen(PrivacySetting.none());
                }
            } else {
                request = UpdatePrivacySettingRequest.forLastSeen(PrivacySetting.contacts());
            }
        } else {
            request = UpdatePrivacySettingRequest.forLastSeen(PrivacySetting.everyone());
        }

        EventBus.getDefault().post(new IndexedStreamHolder(option, request));
    }

    /**
     * Last-seen results go through showMessage, with the same code-to-text mapping as the groups
     * display.
     */
    public final void showLastSeenSetting(int option) {
        if(option != -1482924287) {
            if(option != -127693727) {
                if(option == 1015478651) {
                    this.view.showMessage(R.string.noone);
                }
            } else {
                this.view.showMessage(R.string.my_contacts);
            }
        } else {
            this.view.showMessage(R.string.allcontacts);
        }

    }

    /**
     * Single-setting replies are routed by payload type: IntValue to calls, CountHolder to groups
     * and IndexHolder to last seen.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onCallsViaResponse(IntValue option) {
        this.showCallsSetting(option.getValue());
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGroupsViaResponse(CountHolder option) {
        this.showGroupsSetting(option.getCount());
    }

    /**
     * Each setting's getCode() is fed to its show method, so the response must use the same three
     * code values.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onPrivacySettings(PrivacySettingsResponse response) {
        this.showLastSeenSetting(response.lastActiveSetting.getCode());
        this.showGroupsSetting(response.groupJoinSetting.getCode());
        this.showCallsSetting(response.callSetting.getCode());
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSetLastSeenViaResponse(IndexHolder option) {
        this.showLastSeenSetting(option.getIndex());
    }

    /**
     * true hides the loading indicator and false shows it; nothing is posted.
     */
    public final void setOnlineStatusVisible(boolean visible) {
        if(visible) {
            this.view.hideLoading();
        } else {
            this.view.showLoading();
        }

    }

    /**
     * Call results go through showError with the same mapping, and unknown codes leave the view
     * untouched.
     */
    public final void showCallsSetting(int option) {
        if(option != -1482924287) {
            if(option != -127693727) {
                if(option == 1015478651) {
                    this.view.showError(R.string.noone);
                }
            } else {
                this.view.showError(R.string.my_contacts);
            }
        } else {
            this.view.showError(R.string.allcontacts);
        }

    }

    /**
     * Posted in IndexedStreamHolderB; as with the other updates, an unknown code sends the default
     * request.
     */
    public final void updateCallsPrivacy(int option) {
        UpdatePrivacySettingRequest request = new UpdatePrivacySettingRequest();
        if(option != -1482924287) {
            if(option != -127693727) {
                if(option == 1015478651) {
                    request = UpdatePrivacySettingRequest.forCalls(PrivacySetting.none());
                }
            } else {
                request = UpdatePrivacySettingRequest.forCalls(PrivacySetting.contacts());
            }
        } else {
            request = UpdatePrivacySettingRequest.forCalls(PrivacySetting.everyone());
        }

        EventBus.getDefault().post(new IndexedStreamHolderB(option, request));
    }
}
