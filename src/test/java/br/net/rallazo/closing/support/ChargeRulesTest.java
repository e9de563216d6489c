/*
 * Calls the charge helpers in Functions and the support and transfer helpers' predicates directly
 * on hand-built closings, with no screen. The fechamento helper sets the code, a label built from
 * it, the charge flag and the solved flag.
 */
package br.net.rallazo.closing.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import br.net.rallazo.Activity.SuporteDialogs.SuporteAlertHelper;
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaAlertHelper;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Util.Functions;

/** The charge and closing-kind rules the support and transfer wizards branch on. */
@RunWith(AppTestRunner.class)
public class ChargeRulesTest {

    private static Fechamento fechamento(long cod, boolean geraCobranca, boolean solucionado) {
        Fechamento f = new Fechamento(cod, "F" + cod);
        f.setGeraCobrancaVisita(geraCobranca);
        f.setSolucionado(solucionado);
        return f;
    }

    @Test
    public void chargeMustBeAnsweredOnlyWhenTheClosingCharges() {
        // With the first flag false, SELECIONE still passes; with the first two flags true,
        // SELECIONE is refused and SIM passes.
        assertTrue(Functions.permitidoAvancarCobranca(false, true, "SELECIONE", false));
        assertFalse(Functions.permitidoAvancarCobranca(true, true, "SELECIONE", false));
        assertTrue(Functions.permitidoAvancarCobranca(true, true, "SIM", false));
        // An unsolved visit that emits the unproductive-visit charge needs no answer.
        assertTrue(Functions.permitidoAvancarCobranca(true, false, "SELECIONE", true));
        // With the second flag false, only the last flag separates these two SELECIONE cases.
        assertFalse(Functions.permitidoAvancarCobranca(true, false, "SELECIONE", false));
    }

    @Test
    public void chargeLayoutsFollowTheClosingAndTheAnswer() {
        LinearLayout cobranca = new LinearLayout(RuntimeEnvironment.getApplication());
        // Only EmiteCobrancaVisitaImprodutiva is set in the parsed Atendimento; Gson leaves the
        // other fields at their defaults.
        Atendimento atendimento = new com.google.gson.Gson().fromJson("{\"EmiteCobrancaVisitaImprodutiva\":true}", Atendimento.class);
        // The same layout is reused, so each assertion reads the visibility set by the call just
        // before it. Code 10, charged and solved, shows the layout; code 4, charged but unsolved,
        // and code 2, not charged, hide it.
        Functions.exibeCobranca(cobranca, fechamento(10, true, true), atendimento);
        assertEquals(View.VISIBLE, cobranca.getVisibility());
        Functions.exibeCobranca(cobranca, fechamento(4, true, false), atendimento);
        assertEquals(View.GONE, cobranca.getVisibility());
        Functions.exibeCobranca(cobranca, fechamento(2, false, false), atendimento);
        assertEquals(View.GONE, cobranca.getVisibility());

        Functions.exibeServicoCobranca(cobranca, fechamento(10, true, true), "S");
        assertEquals(View.VISIBLE, cobranca.getVisibility());
        Functions.exibeServicoCobranca(cobranca, fechamento(10, true, true), "N");
        assertEquals(View.GONE, cobranca.getVisibility());
    }

    @Test
    public void absentCustomerKindsBySupportAndTransferHelpers() {
        // Both helpers treat codes 2 and 3 as the first absent kind and code 4 as the third, as
        // FechamentoRetiradaRules does in its own test; a null closing is not solved.
        assertTrue(SuporteAlertHelper.isClienteAusente12(fechamento(2, false, false)));
        assertTrue(TransferenciaAlertHelper.isClienteAusente12(fechamento(3, false, false)));
        assertFalse(SuporteAlertHelper.isClienteAusente12(fechamento(4, true, false)));
        assertTrue(TransferenciaAlertHelper.isClienteAusente3(fechamento(4, true, false)));
        assertFalse(SuporteAlertHelper.isFechamentoSolucionado(null));
        assertTrue(TransferenciaAlertHelper.isFechamentoSolucionado(fechamento(40, true, true)));
    }
}
