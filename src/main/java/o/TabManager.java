/*
 * Declares the contract for a tab host: adding tab fragments by id with arguments, switching and
 * reporting the current tab, enabling tabs, and receiving activity results and fragment attachment
 * callbacks.
 */
package o;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cat.corelink.fragment.tabs.BaseTabFragment;

public interface TabManager {

    String getCurrentTabId();
    BaseTabFragment getCurrentTab();
    void showTabs();
    void onTabChanged(String tabId);
    String addTab(String tabId, Class<? extends BaseTabFragment> tabClass, Bundle args);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onAttachFragment(Fragment fragment);

    // enable a tab by id
    void enableTab(String tabId);
    void setTabResource(int tab);
    void setCurrentTab(String tabId);
}
