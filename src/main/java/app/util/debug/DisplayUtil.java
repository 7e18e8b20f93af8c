/*
 * Static helpers that read the display metrics of the context's resources, plus one that removes a
 * view from its parent.
 */
package app.util.debug;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtil
	{
	public static int getScreenWidth( Context context )
	  {
		DisplayMetrics metrics = context.getResources( ).getDisplayMetrics( );
		return ( metrics.widthPixels );
	  }

	/**
	 * The cast truncates toward zero, so negative values round up instead: -3 dp at density 1.5
	 * gives -4.5 + 0.5, so -4.
	 */
	public static int dpToPx( Context context, double dp )
	  {
		final float scale = context.getResources( ).getDisplayMetrics( ).density;// converts dp to px
		// Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density 1.5
		// gives 4.5 + 0.5, so 5 instead of 4.
		return (int)( ( dp ) * scale + 0.5 );
	  }

	public static int getScreenHeight( Context context )
	  {
		DisplayMetrics metrics = context.getResources( ).getDisplayMetrics( );
		return ( metrics.heightPixels );
	  }

	public static float getScreenWidthDp( Context context )
	  {
		DisplayMetrics metrics = context.getResources( ).getDisplayMetrics( );
		// Returns an unrounded float, for example 1080 px at density 3 gives 360.
		return ( metrics.widthPixels / metrics.density );
	  }

	public static void detachFromParent( View view )
	  {
		// A view that has no parent, or whose parent is not a ViewGroup, is left as it is.
		if ( view.getParent( ) instanceof ViewGroup )
			( (ViewGroup) view.getParent( ) ).removeView( view );
	  }
	}
