/*
 * Supplies the two tabs of an atendimento pager: position 1 is a ListOSTomorrow and position 0 (or
 * any other value) is a ListOSNow, each created through newInstance, which also replaces that
 * class's static instance.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AtendimentoPagerAdapter extends FragmentPagerAdapter {

    public AtendimentoPagerAdapter(FragmentManager fm) {
        // With this behavior only the tab on screen is moved to the resumed state, while the other
        // stays started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return ListOSTomorrow.newInstance();
            case 0:
            default:
                return ListOSNow.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same positions as getItem, but positions outside 0 and 1 fall back to
        // the superclass title instead of the first tab's.
        switch (position) {
            case 1:
                return "OS's de amanha";
            case 0:
                return "OS's de Hoje";
            default:
                return super.getPageTitle(position);
        }
    }
}
