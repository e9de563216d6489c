/*
 * Lists pending messages from the local MensagemBox store in a recycler and, when the list is not
 * empty, lets rows be swiped through MensagemSwipeCallback. The sync item first shows one blank
 * placeholder row. Two seconds later it requests the login endpoint, whose response carries the
 * messages; these replace the stored ones and the pending subset is shown. The sync item is
 * disabled while this runs, and setMessages turns it back on. onStart rebuilds the recycler from
 * storage every time the screen becomes visible.
 */
package br.net.rallazo.Activity.Extra;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.api.AuthEndpoints;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.cache.tecnico.MensagemBox;
import br.net.rallazo.tecnico.megabit.R;
import br.net.rallazo.mensagem.MensagemAdapter;
import br.net.rallazo.mensagem.MensagemSwipeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MessageActivity extends AdapterMenuActivity {

  // Butterknife
  private Unbinder unbinder;

  // Menu
  private MenuItem syncMenuItem;

  // Swipe helper currently attached to the recycler
  private ItemTouchHelper swipeTouchHelper;

  // Views
  @BindView(R.id.viewPager)
  ViewPager viewPager;

  @BindView(R.id.messageRecycler)
  RecyclerView messageRecycler;

  // Functions
  private void setupRecycler() {
    // Builds a fresh adapter from MensagemBox.listPendentes() on every call, replacing whatever
    // was on screen before.
    messageRecycler.removeAllViewsInLayout();
    messageRecycler.setHasFixedSize(true);
    messageRecycler.setAdapter(new MensagemAdapter(MensagemBox.listPendentes(), this));

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                                                                 false);
    messageRecycler.setLayoutManager(mLayoutManager);

    // Swipe
    if (swipeTouchHelper != null) {
      // The previous helper is detached before a new one is made, so repeated onStart calls never
      // leave two helpers on the same recycler.
      swipeTouchHelper.attachToRecyclerView(null);
      swipeTouchHelper = null;
    }
    // Swipe is attached only when the stored list has at least one message; with an empty list the
    // recycler gets no helper.
    if (Objects.requireNonNull(((MensagemAdapter) messageRecycler.getAdapter())).getMensagens() != null
        && ((MensagemAdapter) messageRecycler.getAdapter()).getMensagens().size() > 0) {
      MensagemSwipeCallback swipeCallback = new MensagemSwipeCallback(
              this,
              (MensagemAdapter) messageRecycler.getAdapter(),
              getDrawer(),
              messageRecycler);
      swipeTouchHelper = new ItemTouchHelper(swipeCallback);
      swipeTouchHelper.attachToRecyclerView(messageRecycler);
    }
  }

  private void addPlaceholderMessage() {
    // The fetch is posted first but runs two seconds later, so the placeholder set below is on
    // screen while the request is pending.
    new Handler().postDelayed(this::fetchMessages, 2000);

    // Add placeholder
    if ((this.messageRecycler != null) && (this.messageRecycler.getAdapter() != null)) {
      // The placeholder is a list holding one new Mensagem, and it replaces the adapter's current
      // items.
      List<Mensagem> emptyList = new ArrayList<>();
      emptyList.add(new Mensagem());
      ((MensagemAdapter) Objects.requireNonNull(messageRecycler.getAdapter())).setMensagens(emptyList);
      messageRecycler.getAdapter().notifyDataSetChanged();
    }
  }

  private void setMessages(List<Mensagem> messages) {
    // If the recycler or its adapter is missing, nothing happens, and the menu is not re-enabled
    // either. On the failure paths, null is passed through as the list.
    if ((this.messageRecycler != null) && (this.messageRecycler.getAdapter() != null)) {
      ((MensagemAdapter) Objects.requireNonNull(this.messageRecycler.getAdapter())).setMensagens(messages);

      this.messageRecycler.getAdapter().notifyDataSetChanged();

      setSyncMenuEnabled(true);
    }
  }

  /**
   * The menu stays disabled until setMessages runs from one of the fetch callbacks or its catch.
   */
  private void syncMessages() {
    // Offline, only the connection alert is shown and the menu is left as it was.
    if (Functions.isConectado(this)) {
      addPlaceholderMessage();
      setSyncMenuEnabled(false);
    } else
        Functions.alertInfor(getDrawer(), getString(R.string.conectado_internet));
  }

  /**
   * Needs the null check because the item is captured only on its first click.
   */
  public void setSyncMenuEnabled(Boolean enabled) {
    if (syncMenuItem != null)
      syncMenuItem.setEnabled(enabled);
  }

  /**
   * Messages arrive with the login response. Exceptions while building the request are printed and
   * the stored messages are shown again.
   */
  public void fetchMessages() {
      try {
          Login currentLogin = LoginBox.findFirstOrNew();

          if (currentLogin != null) {
              // The messages come from the technician login call built from the first stored
              // login; with no login, no request is made.
              Call<ApiResponse> apiCall = AuthEndpoints.loginTecnico(currentLogin);

              apiCall.enqueue(new Callback<ApiResponse>() {
                  // Replaces the store wholesale, clearing it and then saving every received
                  // message, and reads back only the pending ones for display.
                  private void applyMessages(List<Mensagem> msgs) {
                      MensagemBox.clear();
                      MensagemBox.saveAll(msgs);

                      setMessages(MensagemBox.listPendentes());
                  }

                  @Override
                  public void onResponse(
                          @NonNull Call<ApiResponse> call,
                          @NonNull Response<ApiResponse> response) {
                      // A failed status, a missing body, or a null or empty message list clears
                      // the stored messages and passes null to setMessages, so the old messages
                      // are not shown again.
                      if (!response.isSuccessful() || (response.body() == null)
                              || ((response.body().getMensagens() == null)
                              || (response.body().getMensagens().size() <= 0))) {
                          MensagemBox.clear();
                          setMessages(null);
                      } else {
                          List<Mensagem> msgs = response.body().getMensagens();
                          // The store update is posted to a Handler on the callback's thread, so
                          // it runs after this callback returns.
                          new Handler().post(() -> applyMessages(msgs));
                      }
                  }

                  @Override
                  public void onFailure(@NonNull Call<ApiResponse> call,
                                @NonNull Throwable throwable) {
                      // A transport failure is treated like an empty response: the stored messages
                      // are cleared.
                      throwable.printStackTrace();
                      MensagemBox.clear();
                      setMessages(null);
                  }
              });
          }
      } catch (Exception e) {
          e.printStackTrace();
          setMessages(MensagemBox.listPendentes());
      }
  }

  // Lifecycle
  @Override
  public void onBackPressed() {
    if (getDrawer().isDrawerOpen(Gravity.START))
      getDrawer().closeDrawer(Gravity.START);
    else
      NavUtils.navigateUpFromSameTask(this);
  }

  @Override
  protected void onCreate(Bundle saved) {
    super.onCreate(saved);
    setContentView(R.layout.activity_message);

    // The Unbinder is kept so onDestroy can release the bindings.
    unbinder = ButterKnife.bind(this);

    setupNavigation();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_sync_stock, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Unbinding nulls the bound view fields; a second unbind would throw.
    unbinder.unbind();

    System.gc();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.menu_return)
      NavUtils.navigateUpFromSameTask(this);

    if (item.getItemId() == R.id.sync) {
      if (syncMenuItem == null)
        syncMenuItem = item;

      syncMessages();
    }

    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Runs on every start, so the list and the swipe helper are rebuilt each time the screen
    // becomes visible.
    setupRecycler();
  }
}
