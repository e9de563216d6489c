package br.net.rallazo.closing.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Jobs;
import br.net.rallazo.closing.install.InstSteps;

/** The closing wizard's rules, on the installation screen of order 135 (technology OUTROS). */
@RunWith(AppTestRunner.class)
public class WizardRulesTest {

    /** Sets the server's movement rule for installations before the technician logs in and gets the order. */
    private static void regra(String equipamento, String material) throws Exception {
        Jobs.start();
        Field f = Jobs.server.getClass().getDeclaredField("cfg");
        f.setAccessible(true);
        JsonObject r = ((JsonObject) f.get(Jobs.server)).getAsJsonObject("regras").getAsJsonObject("INSTALACAO");
        r.addProperty("MovimentaEquipamento", equipamento);
        r.addProperty("MovimentaMaterial", material);
        InstSteps.login();
    }

    /** Movement rules: SIM opens the list at once and refuses it empty, OPCIONAL asks first, NAO skips the list. */
    @Test
    public void requiredEquipmentListOpensAndIsRequired() throws Exception {
        regra("SIM", "NAO");
        FechInstOutrosActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstOutrosActivity.class, 135L));
        assertTrue(InstSteps.shown(a, "movimentaEquipamentos"));
        InstSteps.click(a, "avancarEquipamento");
        assertTrue(InstSteps.shown(a, "movimentaEquipamentos"));
        InstSteps.pick(a, "equipamentosSpinner", "31003");
        InstSteps.click(a, "avancarEquipamento");
        assertTrue(InstSteps.shown(a, "observacaoFechamento"));
    }

    @Test
    public void optionalEquipmentAsksThenMaterialListRequired() throws Exception {
        regra("OPCIONAL", "SIM");
        FechInstOutrosActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstOutrosActivity.class, 135L));
        assertTrue(InstSteps.shown(a, "temMovimentacaoEquipamento"));
        InstSteps.click(a, "naoMov");
        InstSteps.click(a, "avancarTemMovimentacao");
        assertTrue(InstSteps.shown(a, "movimentaMateriais"));
        InstSteps.click(a, "avancarMaterial");
        assertTrue("SIM refuses an empty material list", InstSteps.shown(a, "movimentaMateriais"));
    }

    @Test
    public void noEquipmentMovementAsksForMaterial() throws Exception {
        regra("NAO", "OPCIONAL");
        FechInstOutrosActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstOutrosActivity.class, 135L));
        assertTrue(InstSteps.shown(a, "temMovimentacaoMaterial"));
        InstSteps.click(a, "naoMovMaterial");
        InstSteps.click(a, "avancarTemMovimentacaoMaterial");
        assertTrue(InstSteps.shown(a, "observacaoFechamento"));
    }

    /** The advance is refused while a required image type is missing; the screen resumes at its card after being closed. */
    @Test
    public void requiredImagesAndResume() throws Exception {
        regra("SIM", "OPCIONAL");
        ActivityController<FechInstOutrosActivity> c = InstSteps.start(FechInstOutrosActivity.class, 135L);
        FechInstOutrosActivity a = c.get();
        InstSteps.select(a, "tipoFechamento", "INSTALAÇÃO CONCLUÍDA");
        InstSteps.click(a, "avancarAtivarPlano");
        Jobs.until(() -> InstSteps.shown(a, "imagensFechamento"));
        InstSteps.photo(a, "INSTALACAO");
        InstSteps.photo(a, "CAIXA");
        InstSteps.click(a, "avancarImagem");
        Jobs.settle(1000);
        assertTrue(InstSteps.shown(a, "imagensFechamento"));
        assertEquals(0, Jobs.server.imagens(135).size());

        // Closed and opened again: the plan step is done and the two pictures are back.
        c.pause().stop().destroy();
        FechInstOutrosActivity b = InstSteps.open(FechInstOutrosActivity.class, 135L);
        assertTrue(InstSteps.shown(b, "imagensFechamento"));
        assertEquals(2, ((ViewGroup) InstSteps.view(b, "gridDocumentos")).getChildCount());
        InstSteps.photo(b, "POTENCIA_SINAL");
        InstSteps.click(b, "avancarImagem");
        Jobs.until(() -> InstSteps.shown(b, "movimentaEquipamentos"));
        assertEquals(3, Jobs.server.imagens(135).size());
        assertEquals(1, Jobs.server.registros("ativacoes").size());
    }

    /** Material chosen, then the dialog confirmed with nothing ticked and cancelled: the earlier choice stays, so the required list is accepted. */
    @Test
    public void emptyMaterialConfirmKeepsChoice() throws Exception {
        regra("NAO", "SIM");
        FechInstOutrosActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstOutrosActivity.class, 135L));
        assertTrue(InstSteps.shown(a, "movimentaMateriais"));
        InstSteps.click(a, "movimentaMaterial");
        InstSteps.material(a, "CABO UTP", "15");
        InstSteps.click(a, "confirmar");
        InstSteps.click(a, "movimentaMaterial");
        InstSteps.choose("CABO UTP"); // unticked
        InstSteps.click(a, "confirmar"); // refused, the dialog stays open
        InstSteps.click(a, "cancelar");
        InstSteps.click(a, "avancarMaterial");
        assertTrue(InstSteps.shown(a, "observacaoFechamento"));
    }

    /** Two materials ticked, then the search narrowed: the cable keeps its quantity in the row that held the connector's smaller stock. */
    @Test
    public void searchKeepsMaterialQuantity() throws Exception {
        regra("NAO", "SIM");
        FechInstOutrosActivity a = InstSteps.ateImagensEnviadas(InstSteps.open(FechInstOutrosActivity.class, 135L));
        InstSteps.click(a, "movimentaMaterial");
        InstSteps.material(a, "CONECTOR SC/APC", "5");                     // stock 40
        InstSteps.material(a, "CABO UTP", "100");                          // stock 120
        InstSteps.type(a, "pesquisaMaterial", "cabo");
        Jobs.settle(300);
        InstSteps.click(a, "confirmar");
        assertEquals(2, a.getMateriais().size());
        assertEquals(100.0, a.getMateriais().get(1).getQuantidadeMaterial(), 0);
    }
}
