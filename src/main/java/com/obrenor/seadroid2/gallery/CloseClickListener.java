/*
 * Ends the gallery activity it was built with, by calling finish on it, whenever the view it
 * listens to is clicked.
 */
package com.obrenor.seadroid2.gallery;

import android.view.View;

public class CloseClickListener
    implements View.OnClickListener
{
   private final MultipleImageSelectionActivity activity;

   public CloseClickListener( MultipleImageSelectionActivity activity )
   {
      this.activity = activity;
   }

   public void onClick( View v )
   {
      activity.finish();
   }
}
