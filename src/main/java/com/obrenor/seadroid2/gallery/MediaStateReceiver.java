/*
 * Turns media storage broadcasts into calls to the gallery activity's setLoading. Unmount and
 * eject pass true then false, scanner start passes false then true, and scanner finish passes
 * false for both. Mount leaves the state as it is.
 */
package com.obrenor.seadroid2.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaStateReceiver
    extends BroadcastReceiver
{

   private final MultipleImageSelectionActivity activity;

   public MediaStateReceiver( MultipleImageSelectionActivity activity )
   {
      this.activity = activity;
   }

   @Override
   public void onReceive( Context context, Intent intent )
   {
      String action = intent.getAction( );

      // Intents with any other action match no branch, so nothing changes.
      if ( action.equals( Intent.ACTION_MEDIA_MOUNTED ) )
      {
         // mounting needs no change of the loading state
      }
      else if ( action.equals( Intent.ACTION_MEDIA_UNMOUNTED ) )
      {
         activity.setLoading( true, false );
      }
      else if ( action.equals( Intent.ACTION_MEDIA_SCANNER_STARTED ) )
      {
         activity.setLoading( false, true );
      }
      else if ( action.equals( Intent.ACTION_MEDIA_SCANNER_FINISHED ) )
      {
         activity.setLoading( false, false );
      }
      else if ( action.equals( Intent.ACTION_MEDIA_EJECT ) )
      {
         activity.setLoading( true, false );
      }
   }

}
