package br.net.rallazo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.AppTestRunner;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Jobs;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.tecnico.megabit.R;

/** Job 5: reverting an order closed today, while before the technician's HorarioReverter. */
@RunWith(AppTestRunner.class)
public class ReverterTest {

    private Login login;

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        login = Os.entrar("ana.souza", "senha123");
    }

    @Test
    public void revertsClosedOrder() throws Exception {
        DetailOSActivity a = Os.detalhe(108L);
        assertEquals(a.getString(R.string.reverter_os_text), Os.texto(a, R.id.status));
        assertTrue(Os.visivel(a, R.id.reverter_os));
        assertFalse(Os.visivel(a, R.id.ini_ativ));
        assertFalse(Os.visivel(a, R.id.finalizar_os));
        Os.clicar(a, R.id.reverter_os);
        Jobs.until(() -> "Reversão concluida, atualizando Atendimentos.".equals(Os.aviso(a)));
        // The orders are fetched again: on the server 108 is back to its status before the closing.
        Jobs.until(() -> "AGENDADO".equals(AtendimentoRepository.findById(108L).getStatusAtendimento()));

        // The server keeps its own rule: a second revert is refused and its reason shown.
        Os.clicar(a, R.id.reverter_os);
        Jobs.until(() -> "Atendimento não está aguardando análise.".equals(Os.aviso(a)));
    }

    /** Only an order awaiting analysis, closed today, with now and the closing before HorarioReverter. */
    @Test
    public void revertWindow() throws Exception {
        assertFalse(Os.visivel(Os.detalhe(102L), R.id.reverter_os)); // not closed

        login.setHorarioReverter("00:00:00"); // the day's limit has passed
        LoginBox.save(login);
        DetailOSActivity passou = Os.detalhe(108L);
        assertFalse(Os.visivel(passou, R.id.reverter_os));
        assertEquals(passou.getString(R.string.atendimento_andamento), Os.texto(passou, R.id.status));

        login.setHorarioReverter("23:59:59");
        LoginBox.save(login);
        Atendimento at = AtendimentoRepository.findById(108L);
        at.setDataFimVisita(at.getDataFimVisita() - 86_400_000L); // closed yesterday
        AtendimentoRepository.save(at);
        assertFalse(Os.visivel(Os.detalhe(108L), R.id.reverter_os));

        at.setDataFimVisita(System.currentTimeMillis());
        AtendimentoRepository.save(at);
        assertTrue(Os.visivel(Os.detalhe(108L), R.id.reverter_os));
    }
}
