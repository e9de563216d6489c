/*
 * Lets the user swipe a message row left to delete it, drawing a background and a bin icon in the
 * strip the row uncovers as it moves. A completed swipe removes the message from the adapter, sets
 * it to EXCLUIDO and sends that through StartupRouter, then shows a Snackbar on the parent view
 * whose action puts the message back at its old position with its previous status. A swipe
 * completes only after the row has moved 70% of its width, and rows cannot be dragged to reorder.
 */
package br.net.rallazo.mensagem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.atendimento.StartupRouter;
import br.net.rallazo.tecnico.megabit.R;

import com.google.android.material.snackbar.Snackbar;

public class MensagemSwipeCallback extends ItemTouchHelper.Callback {
    Context context;//CONTEXT
    private ColorDrawable background;//BACK GROUND COLOR DRAWER
    private Paint paint;//PAINT CLEAR
    private Drawable deleteIcon;//DRAWABLE
    private int iconWidth;//ICON WIDTH
    private int iconHeight;//ICON HEIGHT
    private MensagemAdapter adapter;//ADAPTER
    private View view;//VIEW
    private RecyclerView recyclerView; //RECYCLER VIEW

    /**
     *
     * @param view - VIEW PAI
     * @param recyclerView - RECYCLER VIEW
     * */
    public MensagemSwipeCallback(Context context, MensagemAdapter adapter, View view, RecyclerView recyclerView) {
        this.context = context;
        this.background = new ColorDrawable();
        this.paint = new Paint();
        // CLEAR mode makes drawRect with this paint erase pixels instead of painting them.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The icon size is read once here, and onChildDraw reuses these values on every frame.
        this.deleteIcon = ContextCompat.getDrawable(this.context, R.drawable.ic_bin);
        this.iconWidth = this.deleteIcon.getIntrinsicWidth();
        this.iconHeight = this.deleteIcon.getIntrinsicHeight();
        this.adapter = adapter;
        this.view = view;
        this.recyclerView = recyclerView;
    }

    /**
     *
     * Clean some rect on canvas
     *
     */
    private void drawClearRect(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, this.paint);

    }

    /**
     *
     * Restore Item on Snackbar hit
     *
     * */
    private void restoreItem(Mensagem mensagem, eStatusLogAvisoApp status, int position, View view) {
        // position is the index captured at swipe time and must still lie within 0..size of the
        // current list, as List.add requires.
        this.adapter.insertMensagem(mensagem, position);
        // Scrolls to the restored row so it is visible even when it returns off-screen.
        recyclerView.scrollToPosition(position);
        mensagem.setStatus(status);
        StartupRouter.sendMessageStatus(mensagem);
    }


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The placeholder row shown for a null list cannot be swiped.
        if (this.adapter.getMensagens() == null) {
            return makeMovementFlags(0, 0);
        }
        // Allows only left swipes and no drag directions.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The row must travel 70% of its width before a release counts as a swipe; a shorter move
        // springs it back.
        return 0.7f;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Drag is disabled in getMovementFlags, so no move ever needs handling.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Position, message and status are read before removal, because removeMensagem drops the
        // item and the Snackbar action needs all three to restore it.
        final int position = viewHolder.getAdapterPosition();
        final Mensagem mensagem= this.adapter.getMensagens().get(position);
        final eStatusLogAvisoApp status = mensagem.getStatus();
        this.adapter.removeMensagem(position);
        // Anchored on the parent view passed in, since the swiped row is removed from the list.
        Snackbar snackbar = Snackbar.make(this.view, "Mensagem Removida.", Snackbar.LENGTH_LONG);
        snackbar.setAction("Restaurar?", v -> restoreItem(mensagem, status, position, v));
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
        // The status is changed and reported right away, not when the Snackbar closes. restoreItem
        // reports the earlier status again.
        mensagem.setStatus(eStatusLogAvisoApp.EXCLUIDO);
        StartupRouter.sendMessageStatus(mensagem);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();

        // A zero offset with no active touch is treated as cancelled, and the clear paint is used
        // instead of the background and icon.
        boolean isCancelled = dX == 0 && !isCurrentlyActive;

        if (isCancelled) {
            drawClearRect(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
        } else {
            // dX is negative for a left swipe, so right + dX to right spans the uncovered strip;
            // with right 1080 and dX -300 it covers 780 to 1080.
            this.background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            this.background.draw(c);

            // Centres the icon vertically and uses the same gap as its right margin; a 200 high
            // row with a 48 high icon gives a top offset of 76 and a margin of 76, so the icon
            // spans right-124 to right-76.
            int deleteIconTop = itemView.getTop() + (itemHeight - this.iconHeight) / 2;
            int deleteIconMargin = (itemHeight - this.iconHeight) / 2;
            int deleteIconLeft = itemView.getRight() - deleteIconMargin - this.iconWidth;
            int deleteIconRight = itemView.getRight() - deleteIconMargin;
            int deleteIconBottom = deleteIconTop + this.iconHeight;

            // Bounds are set again on each frame because the same Drawable is shared by every row.
            this.deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
            this.deleteIcon.draw(c);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
