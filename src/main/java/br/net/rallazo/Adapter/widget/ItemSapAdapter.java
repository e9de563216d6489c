/*
 * Backs a filterable list of ItemSap entries that keeps the shown list (items), read by getItem
 * and getCount, apart from a full copy (allItems), which the filter makes on its first run. add
 * and remove keep the base adapter, items and allItems in step. They treat two entries as the same
 * when their item codes are equal, ignoring case. ItemSapFilter matches on the lowercased
 * toString, and publishResults replaces items with the result.
 */
package br.net.rallazo.Adapter.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.net.rallazo.Class.Extra.ItemSap;

import java.util.ArrayList;
import java.util.List;

public class ItemSapAdapter extends ArrayAdapter<ItemSap> {

    private final ItemSapFilter filter = new ItemSapFilter();
    /**
     * allItems stays null until the filter first runs, so add and remove skip it before then.
     */
    private List<ItemSap> items, allItems;

    public ItemSapAdapter(@NonNull Context context, int resource, @NonNull List<ItemSap> objects) {
        super(context, resource, objects);
        items = objects;
    }

    @Override
    public void add(@Nullable ItemSap itemSap) {
        if (itemSap != null) {
            super.add(itemSap);
            boolean add = true;
            // Codes compare without case, so "ab12" counts as present when "AB12" is in items.
            // While items is still the base adapter's list, the entry just passed to super.add is
            // found here as well.
            for (ItemSap e : items) {
                if (itemSap.getItemCode().equalsIgnoreCase(e.getItemCode())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                items.add(itemSap);
            }
            // After an empty-prefix filter, allItems is the same object as items, so this check
            // finds the entry already added.
            if (allItems != null) {
                add = true;
                for (ItemSap e : allItems) {
                    if (itemSap.getItemCode().equalsIgnoreCase(e.getItemCode())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    allItems.add(itemSap);
                }
            }
        }
    }

    @Override
    public ItemSap getItem(int index) {
        return items.get(index);
    }

    @Override
    public void remove(@Nullable ItemSap itemSap) {
        if (itemSap != null) {
            super.remove(itemSap);
            // index stops at the first code that matches ignoring case, or reaches items.size()
            // when none matches, and then nothing is removed.
            int index = 0;
            for (ItemSap e : items) {
                if (itemSap.getItemCode().equalsIgnoreCase(e.getItemCode())) {
                    break;
                }
                index++;
            }
            if (index < items.size()) {
                items.remove(index);
            }
            // The same search runs on the full copy, which is skipped while it is null or empty.
            if (allItems != null && allItems.size() > 0) {
                index = 0;
                for (ItemSap e : allItems) {
                    if (itemSap.getItemCode().equalsIgnoreCase(e.getItemCode())) {
                        break;
                    }
                    index++;
                }
                if (index < allItems.size()) {
                    allItems.remove(index);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    public class ItemSapFilter extends Filter {

        private final Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Keep a copy of the full list the first time the filter runs
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<>(items);
                }
            }
            // A null or empty prefix publishes allItems itself, which makes items and allItems the
            // same list afterwards.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = allItems;
                    results.count = allItems.size();
                }
            } else {
                // Substring match anywhere: the prefix "CAB" keeps an item whose toString is "Cabo
                // 2m".
                String cadena = prefix.toString().toLowerCase();
                List<ItemSap> filtered = new ArrayList<>();
                for (ItemSap itemSap : allItems) {
                    if (itemSap.toString().toLowerCase().contains(cadena))
                        filtered.add(itemSap);
                }
                results.values = filtered;
                results.count = filtered.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread. A zero count calls notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            if (results.values != null) {
                items = (List<ItemSap>) results.values;
            } else {
                items = null;
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
