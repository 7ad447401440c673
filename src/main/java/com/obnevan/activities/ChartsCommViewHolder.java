/*
 * Holds the three text views of one chart row so ChartsCommAdapter can reuse them.
 */
package com.obnevan.activities;

import android.widget.TextView;

class ChartsCommViewHolder 
{
	final ChartsCommActivity activity;
	
	ChartsCommViewHolder(ChartsCommActivity activ){
		activity = activ;
	}
	
	TextView rankingView;
	TextView nickNameView;
	TextView flowView;
}
