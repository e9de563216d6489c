/*
 * A fragment that lists the logged-in technician's atendimentos for the current day in a vertical
 * RecyclerView backed by an AtendimentoTodayAdapter. onCreateView inflates the layout and binds
 * listOS through ButterKnife. onViewCreated seeds one blank Atendimento, installs the adapter, and
 * then calls loadAtendimentos, which queries AtendimentoRepository between two times of day and
 * pushes the result into that same adapter. refresh and refreshWithNewAtendimento reuse the
 * adapter through setItems and notifyDataSetChanged. A static field points to the most recently
 * created fragment and is cleared in onDestroy.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TimeField;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.atendimento.adapter.AtendimentoTodayAdapter;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Objects;

public class ListOSNow extends Fragment {
    /**
     * Set by newInstance and getInstance and cleared in onDestroy, so outside code can reach the
     * live fragment to call refresh.
     */
    @SuppressLint("StaticFieldLeak")
    private static ListOSNow instance;
    private View rootView;
    /**
     * Filled by ButterKnife.bind in onCreateView; the lookup is optional, so this can stay null
     * and setupRecyclerView then falls back to findViewById.
     */
    @BindView(R.id.listOS)
    @Nullable
    RecyclerView mRecyclerView;

    private Login login;
    private Atendimentos atendimentos;

    /**
     * Has no effect until onCreateView has set rootView, or after onDestroy clears it. Each call
     * builds a new adapter over the current atendimentos list, which must already be non-null, so
     * callers only invoke it when no adapter is attached yet.
     */
    private void setupRecyclerView() {
        if (rootView == null) {
            return;
        }

        if (mRecyclerView == null)
            mRecyclerView = rootView.findViewById(R.id.listOS);

        // Drops child views left over from an earlier adapter before the new one is attached.
        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new AtendimentoTodayAdapter(atendimentos.getAtendimentos(), getContext(), getLogin().obrigatorioOrdemExecucao()));
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
    }

    /**
     * A fragment created here has no view, so refresh on it still queries the repository but
     * changes nothing on screen.
     */
    public static ListOSNow getInstance() {
        if (instance == null)
            instance = new ListOSNow();
        return instance;
    }

    private void loadAtendimentos() {
        // Both bounds come from the start and end TimeField values applied to today through
        // DateUtils.timeOfDayMillis, and they form the window passed to the repository query.
        Long hourStart = DateUtils.timeOfDayMillis(TimeField.HORA_INICIO.getValue(), TimeField.MIN_INICIO.getValue(), TimeField.SEC_INICIO.getValue(), TimeField.MIL_INICIO.getValue());
        Long hourEnd = DateUtils.timeOfDayMillis(TimeField.HORA_FINAL.getValue(), TimeField.MIN_FINAL.getValue(), TimeField.SEC_FINAL.getValue(), TimeField.MIL_FINAL.getValue());

        if (atendimentos == null) {
            atendimentos = new Atendimentos();
        }
        atendimentos.setAtendimentos(AtendimentoRepository.findByFilters(getLogin().getCodTecnico(), hourStart, hourEnd, getLogin().obrigatorioOrdemExecucao()));
        // An empty result becomes a one-element list holding null, so the adapter never receives
        // zero items.
        if (atendimentos.getAtendimentos().size() <= 0)
            atendimentos.getAtendimentos().add(null);
        // Covers a refresh that comes before the adapter exists; if the view is also missing, the
        // next check skips the update.
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null)
            setupRecyclerView();
        // The adapter instance is kept, and its items are swapped and every row is redrawn.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((AtendimentoTodayAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setItems(atendimentos.getAtendimentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * LoginBox is read once per fragment instance, because onDestroy does not clear login.
     */
    private Login getLogin() {
        if (login == null)
            login = LoginBox.findFirstOrNew();
        return login;
    }

    /**
     * Always replaces the static instance, so getInstance afterwards returns the fragment most
     * recently built by the pager.
     */
    static ListOSNow newInstance() {
        instance = new ListOSNow();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = Objects.requireNonNull(inflater).inflate(R.layout.tab_list_os_now, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the static reference and the view state are released; login survives until the
        // object itself is discarded.
        instance = null;
        rootView = null;
        mRecyclerView = null;
        atendimentos = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecyclerView dereferences atendimentos, so the list is seeded with one blank
        // Atendimento first; loadAtendimentos then replaces the contents.
        atendimentos = new Atendimentos();
        atendimentos.getAtendimentos().add(new Atendimento());
        setupRecyclerView();
        loadAtendimentos();
    }

    /**
     * Shows a single blank Atendimento without querying the repository; the real list returns only
     * on the next refresh.
     */
    public void refreshWithNewAtendimento() {
        atendimentos = new Atendimentos();
        atendimentos.getAtendimentos().add(new Atendimento());

        if (mRecyclerView == null || mRecyclerView.getAdapter() == null)
            setupRecyclerView();
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((AtendimentoTodayAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setItems(atendimentos.getAtendimentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void refresh() {
        loadAtendimentos();
    }
}
