package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import checks.Checks;

import seoul.museum.art.act.ActivityMain;

/**
 * Dismisses the dialog and finishes the activity, whichever button was pressed.
 */
public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
   public final ActivityMain activity;

   public ExitDialogClickListener(final ActivityMain activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
      int defaultValue = ActivityMain.DEFAULT_VALUE;
      Activity activity = this.activity;
      Checks.checkParameter("this$0", activity);
      dialog.dismiss();
      activity.finish();
   }
}
