/*
 * Robolectric tests of the stock screen's two tabs, equipment and materials, for a technician
 * without SAP and for one with it. Without SAP the branch row is hidden and nothing is stored
 * until the sync menu item runs; after that both lists and the local repository fill. With SAP a
 * branch picker is shown, and its selection decides which branch's stock is loaded. Each tab's
 * search field filters its own list, reached through the tabs' static instances.
 */
package br.net.rallazo.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import br.net.rallazo.Activity.StockActivity;
import br.net.rallazo.Activity.TabPager.Estoque.ListEquipamentos;
import br.net.rallazo.Activity.TabPager.Estoque.ListMateriais;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.tecnico.megabit.R;

/** Job 1: the stock tabs, their search and the sync, without SAP and with SAP (branch picker). */
@RunWith(AppTestRunner.class)
public class EstoqueTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; each test then logs in its own technician.
        Jobs.start();
    }

    /**
     * Both tabs use the same list id, so this one helper reads either tab.
     */
    private static RecyclerView lista(Fragment tab) {
        return tab.getView().findViewById(R.id.equipamentos);
    }

    /**
     * Only sets the text. The callers read the count right after, with no settle, so the filter
     * takes effect on the text change itself.
     */
    private static void pesquisar(Fragment tab, String termo) {
        ((EditText) tab.getView().findViewById(R.id.pesquisador)).setText(termo);
    }

    @Test
    public void semSapSincronizaEPesquisa() throws Exception {
        // ana.souza is the technician without SAP, so the branch row is gone.
        Tela.entrar("ana.souza", "senha123");
        StockActivity a = Tela.abrir(StockActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.filiaisLayout).getVisibility());
        // Nothing is stored before the sync: owner 1 has no active equipment.
        assertEquals(0, EquipamentoRepository.findActiveByOwner(1L).size());

        shadowOf(a).clickMenuItem(R.id.sync);
        Jobs.settle(2500);
        RecyclerView eq = lista(ListEquipamentos.getInstance()), mt = lista(ListMateriais.getInstance());
        // After the sync there are 4 equipment rows and 3 material rows. A row reads its code, its
        // name, then its serial or its quantity.
        assertEquals(4, eq.getAdapter().getItemCount());
        String e = Tela.linhas(eq);
        assertTrue(e, e.contains("31001\nONU NOKIA G-1425G\nA45E60010001") && e.contains("CPE UBIQUITI LITEBEAM"));
        assertFalse(e, e.contains("MESH")); // Bruno's stock
        assertEquals(3, mt.getAdapter().getItemCount());
        assertTrue(Tela.linhas(mt).contains("8002\nCONECTOR SC/APC\n40.0"));
        // The sync also saves the four equipment items locally.
        assertEquals(4, EquipamentoRepository.findActiveByOwner(1L).size());

        // A lowercase term matches the uppercase name: roteador finds only the TP-LINK router.
        pesquisar(ListEquipamentos.getInstance(), "roteador");
        assertEquals(1, eq.getAdapter().getItemCount());
        assertTrue(Tela.linhas(eq).contains("ROTEADOR TP-LINK C6"));
        pesquisar(ListMateriais.getInstance(), "cabo");
        assertEquals(2, mt.getAdapter().getItemCount());
    }

    @Test
    public void comSapSincronizaPelaFilial() throws Exception {
        // bruno.lima has SAP, so the picker is shown with two branches.
        Tela.entrar("bruno.lima", "senha456");
        StockActivity a = Tela.abrir(StockActivity.class);
        Spinner filiais = a.findViewById(R.id.filiais);
        assertEquals(View.VISIBLE, a.findViewById(R.id.filiaisLayout).getVisibility());
        assertEquals(2, filiais.getCount());

        // The picker's first selection (Matriz) syncs by itself.
        Jobs.settle(2500);
        RecyclerView eq = lista(ListEquipamentos.getInstance()), mt = lista(ListMateriais.getInstance());
        String e = Tela.linhas(eq);
        assertEquals(e, 3, eq.getAdapter().getItemCount());
        // This is Matriz stock: the mesh router is listed, and neither branch 2's 5GHz radio nor
        // ana's LiteBeam is.
        assertTrue(e, e.contains("ROTEADOR WI-FI MESH") && !e.contains("CPE RADIO 5GHZ") && !e.contains("LITEBEAM"));
        assertEquals(2, mt.getAdapter().getItemCount());

        // Picking the second entry sets the branch id to 2 and, after the wait, reloads both tabs.
        filiais.setSelection(1);
        Jobs.settle(2500);
        assertEquals(Long.valueOf(2), StockActivity.getFilialId());
        assertTrue(Tela.linhas(eq).contains("7103\nCPE RADIO 5GHZ"));
        assertEquals(1, eq.getAdapter().getItemCount());
        assertTrue(Tela.linhas(mt).contains("SUPORTE DE ANTENA"));

        // SAP search: the stock of the chosen branch.
        pesquisar(ListEquipamentos.getInstance(), "cpe");
        // With SAP, the search covers the chosen branch's stock: cpe finds its single radio, and
        // onu finds nothing there.
        assertEquals(1, eq.getAdapter().getItemCount());
        pesquisar(ListEquipamentos.getInstance(), "onu");
        assertEquals(0, eq.getAdapter().getItemCount());
    }
}
