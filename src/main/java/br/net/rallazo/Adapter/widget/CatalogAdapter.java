/*
 * Backs a filterable list of Catalogo entries that keeps the shown list (items) apart from a full
 * copy (allItems), which the filter makes on its first run. add and remove keep the base adapter,
 * items and allItems in step, matching entries by getIdItemCatalogo. CatalogFilter builds its
 * matches off the UI thread, and publishResults replaces items, which getItem and getCount then
 * read.
 */
package br.net.rallazo.Adapter.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.net.rallazo.Class.Estoque.Equipamento.Catalogo;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends ArrayAdapter<Catalogo> {

    private final CatalogFilter filter = new CatalogFilter();
    /**
     * Full unfiltered list. It stays null until the filter first runs, so add and remove skip it
     * before then.
     */
    private List<Catalogo> allItems;
    /**
     * What the adapter shows. It starts as the constructor's list and is replaced by each
     * published filter result.
     */
    private List<Catalogo> items;

    public CatalogAdapter(@NonNull Context context, int resource, @NonNull List<Catalogo> objects) {
        super(context, resource, objects);
        items = objects;
    }

    @Override
    public void add(@Nullable Catalogo catalogo) {
        if (catalogo != null) {
            super.add(catalogo);
            boolean add = true;
            // super.add appends to the base adapter's list. While items is still that same list,
            // this loop finds the new entry itself, so it is not added twice.
            for (Catalogo c : items) {
                if (catalogo.getIdItemCatalogo().longValue() == c.getIdItemCatalogo().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add) {
                items.add(catalogo);
            }
            // After an empty-prefix filter, items and allItems are the same list object, so this
            // check then finds the entry that was already added above.
            if (allItems != null) {
                add = true;
                for (Catalogo e : allItems) {
                    if (catalogo.getIdItemCatalogo().longValue() == e.getIdItemCatalogo().longValue()) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    allItems.add(catalogo);
                }
            }
        }
    }

    @Override
    public Catalogo getItem(int index) {
        return items.get(index);
    }

    @Override
    public void remove(@Nullable Catalogo catalogo) {
        if (catalogo != null) {
            super.remove(catalogo);
            // index stops at the first entry with the same id, or reaches items.size() when none
            // matches, and then nothing is removed. For example, with ids [4, 7, 9] and id 7,
            // index stops at 1.
            int index = 0;
            for (Catalogo e : items) {
                if (catalogo.getIdItemCatalogo().longValue() == e.getIdItemCatalogo().longValue()) {
                    break;
                }
                index++;
            }
            if (index < items.size()) {
                items.remove(index);
            }
            // The same id search runs on the full copy, which is skipped while it is null or
            // empty.
            if (allItems != null && allItems.size() > 0) {
                index = 0;
                for (Catalogo e : allItems) {
                    if (catalogo.getIdItemCatalogo().longValue() == e.getIdItemCatalogo().longValue()) {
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

    public class CatalogFilter extends Filter {

        private final Object lock = new Object();

        /**
         * Runs on the Filter's worker thread. A null or empty prefix returns allItems itself.
         * Otherwise it returns a new list of entries whose lowercased toString contains the
         * lowercased prefix anywhere, so "bo" matches "Cabo".
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Keep a copy of the full list the first time the filter runs
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<>(items);
                }
            }
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = allItems;
                    results.count = allItems.size();
                }
            } else {
                String cadena = prefix.toString().toLowerCase();
                List<Catalogo> filtered = new ArrayList<>();
                for (Catalogo catalogo : allItems) {
                    if (catalogo.toString().toLowerCase().contains(cadena))
                        filtered.add(catalogo);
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
                items = (List<Catalogo>) results.values;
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
