/*
 * Backs a filterable list of Equipamento entries that keeps the shown list (items) apart from a
 * full copy (allItems), which the filter creates on its first run. add and remove match entries by
 * getCodProduto and update the base adapter and both lists. They hold the filter's lock so they
 * don't interleave with the filter copying or reading allItems. EquipmentFilter builds results off
 * the UI thread, and publishResults replaces items, which getItem, getCount and getEquipamentos
 * then read.
 */
package br.net.rallazo.Adapter.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends ArrayAdapter<Equipamento> {

    private final EquipmentFilter filter = new EquipmentFilter();
    /**
     * items is what the adapter shows. allItems stays null until the first filtering pass.
     */
    private List<Equipamento> items, allItems;

    public EquipmentAdapter(@NonNull Context context, int resource, @NonNull List<Equipamento> objects) {
        super(context, resource, objects);
        items = objects;
    }

    @Override
    public void add(@Nullable Equipamento equipamento) {
        if (equipamento != null) {
            synchronized (filter.lock) {
                // When the product code is already in items, neither super.add nor items.add runs,
                // so the base list gets no second entry with that code.
                boolean add = true;
                for (Equipamento e : items) {
                    if (equipamento.getCodProduto().longValue() == e.getCodProduto().longValue()) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    // super.add appends to the constructor's list. While items is still that list, the
                    // entry is already in items and is not added again.
                    super.add(equipamento);
                    if (!items.contains(equipamento)) {
                        items.add(equipamento);
                    }
                }
                // allItems gets its own check because it may be null (the filter never ran), the
                // same object as items (after an empty query), or a separate full list.
                if (allItems != null) {
                    add = true;
                    for (Equipamento e : allItems) {
                        if (equipamento.getCodProduto().longValue() == e.getCodProduto().longValue()) {
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        allItems.add(equipamento);
                    }
                }
            }
        }
    }

    /**
     * Returns the list object itself, not a copy. After filtering it holds only the matches.
     */
    public List<Equipamento> getEquipamentos() {
        return items;
    }

    @Override
    public Equipamento getItem(int index) {
        return items.get(index);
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

    @Override
    public void remove(@Nullable Equipamento equipamento) {
        if (equipamento != null) {
            synchronized (filter.lock) {
                super.remove(equipamento);
                // index stops at the first matching product code, or reaches items.size() when
                // none matches, and then nothing is removed.
                int index = 0;
                for (Equipamento e : items) {
                    if (equipamento.getCodProduto().longValue() == e.getCodProduto().longValue()) {
                        break;
                    }
                    index++;
                }
                if (index < items.size()) {
                    items.remove(index);
                }
                // The same search runs on the full copy, which is skipped while it is null or
                // empty.
                if (allItems != null && allItems.size() > 0) {
                    index = 0;
                    for (Equipamento e : allItems) {
                        if (equipamento.getCodProduto().longValue() == e.getCodProduto().longValue()) {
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
    }

    public class EquipmentFilter extends Filter {

        /**
         * Also taken by add and remove through filter.lock, so list changes and the filter's reads
         * of allItems exclude each other.
         */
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
            // same list object afterwards.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = allItems;
                    results.count = allItems.size();
                }
            } else {
                String cadena = prefix.toString().toLowerCase();
                List<Equipamento> filtered = new ArrayList<>();
                List<Equipamento> source;
                // The full list is copied under the lock so that add and remove can't change it
                // during the scan below.
                synchronized (lock) {
                    source = new ArrayList<>(allItems);
                }
                // Matches the lowercased prefix anywhere in the lowercased toString, so "bo" keeps
                // an entry shown as "Cabo".
                for (Equipamento equipamento : source) {
                    if (equipamento.toString().toLowerCase().contains(cadena))
                        filtered.add(equipamento);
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
                items = (List<Equipamento>) results.values;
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
