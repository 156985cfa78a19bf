/*
 * Shows a themed dialog asking the user to enable autostart and, on request, opens the device
 * vendor's autostart settings screen. The constructor builds the view through AutostartDialogUi,
 * which hands the settings TextView back via setGotoText, and onCreate then attaches the click
 * handler to it. A click dismisses the dialog, then tries the vendor screen chosen from the brand,
 * falling back to the manufacturer. Finally it stores a true autostart flag in Preferences.
 */
package org.pelsarix.messenger.ui.main.home.autostart;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.Preferences;

import org.pelsarix.messenger.ui.base.component.theme.ChatTheme;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;

public final class AutostartDialog extends AlertDialog {
   /**
    * Must be set before onCreate runs, otherwise onCreate throws; AutostartDialogUi sets it while
    * the constructor builds the view.
    */
   public TextView gotoText;
   private final Context context;
   private final String brand;
   private final String manufacturer;
   private final ChatTheme theme;

   public AutostartDialog(Context ctx, ChatTheme theme, String manufacturer, String brand) {
      super(ctx);
      Intrinsics.checkParameterIsNotNull(ctx, "ctx");
      Intrinsics.checkParameterIsNotNull(theme, "theme");
      Intrinsics.checkParameterIsNotNull(manufacturer, "manufacturer");
      Intrinsics.checkParameterIsNotNull(brand, "brand");
      this.context = ctx;
      this.theme = theme;
      this.manufacturer = manufacturer;
      this.brand = brand;
      // Building the UI here, in the constructor, is what guarantees gotoText is assigned before
      // onCreate.
      this.setView(new AutostartDialogUi().createView(i_2.a.a(i_2.e, this.context, this, false, 4, null)));
   }

   /**
    * Static bridge that lets the anonymous click listener reach the private openSettingsFor.
    */
   public static final void openManufacturerSettings(AutostartDialog dialog, String brand) {
      dialog.openSettingsFor(brand);
   }

   public final Context getCtx() {
      return this.context;
   }

   public final ChatTheme getTheme() {
      return this.theme;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      TextView textView = this.gotoText;
      if (textView != null) {
         textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The order is dismiss, launch, then store the flag; the flag is written even when
               // no settings screen opened, because openSettingsFor swallows launch failures.
               AutostartDialog.this.dismiss();
               AutostartDialog.openManufacturerSettings(AutostartDialog.this, AutostartDialog.this.getBrand());
               Preferences.Companion.putBoolean(AutostartDialog.this.getCtx(), Preferences.Companion.getAutostartKey(), true);
            }
         });
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("gotoText");
         throw null;
      }
   }

   public final String getBrand() {
      return this.brand;
   }

   public final void setGotoText(TextView textView) {
      Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
      this.gotoText = textView;
   }

   // Opens the vendor's autostart settings; unknown brands fall back to the manufacturer.
   private final void openSettingsFor(String brand) {
      // Matching is exact and case-sensitive, so a brand of "Xiaomi" falls through to default.
      switch (brand) {
      case "xiaomi": {
         Intent intent = new Intent();
         intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
         // If the component is not installed, startActivity throws, the failure is ignored, and
         // the user stays on the current screen.
         try {
            ContextCompat.startActivity(this.context, intent, null);
         } catch (Exception e) {
         }
         return;
      }
      case "letv": {
         Intent intent = new Intent();
         intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
         try {
            ContextCompat.startActivity(this.context, intent, null);
         } catch (Exception e) {
         }
         return;
      }
      // Tries three known activity names in turn and stops at the first that starts; when all
      // three fail it returns quietly.
      case "oppo":
         try {
            Intent intent = new Intent();
            intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            ContextCompat.startActivity(this.context, intent, null);
            return;
         } catch (Exception e) {
            try {
               Intent intent = new Intent();
               intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
               ContextCompat.startActivity(this.context, intent, null);
               return;
            } catch (Exception e1) {
               try {
                  Intent intent = new Intent();
                  intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                  ContextCompat.startActivity(this.context, intent, null);
                  return;
               } catch (Exception e2) {
                  return;
               }
            }
         }
      // Same three-step chain; only after the third attempt fails is a stack trace printed, and it
      // is the one caught from the second attempt.
      case "vivo":
         try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
            ContextCompat.startActivity(this.context, intent, null);
            return;
         } catch (Exception e) {
            try {
               Intent intent = new Intent();
               intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
               ContextCompat.startActivity(this.context, intent, null);
               return;
            } catch (Exception e1) {
               try {
                  Intent intent = new Intent();
                  intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                  ContextCompat.startActivity(this.context, intent, null);
                  return;
               } catch (Exception e2) {
                  e1.printStackTrace();
                  return;
               }
            }
         }
      case "honor": {
         Intent intent = new Intent();
         intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
         try {
            ContextCompat.startActivity(this.context, intent, null);
         } catch (Exception e) {
         }
         return;
      }
      default:
         break;
      }

      // Reached only when no case matched: retries once with the manufacturer, so brand "foo" with
      // manufacturer "vivo" runs the vivo chain. The retry has brand equal to manufacturer, so it
      // cannot recurse again. A matched case that fails to launch returns without this fallback.
      if (!Intrinsics.areEqual((Object) brand, (Object) this.manufacturer))
         this.openSettingsFor(this.manufacturer);

   }
}
