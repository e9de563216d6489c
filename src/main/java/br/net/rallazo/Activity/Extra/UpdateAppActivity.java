/*
 * Shows an update prompt screen. Each time it starts, it deletes all local database data through
 * Functions.delDBAll. Its button opens a store listing, and going back closes the whole app
 * instead of returning to an earlier screen.
 */
package br.net.rallazo.Activity.Extra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import br.net.rallazo.Util.Functions;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class UpdateAppActivity extends AppCompatActivity {

  // Butterknife
  private Unbinder unbinder;

  // Views
  @BindView(R.id.updateLayout)
  ConstraintLayout updateLayout;

  // Lifecycle
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // After the default back handling, Functions.ClosseApp closes the app.
    Functions.ClosseApp(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_app);

    unbinder = ButterKnife.bind(this);

    // UI
    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.corBackground));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Clear
    try {
      // Runs on every start; a failure is printed and the screen is still shown.
      Functions.delDBAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * No id is given here; UpdateAppActivity_ViewBinding attaches this handler to the updateApp
   * view.
   */
  @OnClick
  public void updateAppEvent() {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("https://play.google.com/store/apps/details")
                        .buildUpon()
                        .appendQueryParameter("id", "com.example.app")
                        .build());
      // Restricting the intent to that package makes startActivity throw when the package is not
      // installed, and the catch turns that into the message shown on updateLayout.
      intent.setPackage("com.android.vending");
      startActivity(intent);
    } catch (Exception e) {
      Functions.alertInfor(updateLayout, "Você deve possuir a PlayStore instalada.");
    }
  }
}
