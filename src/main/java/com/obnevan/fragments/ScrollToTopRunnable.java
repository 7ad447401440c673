/*
 * Smoothly scrolls ChartsFragment1's ScrollView to the top when run; the fragment posts it on its
 * ranking list.
 */
package com.obnevan.fragments;

class ScrollToTopRunnable implements Runnable{
	//page持有者
	final ChartsFragment1 fragment;

	ScrollToTopRunnable(ChartsFragment1 chartsFragment){
		fragment
			= chartsFragment;
	}
	
	@Override
	public void run() {
		//位置滚动到起始位置
		fragment.scrollView.smoothScrollTo(0, 0);
	}

}
