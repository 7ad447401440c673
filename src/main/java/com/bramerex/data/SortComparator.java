/*
 * Orders objects of type a_2 by a point total computed from each one, highest total first. compare
 * casts both arguments to a_2, so it throws ClassCastException for anything else.
 */
package com.bramerex.data;

import com.youmi.android.diyofferwall.c.a_2;

import ads.manager.d;
import ads.manager.e_2;
import ads.manager.g;

import java.util.Comparator;

// 按总积分从高到低排序
public class SortComparator implements Comparator{
	@Override
	public int compare(Object objectFirst, Object objectNext) {
		a_2 first=(a_2)objectFirst;
		a_2 next=(a_2)objectNext;
		int firstPoints=this.getTotalPointsExt(first, first.a());
		int nextPoints=this.getTotalPointsExt(next,next.a());
		// Subtracting in reverse gives descending order: totals of 50 and 80 give 80 - 50 = 30, so
		// the second object sorts ahead of the first.
		return (nextPoints-firstPoints); //得分多的 渠道优先
	}
	
	// 计算总积分
	private int getTotalPoints(g pointRecord){
		int result=0;
		result=pointRecord.n(); //基础积分基
		e_2 pointList=pointRecord.v();
		if(pointList!=null && pointList.a()>0){
			for(int i=0;i<pointList.a();i++){
				d pointEntry=pointList.a(i);
				if(pointEntry.d()==0 || pointEntry.d()==1 )
				result=result+pointEntry.c();
			}
		}
		return result;
	}
	
	/**
	 * The result depends on pointRecord.A(). For 1, it is n() plus c() of each entry in v() whose
	 * d() is 0 or 1. For 4, it is c() of the entry at index channelInfo.c(), used only when
	 * channelInfo.d() is true. Any other value gives 0.
	 */
	private int getTotalPointsExt(a_2 channelInfo, g pointRecord) {
		int result = 0;
		switch (pointRecord.A()) {
		case 1:
			result = pointRecord.n(); // 基础积分基
			e_2 pointList = pointRecord.v();
			if (pointList != null && pointList.a() > 0) {
				for (int i = 0; i < pointList.a(); i++) {
					d pointEntry = pointList.a(i);
					if (pointEntry.d() == 0
							|| pointEntry.d() == 1)
						result = result + pointEntry.c(); 
				}
			}
			break;
		case 4:
			if (channelInfo.d()) {
				pointList = channelInfo.a().v();
				if (pointList != null && pointList.a() > 0) {
					d pointEntry = pointList.a(channelInfo
							.c());
					result = pointEntry.c();
				}
			}
			break;
		}
		return result;
	}
	
	
}
