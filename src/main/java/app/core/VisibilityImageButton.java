/*
 * ImageButton that keeps a visibility value in a public field. setVisibility updates both the view
 * and the field. applyVisibility can change the view alone, leaving the stored value as it was.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {
   public int visibility;

   public VisibilityImageButton(Context context) {
      this(context, (AttributeSet)null);
   }

   public VisibilityImageButton(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Seeds the field from the visibility the view has after its attributes have been applied.
      this.visibility = this.getVisibility();
   }

   final void applyVisibility(int visibility, boolean updateStored) {
      super.setVisibility(visibility);
      // With updateStored false, the view changes while visibility still holds the earlier value.
      if (updateStored) {
         this.visibility = visibility;
      }

   }

   @Override
   public void setVisibility(int visibility) {
      super.setVisibility(visibility);
      this.visibility = visibility;
   }
}
