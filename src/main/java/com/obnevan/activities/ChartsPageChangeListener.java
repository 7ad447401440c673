/*
 * Keeps the two chart tab labels in step with the ViewPager. When a page is selected, its tab is
 * marked selected and given the highlight colour, and the other tab is unselected and given the
 * plain colour.
 */
package com.obnevan.activities;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class ChartsPageChangeListener implements OnPageChangeListener 
{
	final ChartsActivity activity;
	
	ChartsPageChangeListener(ChartsActivity activ){
		activity = activ;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
    @Override  
    public void onPageScrolled(int arg0, float arg1, int arg2) {  

    }  
    
    @Override  
    public void onPageSelected(int arg0) {  

       // Only pages 0 and 1 are handled. Any other index leaves both tabs unchanged.
       switch(arg0){  
       case 0: 
        	// Page 0 highlights the first tab with the same colour that page 1 uses for the second
        	// tab.
        	activity.firstTab.setSelected(true);
        	activity.firstTab.setTextColor(Color.parseColor("#d71345"));
        	activity.secondTab.setSelected(false);
        	activity.secondTab.setTextColor(Color.parseColor("#130c0e"));
            break;  
       case 1:  
        	activity.firstTab.setSelected(false);
        	activity.firstTab.setTextColor(Color.parseColor("#130c0e"));
        	activity.secondTab.setSelected(true);
        	activity.secondTab.setTextColor(Color.parseColor("#d71345"));
            break;
       }  
    } 
}
