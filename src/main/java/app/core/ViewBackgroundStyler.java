/*
 * Holds tint and style data for a view's background, and the fields change meaning with the
 * construction path. Built with a View, target is that view, colorCache a TintManager, and
 * backgroundTint, strokeTint and shapeAppearance hold TintState objects that applyBackground reads
 * whenever a setter or loadFromAttributes changes them. Built by fromStyle, the same fields carry
 * calendar-item style values instead: insets, text color, background and stroke colors, stroke
 * width in styleResId and a ShapeStyle. The background methods cast target to View, so they fail
 * on a fromStyle instance.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import attrs.StyledAttrs;
import compatres.CompatAttrs;
import materialres.MaterialAttrs;
import shape.CornerSizeValue;
import shape.ShapeStyle;
import tinting.TintManager;
import tinting.TintModes;
import tinting.TintState;
import util.Utils;
import viewsupport.BackgroundTints;
import viewsupport.ViewAttributes;

import java.util.WeakHashMap;

public final class ViewBackgroundStyler {
   public Object target;
   public Object colorCache;
   public Object backgroundTint;
   public Object strokeTint;
   public Object shapeAppearance;
   public int styleResId;

   public ViewBackgroundStyler() {
   }

   public ViewBackgroundStyler(final View view) {
      // -1 marks that no background resource id has been read yet.
      this.styleResId = -1;
      this.target = view;
      this.colorCache = TintManager.get();
   }

   public static ViewBackgroundStyler fromStyle(final Context context, final int styleResId) {
      // Resource id 0 is rejected before any attribute is read.
      if (styleResId != 0) {
         int[] attrs = MaterialAttrs.calendarItem;
         TypedArray array = context.obtainStyledAttributes(styleResId, attrs);
         // Attribute indexes follow the styleable array, not left-top-right-bottom order: top is
         // read from 2 and right from 1.
         int left = array.getDimensionPixelOffset(0, 0);
         int top = array.getDimensionPixelOffset(2, 0);
         int right = array.getDimensionPixelOffset(1, 0);
         int bottom = array.getDimensionPixelOffset(3, 0);
         Rect insets = new Rect(left, top, right, bottom);
         ColorStateList backgroundColor = Utils.getColorStateList(context, array, 4);
         ColorStateList textColor = Utils.getColorStateList(context, array, 9);
         ColorStateList strokeColor = Utils.getColorStateList(context, array, 7);
         int strokeWidth = array.getDimensionPixelSize(8, 0);
         ShapeStyle shape = ShapeStyle.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0), new CornerSizeValue(0)).build();
         // The TypedArray is recycled once all values are read and must not be touched afterwards.
         array.recycle();
         ViewBackgroundStyler style = new ViewBackgroundStyler();
         Utils.checkNonNegative(insets.left);
         Utils.checkNonNegative(insets.top);
         Utils.checkNonNegative(insets.right);
         Utils.checkNonNegative(insets.bottom);
         style.target = insets;
         style.colorCache = textColor;
         style.backgroundTint = backgroundColor;
         style.strokeTint = strokeColor;
         // For this kind of instance styleResId holds the stroke width in pixels, not a resource
         // id.
         style.styleResId = strokeWidth;
         style.shapeAppearance = shape;
         return style;
      } else {
         throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
      }
   }

   public void applyBackground() {
      View view = (View)this.target;
      Drawable background = view.getBackground();
      if (background != null) {
         // The view's own tint is consulted only when a background tint is set; if the view has a
         // tint list or mode, that tint wins and the stored tints are skipped.
         if (this.backgroundTint != null) {
            if (this.shapeAppearance == null) {
               this.shapeAppearance = new TintState();
            }

            // Reused scratch state for the view's own background tint
            TintState scratch = (TintState)this.shapeAppearance;
            // Clearing all four fields first stops a tint found on an earlier call from lingering
            // once the view no longer has one.
            scratch.tintList = null;
            scratch.hasTintList = false;
            scratch.tintMode = null;
            scratch.hasTintMode = false;
            WeakHashMap viewMap = ViewAttributes.viewMap;
            ColorStateList tintList = BackgroundTints.getTintList(view);
            if (tintList != null) {
               scratch.hasTintList = true;
               scratch.tintList = tintList;
            }

            PorterDuff.Mode tintMode = BackgroundTints.getTintMode(view);
            if (tintMode != null) {
               scratch.hasTintMode = true;
               scratch.tintMode = tintMode;
            }

            if (scratch.hasTintList || scratch.hasTintMode) {
               TintManager.applyTint(background, scratch, view.getDrawableState());
               return;
            }
         }

         // Otherwise the stroke tint takes priority over the background tint, and at most one of
         // them is applied.
         TintState tint = (TintState)this.strokeTint;
         if (tint != null) {
            TintManager.applyTint(background, tint, view.getDrawableState());
         } else {
            tint = (TintState)this.backgroundTint;
            if (tint != null) {
               TintManager.applyTint(background, tint, view.getDrawableState());
            }
         }
      }
   }

   /**
    * Returns null when no stroke tint has been set; a stroke tint set only through
    * setStrokeTintMode gives a null list.
    */
   public ColorStateList getStrokeTintList() {
      ColorStateList tintList;
      if (this.strokeTint != null) {
         tintList = ((TintState)this.strokeTint).tintList;
      } else {
         tintList = null;
      }

      return tintList;
   }

   public PorterDuff.Mode getStrokeTintMode() {
      PorterDuff.Mode tintMode;
      if (this.strokeTint != null) {
         tintMode = ((TintState)this.strokeTint).tintMode;
      } else {
         tintMode = null;
      }

      return tintMode;
   }

   public void loadFromAttributes(final AttributeSet set, final int defStyleAttr) {
      View view = (View)this.target;
      Context context = view.getContext();
      int[] attrs = CompatAttrs.backgroundHelper;
      StyledAttrs styled = StyledAttrs.obtain(context, set, attrs, defStyleAttr);
      TypedArray array = (TypedArray)styled.array;
      View targetView = (View)this.target;
      ViewAttributes.saveAttributes(targetView, targetView.getContext(), attrs, set, (TypedArray)styled.array, defStyleAttr);

      try {
         if (array.hasValue(0)) {
            // A present attribute without a resource id yields -1, and the tint lookup holds the
            // manager's lock.
            this.styleResId = array.getResourceId(0, -1);
            TintManager manager = (TintManager)this.colorCache;
            Context viewContext = view.getContext();
            int resId = this.styleResId;
            ColorStateList tintList;
            synchronized(manager) {
               tintList = manager.tintResources.getTintList(viewContext, resId);
            }

            // A lookup that finds no tint leaves the current background tint in place.
            if (tintList != null) {
               this.setBackgroundTintList(tintList);
            }
         }

         if (array.hasValue(1)) {
            BackgroundTints.setTintList(view, styled.getColorStateList(1));
         }

         if (array.hasValue(2)) {
            // The stored int is parsed into a PorterDuff mode, with null as the fallback passed
            // here.
            BackgroundTints.setTintMode(view, TintModes.parse(array.getInt(2, -1), (PorterDuff.Mode)null));
         }
      } finally {
         // Recycled in finally so the styled attributes are released even if a lookup throws.
         styled.recycle();
      }

   }

   /**
    * Clears the resource id and the background tint, then reapplies the background so a stroke
    * tint can take over.
    */
   public void reset() {
      this.styleResId = -1;
      this.setBackgroundTintList((ColorStateList)null);
      this.applyBackground();
   }

   public void setBackgroundTintList(final ColorStateList tintList) {
      // A null list drops the whole TintState rather than clearing its list, so applyBackground
      // then skips the view-tint check.
      if (tintList != null) {
         if (this.backgroundTint == null) {
            this.backgroundTint = new TintState();
         }

         TintState tint = (TintState)this.backgroundTint;
         tint.tintList = tintList;
         tint.hasTintList = true;
      } else {
         this.backgroundTint = null;
      }

      this.applyBackground();
   }

   public void setStrokeTintList(final ColorStateList tintList) {
      if (this.strokeTint == null) {
         this.strokeTint = new TintState();
      }

      TintState tint = (TintState)this.strokeTint;
      // Unlike the background setter, a null list is kept with hasTintList true instead of
      // removing the tint.
      tint.tintList = tintList;
      tint.hasTintList = true;
      this.applyBackground();
   }

   public void setStrokeTintMode(final PorterDuff.Mode tintMode) {
      if (this.strokeTint == null) {
         this.strokeTint = new TintState();
      }

      TintState tint = (TintState)this.strokeTint;
      tint.tintMode = tintMode;
      tint.hasTintMode = true;
      this.applyBackground();
   }

   public void setStyleResId(final int styleResId) {
      this.styleResId = styleResId;
      TintManager manager = (TintManager)this.colorCache;
      ColorStateList tintList;
      // With no manager the tint list is null, which clears the background tint; a tint found for
      // the id replaces it.
      if (manager != null) {
         Context context = ((View)this.target).getContext();
         synchronized(manager) {
            tintList = manager.tintResources.getTintList(context, styleResId);
         }
      } else {
         tintList = null;
      }

      this.setBackgroundTintList(tintList);
      this.applyBackground();
   }
}
