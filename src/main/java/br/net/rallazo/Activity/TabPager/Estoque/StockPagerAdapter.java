/*
 * Supplies a pager with two tabs, equipment at position 0 and materials at position 1, each
 * created through the fragment's newInstance.
 */
package br.net.rallazo.Activity.TabPager.Estoque;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class StockPagerAdapter extends FragmentPagerAdapter {

    public StockPagerAdapter(FragmentManager fm) {
        // With this behavior only the visible tab's fragment reaches the resumed state; the others
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position){

            case 0:
                return ListEquipamentos.newInstance();

            case 1:
                return ListMateriais.newInstance();
        }
        // Positions other than 0 and 1 fall back to the equipment tab, so getItem never returns
        // null.
        return ListEquipamentos.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Equipamentos";
            case 1:
                return "Materiais";
        }

        // Any other position gets the superclass title, which is null.
        return super.getPageTitle(position);
    }
}
