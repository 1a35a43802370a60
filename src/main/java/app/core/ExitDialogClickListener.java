/*
 * Dialog click handler that closes the dialog and then finishes the main activity, whichever
 * button was pressed.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import seoul.museum.art.act.ActivityMain;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
   public final ActivityMain activity;

   public ExitDialogClickListener(final ActivityMain activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
      int defaultValue = ActivityMain.DEFAULT_VALUE;
      Activity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Dismissing before finish closes the dialog window while its activity is still alive.
      dialog.dismiss();
      activity.finish();
   }
}
