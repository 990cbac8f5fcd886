/*
 * Passes a click on the view it is attached to on to the gallery activity it was built with, which
 * handles the action.
 */
package com.obrenor.seadroid2.gallery;

import android.view.View;

public class ActionClickListener
    implements View.OnClickListener
{
   private final MultipleImageSelectionActivity activity;

   public ActionClickListener( MultipleImageSelectionActivity activity )
   {
      this.activity = activity;
   }

   public void onClick( View v )
   {
      activity.handleAction();
   }
}
