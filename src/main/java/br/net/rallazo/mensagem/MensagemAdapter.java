/*
 * Feeds a list of Mensagem objects to a RecyclerView as one of three row kinds: an empty notice
 * for a null list, a loading row for an item without an id, or a full message row. Binding a
 * message row fills its marker, texts and date, and hooks its expandable panel so opening it marks
 * the message read, refreshes the marker and sends the status through StartupRouter.
 * removeMensagem and insertMensagem edit the list and notify by position, while setMensagens only
 * swaps the reference and sends no notification.
 */
package br.net.rallazo.mensagem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.atendimento.StartupRouter;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.ui.common.LoadingViewHolder;
import br.net.rallazo.ui.message.holder.MessageHolder;
import br.net.rallazo.tecnico.megabit.R;

import com.robertlevonyan.views.expandable.Expandable;

import java.util.List;

@SuppressWarnings("CanBeFinal")
public class MensagemAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The list reference is kept as given, so removeMensagem and insertMensagem write into the
     * caller's list in place.
     */
    private List<Mensagem> mensagens;
    /**
     * View type codes; 0, returned by getItemViewType for an ordinary message, selects the full
     * message row.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_EMPTY = 2;

    public MensagemAdapter(List<Mensagem> mensagem, Context context) {
        this.mensagens = mensagem;
        this.context = context;
    }

    public List<Mensagem> getMensagens() {
        return mensagens;
    }

    /**
     * position must be a valid index; notifying the same index lets the RecyclerView animate just
     * that row away.
     */
    public void removeMensagem(int position) {
        this.mensagens.remove(position);
        notifyItemRemoved(position);
    }

    public void insertMensagem(Mensagem mensagem, int position) {
        this.mensagens.add(position, mensagem);
        notifyItemInserted(position);
    }

    /**
     * No notify call here, so the RecyclerView keeps its old rows until the caller notifies it.
     */
    public void setMensagens(List<Mensagem> mensagens) {
        this.mensagens = mensagens;
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row so the empty view has a slot: null gives 1, a list of 3
        // gives 3.
        return this.mensagens == null ? 1 : this.mensagens.size();
    }

    // A null list shows the empty view; a message without an id shows the loading view
    @Override
    public int getItemViewType(int position) {
        if (this.mensagens == null) {
            return VIEW_TYPE_EMPTY;
        } else if (this.mensagens.size() == 0 || this.mensagens.get(position).getIDLogAvisoApp() == null) {
            return VIEW_TYPE_LOADING;
        }
        return 0;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the row partly filled
        // instead of stopping the list.
        try {
            if (holder instanceof MessageHolder) {
                MessageHolder messageHolder = (MessageHolder) holder;
                Mensagem mensagem = mensagens.get(position);

                // The marker shows ic_lido for status LIDO and ic_nao_lido for every other status.
                messageHolder.getMarker().setImageDrawable(
                    mensagem.getStatus().equals(eStatusLogAvisoApp.LIDO) ?
                    context.getDrawable(R.drawable.ic_lido) :
                    context.getDrawable(R.drawable.ic_nao_lido)
                );
                messageHolder.getTitle().setText(mensagem.getTitulo());
                messageHolder.getDescription().setText(mensagem.getDescricao());
                messageHolder.getContent().setText(mensagem.getMensagem());
                messageHolder.getDate().setText(DateUtils.formatMillisBrFull(mensagem.getDataEnvio()));


                // The listener captures this position's mensagem, so expanding the row acts on the
                // message bound here.
                messageHolder.getExpandable().setExpandingListener(new Expandable.ExpandingListener() {
                    // Marks the message as read and reports its status
                    @Override
                    public void onExpanded() {
                        // The status is set to LIDO just before the check below, so the marker
                        // always becomes ic_lido, and the status is sent on every expand, even for
                        // an already read message.
                        mensagem.setStatus(eStatusLogAvisoApp.LIDO);
                        messageHolder.getMarker().setImageDrawable(
                                mensagem.getStatus().equals(eStatusLogAvisoApp.LIDO) ?
                                        context.getDrawable(R.drawable.ic_lido) :
                                        context.getDrawable(R.drawable.ic_nao_lido)
                        );
                        StartupRouter.sendMessageStatus(mensagem);
                    }

                    // Collapsing changes nothing, so a read message stays read.
                    @Override
                    public void onCollapsed() {

                    }
                });
            }else if( holder instanceof EmptyViewHolder){
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // Only the text is set here; the empty row has no other data to bind.
                emptyViewHolder.getMessageText().setText(R.string.voc_nao_possui_mensagem);

            }
        }catch ( Exception e){
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v ;

        // LOADING gets a LoadingViewHolder with the obtendo_message text, EMPTY gets an
        // EmptyViewHolder, and any other type inflates item_list_mensagem as a MessageHolder.
        if(viewType == VIEW_TYPE_LOADING){
            View viewLoad = LayoutInflater.from(this.context).inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(viewLoad,R.string.obtendo_message);
        }
        if(viewType == VIEW_TYPE_EMPTY){
            View viewEmpty = LayoutInflater.from(this.context).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(viewEmpty);
        }
        v = LayoutInflater.from(this.context)
                .inflate(R.layout.item_list_mensagem, parent, false);

        return new MessageHolder(v);
    }
}
