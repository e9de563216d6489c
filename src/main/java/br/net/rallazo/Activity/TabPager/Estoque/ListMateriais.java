/*
 * Lists the materials held by the logged-in technician and narrows them by name as the search
 * field changes. It uses the same layout and view ids as the equipment tab, with its own hint and
 * a MaterialAdapter. onViewCreated installs the adapter over one blank Material, then
 * loadMateriais swaps in the technician's records. Each edit of the search field re-queries
 * MaterialRepository and passes the matches to that adapter. getInstance exposes the current tab
 * for reload and resetList, and onDestroy drops it.
 */
package br.net.rallazo.Activity.TabPager.Estoque;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.StockActivity;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.stock.adapter.MaterialAdapter;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListMateriais extends Fragment {

    /**
     * Points at the fragment last built by newInstance; it is nulled in onDestroy so getInstance
     * creates a new one afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    private static ListMateriais instance;

    /**
     * Backing list for the adapter; loadMateriais and resetList replace the whole object.
     */
    private MateriaisTecnico materiaisTecnico;
    /**
     * Set in onViewCreated; its getIntegraSap flag decides which query the search watcher runs.
     */
    private Login login;

    @BindView(R.id.equipamentos)
    RecyclerView mRecyclerView;

    @BindView(R.id.pesquisador)
    EditText pesquisador;

    private void setupRecycler(){

        // The adapter is created only for a non-empty list; onViewCreated adds one blank Material
        // before this call for that reason.
        if (materiaisTecnico.getMateriais() != null && materiaisTecnico.getMateriais().size() >= 1) {

            // Define o recyclerview como uma lista
            MaterialAdapter adapter = new MaterialAdapter(materiaisTecnico.getMateriais(), getActivity());
            mRecyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

        } else {
            Toast.makeText(getActivity(), "Você não tem Materiais.", Toast.LENGTH_SHORT).show();
        }
    }

    public static ListMateriais getInstance(){

        if (instance == null)
            instance = new ListMateriais();

        return instance;
    }

    private void loadMateriais(){

        // Unlike the search, this query always uses findByOwner, whatever getIntegraSap returns.
        List<Material> materiais = MaterialRepository.findByOwner(LoginBox.findFirstOrNew().getCodTecnico());
        materiaisTecnico = new MateriaisTecnico(materiais);

        // An empty result gets a null element, so the adapter is never handed a zero-length list
        // here.
        if (materiaisTecnico.getMateriais().size() <= 0) {
            materiaisTecnico.getMateriais().add(null);
        }

        // Without a bound view and an installed adapter only the field changes and no redraw
        // happens.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {

            MaterialAdapter objAdapter = (MaterialAdapter) mRecyclerView.getAdapter();
            objAdapter.setMateriais(materiaisTecnico.getMateriais());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Used by StockPagerAdapter.getItem; every call overwrites the shared instance with the new
     * fragment.
     */
    static Fragment newInstance() {
        instance = new ListMateriais();

        return instance;
    }

    /**
     * Resets the tab to one blank Material and clears the search text.
     */
    public void resetList(){
        materiaisTecnico = new MateriaisTecnico();
        materiaisTecnico.getMateriais().add(new Material());
        // This fires the text watcher, which loads all the technician's materials into the
        // adapter; the lines below then replace them with the blank entry.
        pesquisador.setText(null);

        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            MaterialAdapter e = (MaterialAdapter) mRecyclerView.getAdapter();
            e.setMateriais(materiaisTecnico.getMateriais());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void reload(){
        loadMateriais();
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        assert inflater != null;
        // Reuses the equipment tab's layout, so the bound ids are equipamentos and pesquisador;
        // only the hint set in onViewCreated tells the two tabs apart.
        View v = inflater.inflate(R.layout.tab_list_equipamentos, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the static reference and the bound views so nothing keeps the destroyed fragment
        // or its views alive.
        instance = null;
        mRecyclerView = null;
        login = null;
        pesquisador = null;
        materiaisTecnico = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recupera os dados do login
        login = LoginBox.findFirstOrNew();

        pesquisador.setHint(R.string.pesquisa_material_hint);

        // The blank entry lets setupRecycler install the adapter, which loadMateriais then fills
        // with the real records.
        materiaisTecnico = new MateriaisTecnico();
        materiaisTecnico.getMateriais().add(new Material());
        setupRecycler();
        loadMateriais();

        pesquisador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Repeated on every edit, so each keystroke costs one repository query.
                List<Material> materiais;

                // Verifica se o usuário é integrado com o SAP. Caso sim pesquisa se possui na base
                // do SAP, caso contrário procura na base de Materiais local.
                if (login.getIntegraSap()) {
                    materiais = MaterialRepository.findByOwnerAndType(login.getCodTecnico(), StockActivity.getFilialId());
                } else {
                    materiais = MaterialRepository.findByOwner(login.getCodTecnico());
                }

                List<Material> localMateriais = new ArrayList<>();

                // Percorre a lista de materiais buscando o termo digitado pelo tecnico.
                for (Material m : materiais) {

                    // Matches on getNomeMaterial() only, ignoring case, and blank text keeps all;
                    // for example "fio" keeps "Fio de cobre" and "FIO 2,5mm" but not "Conector".
                    if (s.toString().equals("") || m.getNomeMaterial().toLowerCase().contains(s.toString().toLowerCase())) {
                        localMateriais.add(m);
                    }
                }

                ((MaterialAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setMateriais(localMateriais);
                // Throws if no adapter was installed; otherwise the filtered list replaces the
                // adapter's data and the list is redrawn in full.
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyDataSetChanged();
            }
        });
    }
}
