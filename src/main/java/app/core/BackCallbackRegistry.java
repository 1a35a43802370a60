/*
 * Back-press callback tied to either an activity or a fragment owner; kind records which
 * constructor ran (0 for activity, 1 for fragment) and decides whether a press does anything.
 */
package app.core;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.v_2;
import androidx.fragment.app.E_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackCallbackRegistry extends OnBackPressedCallback {
   public final CopyOnWriteArrayList callbacks;
   public boolean enabled;
   public v_2 cancellable;
   public int kind;
   public Object owner;

   public BackCallbackRegistry(final boolean enabled) {
      super(enabled);
      this.enabled = enabled;
      this.callbacks = new CopyOnWriteArrayList();
   }

   /**
    * Activity owners start enabled, so the dispatcher routes back presses here.
    */
   public BackCallbackRegistry(final BaseActivity activity) {
      this(true);
      this.kind = 0;
      this.owner = activity;
   }

   /**
    * Fragment owners start disabled, and handleOnBackPressed ignores kind 1, so presses do nothing
    * here.
    */
   public BackCallbackRegistry(final E_2 fragmentOwner) {
      this(false);
      this.kind = 1;
      this.owner = fragmentOwner;
   }

   /**
    * A back press goes to an activity owner's setupContent.
    */
   @Override
   public final void handleOnBackPressed() {
      if (this.kind == 0) {
         ((BaseActivity)this.owner).setupContent();
      }
   }
}
