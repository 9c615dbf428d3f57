/* Plain stand-in for the ad SDK (com.google.ads), which no reachable registry serves: a view the
 * layout inflates, which loads and shows no ads. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}
}
